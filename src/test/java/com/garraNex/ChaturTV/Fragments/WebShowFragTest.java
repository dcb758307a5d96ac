/*
 * Seeds three shows in WebShows with dates 1, 3 and 2 ms and opens the Web shows tab through the
 * bottom bar. The list must show them newest first. A tap on the second row must start
 * WebShowDetails with a WebShowHolder, passed as the serializable "all" extra, that carries the
 * show's name and document id.
 */
package com.garraNex.ChaturTV.Fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garraNex.ChaturTV.Activitys.WebShowDetails;
import com.garraNex.ChaturTV.Holders.WebShowHolder;
import com.garraNex.ChaturTV.MainActivity;
import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** The Web shows tab lists the shows newest first; a tap opens WebShowDetails with the show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class WebShowFragTest {

    @Test
    public void listsShowsNewestFirstAndOpensTheTappedOne() {
        String[] names = {"Old", "Newest", "Middle"};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> show = new HashMap<>();
            show.put("movieName", names[i]);
            // Old is dated 1, Newest 3 and Middle 2, so the descending order is Newest, Middle,
            // Old.
            show.put("date", new Date(new long[]{1, 3, 2}[i]));
            TestSupport.putDoc("WebShows", "id" + names[i], show);
        }
        MainActivity main = TestSupport.openBottomTab(R.id.bottom_shows);

        RecyclerView list = main.findViewById(R.id.webShowRecyclerView);
        assertEquals(Arrays.asList("Newest", "Middle", "Old"), TestSupport.texts(list));
        // Row 1 is Middle after sorting. getPostID must return "idMiddle", which exists only as
        // the document id, not as a field.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebShowDetails.class.getName(), next.getComponent().getClassName());
        WebShowHolder show = (WebShowHolder) next.getSerializableExtra("all");
        assertEquals("Middle", show.getMovieName());
        assertEquals("idMiddle", show.getPostID());
    }
}
