/*
 * Hosts SearchFragment with the key "dune" in a plain FragmentActivity. Three movies are seeded
 * whose searchKey lists hold a key word and the lowercased name. Only the two movies whose list
 * contains "dune" may be listed, both at first and after the host is recreated. The second check
 * passes only if the restored fragment still searches for the same key.
 */
package com.garraNex.ChaturTV.Fragments;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** SearchFragment(key) lists the movies whose searchKey holds the key, also once recreated (nothing starts it: a plain host does). */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @Test
    public void listsOnlyTheMoviesWhoseSearchKeyHoldsTheKey() {
        // Dune's keys are dune and dune, Dune Two's are dune and dune two, and Arrival's are
        // arrival and arrival. So only Arrival lacks "dune".
        String[][] movies = {{"Dune", "dune"}, {"Dune Two", "dune"}, {"Arrival", "arrival"}};
        for (String[] m : movies) {
            Map<String, Object> movie = new HashMap<>();
            movie.put("movieName", m[0]);
            movie.put("searchKey", Arrays.asList(m[1], m[0].toLowerCase()));
            TestSupport.putDoc("movies", m[0], movie);
        }
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment at once, so its view exists before settle lets the query
        // finish.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SearchFragment("dune")).commitNow();
        TestSupport.settle();
        assertEquals(Arrays.asList("Dune", "Dune Two"), TestSupport.texts(host.get().findViewById(R.id.moviesRecyclerView)));

        // A rotation: the framework recreates the fragment through its no-arg constructor.
        host.recreate();
        // After recreate, host.get() returns the new activity instance, so the lookup must be
        // repeated on it.
        TestSupport.settle();
        assertEquals(Arrays.asList("Dune", "Dune Two"), TestSupport.texts(host.get().findViewById(R.id.moviesRecyclerView)));
    }
}
