/*
 * Seeds three movies that differ in type, genre and date. It then opens the movie list once per
 * flag and checks both the heading text and the row names in order. The tall screen qualifier
 * gives the list room to lay out all three rows.
 */
package com.garraNex.ChaturTV.Activitys;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** "view more" movies: each flag lists exactly its movies, newest first, under its title. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ViewMoreFromLetestMoviesTest {

    @Test
    public void eachFlagListsItsMoviesAndSetsItsTitle() {
        String[][] movies = {{"Bolly Drama", "Bollywood", "DRAMA"}, {"Bolly Action", "Bollywood", "ACTION"},
                {"Holly Action", "Hollywood", "ACTION"}};
        for (int i = 0; i < movies.length; i++) {
            Map<String, Object> movie = new HashMap<>();
            movie.put("movieName", movies[i][0]);
            movie.put("movieType", movies[i][1]);
            movie.put("movieGen", movies[i][2]);
            // Dates of 0, 1 and 2 ms make the array order the age order, so newest first reverses
            // it: Holly Action, Bolly Action, Bolly Drama.
            movie.put("date", new java.util.Date(i));
            TestSupport.putDoc("movies", "m" + i, movie);
        }
        // "bolly" filters on movieType Bollywood and "latest" takes all three movies. "Action"
        // matches the stored ACTION genre even though the case differs. Each case also names the
        // heading the screen must show.
        Object[][] cases = {
                {"bolly", "Bollywood Movies", Arrays.asList("Bolly Action", "Bolly Drama")},
                {"latest", "Latest Movies", Arrays.asList("Holly Action", "Bolly Action", "Bolly Drama")},
                {"Action", "Action", Arrays.asList("Holly Action", "Bolly Action")},
        };
        for (Object[] c : cases) {
            Intent intent = new Intent().putExtra("flag", (String) c[0]);
            ViewMoreFromLetestMovies screen = TestSupport.open(ViewMoreFromLetestMovies.class, intent);
            assertEquals(c[1], ((TextView) screen.findViewById(R.id.title)).getText().toString());
            // Exact list equality catches extra rows as well as missing or misordered ones.
            assertEquals(c[2], TestSupport.texts(screen.findViewById(R.id.moviesRecyclerView)));
        }
    }
}
