/*
 * Seeds three movies in the movies collection with dates 1, 3 and 2 ms and opens the Movies tab
 * through the bottom bar. The list must show them newest first. A tap on the second row must start
 * MovieDetails with a MovieHolder, passed as the serializable "all" extra, that carries the
 * movie's name and document id.
 */
package com.garraNex.ChaturTV.Fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garraNex.ChaturTV.Activitys.MovieDetails;
import com.garraNex.ChaturTV.Holders.MovieHolder;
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

/** The Movies tab lists the movies newest first; a tap opens MovieDetails with the movie. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MoviesFragTest {

    @Test
    public void listsMoviesNewestFirstAndOpensTheTappedOne() {
        String[] names = {"Old", "Newest", "Middle"};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> movie = new HashMap<>();
            movie.put("movieName", names[i]);
            // Dates follow the index: Old is 1, Newest is 3 and Middle is 2. Sorting by date
            // descending therefore gives Newest, Middle, Old, whatever the insertion order.
            movie.put("date", new Date(new long[]{1, 3, 2}[i]));
            TestSupport.putDoc("movies", "id" + names[i], movie);
        }
        MainActivity main = TestSupport.openBottomTab(R.id.bottom_movies);

        RecyclerView list = main.findViewById(R.id.moviesRecyclerView);
        assertEquals(Arrays.asList("Newest", "Middle", "Old"), TestSupport.texts(list));
        // Row 1 is Middle after sorting. The seeded document has no id field, so the expected
        // docID "idMiddle" can only come from the document id.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MovieDetails.class.getName(), next.getComponent().getClassName());
        MovieHolder movie = (MovieHolder) next.getSerializableExtra("all");
        assertEquals("Middle", movie.getMovieName());
        assertEquals("idMiddle", movie.getDocID());
    }
}
