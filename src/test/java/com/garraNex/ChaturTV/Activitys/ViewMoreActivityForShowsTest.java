/*
 * Stores two WebShows documents with distinct dates, then opens the shows list once for each flag.
 * Each time it compares the RecyclerView's row texts, in order, with the expected names. The
 * 1200dp-high screen leaves room for every row to be laid out.
 */
package com.garraNex.ChaturTV.Activitys;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** "view more" shows: "latest" lists every show newest first, a platform only its own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ViewMoreActivityForShowsTest {

    @Test
    public void latestListsAllShowsAndPlatformOnlyItsOwn() {
        String[][] shows = {{"Valley", "Netflix"}, {"Palace", "ZEE5"}};
        for (int i = 0; i < shows.length; i++) {
            Map<String, Object> show = new HashMap<>();
            show.put("movieName", shows[i][0]);
            show.put("movieGen", shows[i][1]);
            // new Date(i) gives Palace the later timestamp (1 ms against 0 ms), so newest first
            // puts it ahead of Valley.
            show.put("date", new Date(i));
            TestSupport.putDoc("WebShows", "w" + i, show);
        }
        // Each case pairs a flag extra with the exact list expected. "latest" takes both shows,
        // while a platform name filters on movieGen and keeps only the matching show.
        Object[][] cases = {
                {"latest", Arrays.asList("Palace", "Valley")},
                {"Netflix", Collections.singletonList("Valley")},
        };
        for (Object[] c : cases) {
            Intent intent = new Intent().putExtra("flag", (String) c[0]);
            ViewMoreActivityForShows screen = TestSupport.open(ViewMoreActivityForShows.class, intent);
            assertEquals(c[1], TestSupport.texts(screen.findViewById(R.id.webShowRecyclerView)));
        }
    }
}
