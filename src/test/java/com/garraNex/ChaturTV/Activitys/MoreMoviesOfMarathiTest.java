/*
 * Seeds three movies, two typed Marathi Movies and one Bollywood, with dates taken from their loop
 * index. It opens MoreMoviesOfMarathi with the flag extra Marathi and compares the texts of its
 * list. The h1200dp qualifier gives a tall screen.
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
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** MoreMoviesOfMarathi lists the "Marathi Movies", newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MoreMoviesOfMarathiTest {

    @Test
    public void listsOnlyMarathiMoviesNewestFirst() {
        String[][] movies = {{"Fort", "Marathi Movies"}, {"River", "Bollywood"}, {"Rain", "Marathi Movies"}};
        for (int i = 0; i < movies.length; i++) {
            Map<String, Object> movie = new HashMap<>();
            movie.put("movieName", movies[i][0]);
            movie.put("movieType", movies[i][1]);
            // new Date(i) makes later entries newer, so Rain at index 2 is newer than Fort at
            // index 0 and must come first.
            movie.put("date", new Date(i));
            TestSupport.putDoc("movies", "m" + i, movie);
        }
        Intent intent = new Intent().putExtra("flag", "Marathi");
        MoreMoviesOfMarathi screen = TestSupport.open(MoreMoviesOfMarathi.class, intent);

        // River is excluded by its type, and the two Marathi movies appear newest first.
        assertEquals(Arrays.asList("Rain", "Fort"), TestSupport.texts(screen.findViewById(R.id.moviesRecyclerView)));
    }
}
