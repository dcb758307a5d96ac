/*
 * Seeds two movies and two web shows into Firestore, each with a searchKey list of a keyword and
 * the lowercased name, then opens the search screen with a query extra. Tests expect each list to
 * show only documents whose searchKey holds the query, and the progress bar hidden when none
 * match.
 */
package com.garraNex.ChaturTV.Activitys;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** SearchActivity lists the movies and shows whose searchKey holds the query. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static SearchActivity search(String query) {
        // Each row is collection, document id and name, then keyword; the query dune matches one
        // movie and one show, and zzz matches none.
        String[][] docs = {{"movies", "Dune", "dune"}, {"movies", "Arrival", "arrival"},
                {"WebShows", "Dune Saga", "dune"}, {"WebShows", "Valley", "valley"}};
        for (String[] d : docs) {
            Map<String, Object> doc = new HashMap<>();
            doc.put("movieName", d[1]);
            // For Dune Saga this gives [dune, dune saga], so the query dune matches through the
            // first element.
            doc.put("searchKey", Arrays.asList(d[2], d[1].toLowerCase()));
            TestSupport.putDoc(d[0], d[1], doc);
        }
        Intent intent = new Intent().putExtra("query", query);
        return TestSupport.open(SearchActivity.class, intent);
    }

    @Test
    public void listsOnlyTheMatchingMoviesAndShows() {
        SearchActivity screen = search("dune");
        assertEquals(Collections.singletonList("Dune"), TestSupport.texts(screen.findViewById(R.id.moviesRecyclerView)));
        assertEquals(Collections.singletonList("Dune Saga"), TestSupport.texts(screen.findViewById(R.id.webShowRecyclerView)));
    }

    @Test
    public void noMatchShowsNothingAndHidesTheProgressBar() {
        SearchActivity screen = search("zzz");
        // A child count of 0 means no rows were laid out in either list.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.moviesRecyclerView)).getChildCount());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.webShowRecyclerView)).getChildCount());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
    }
}
