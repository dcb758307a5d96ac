/*
 * Checks the home dashboard that MainActivity shows first. Documents are seeded in the movies,
 * WebShows, Slider and GameAds collections before the activity starts, and each row must then list
 * its own documents, newest first. Each button or view-more link must start its screen with the
 * expected "flag" string extra. put stores one document per name, and row reads a RecyclerView's
 * visible texts through TestSupport, so every row assertion compares plain document names.
 */
package com.garraNex.ChaturTV.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.garraNex.ChaturTV.Activitys.MoreMoviesOfMarathi;
import com.garraNex.ChaturTV.Activitys.ViewMoreActivityForShows;
import com.garraNex.ChaturTV.Activitys.ViewMoreFromLetestMovies;
import com.garraNex.ChaturTV.MainActivity;
import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The dashboard MainActivity opens with: rows, slider, game promos, buttons and links. */
@RunWith(RobolectricTestRunner.class)
public class FragmentContentDashboardTest {

    /**
     * The name serves as document id, movieName and img, so one string identifies the document in
     * every assertion. field and value set the category key, which is movieType for movies and
     * movieGen for shows. date is epoch milliseconds turned into a Date, and it decides the
     * newest-first order: new0 at 2000 comes before old0 at 1000.
     */
    private static void put(String collection, String name, String field, String value, long date) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("movieName", name);
        doc.put(field, value);
        doc.put("img", name);
        doc.put("date", new Date(date));
        TestSupport.putDoc(collection, name, doc);
    }

    /**
     * Returns the texts of the RecyclerView with this id in display order, which is the order the
     * assertions compare.
     */
    private static List<String> row(MainActivity main, int id) {
        return TestSupport.texts(main.findViewById(id));
    }

    @Test
    public void rowsSliderAndPromosShowTheirDocuments() {
        // The index ties each type to its row. For example, i = 4 is "Marathi Movies" and yields
        // old4 dated 1004 and new4 dated 2004.
        String[] types = {"requested", "Bollywood", "Hollywood", "Malayalam Movies", "Marathi Movies", "18+"};
        for (int i = 0; i < types.length; i++) {
            put("movies", "old" + i, "movieType", types[i], 1000 + i);
            put("movies", "new" + i, "movieType", types[i], 2000 + i);
        }
        put("WebShows", "showA", "movieGen", "Netflix", 1);
        put("WebShows", "showB", "movieGen", "ZEE5", 2);
        // Slider and GameAds are only counted, so their category field and value are filler.
        for (int i = 0; i < 3; i++) put("Slider", "s" + i, "x", "x", i);
        for (int i = 0; i < 2; i++) put("GameAds", "g" + i, "x", "x", i);

        MainActivity main = TestSupport.startMainActivity();

        // Each category row must hold exactly its two documents, the newer one first.
        assertEquals(Arrays.asList("new0", "old0"), row(main, R.id.requastedMoviesRecy));
        assertEquals(Arrays.asList("new1", "old1"), row(main, R.id.bolly_moviews_rey));
        assertEquals(Arrays.asList("new2", "old2"), row(main, R.id.holly_moviews_rey));
        assertEquals(Arrays.asList("new3", "old3"), row(main, R.id.mollyWodMoviesRecy));
        assertEquals(Arrays.asList("new4", "old4"), row(main, R.id.marathi_moviews_rey));
        assertEquals(Arrays.asList("new5", "old5"), row(main, R.id.adultMoviesRecyclerView));
        // The latest row mixes every type by date. The two highest dates are new5 (2005) and new4
        // (2004), so only the first two entries are checked and the row's length is left open.
        assertEquals(Arrays.asList("new5", "new4"), row(main, R.id.latestMovies).subList(0, 2));
        // showB is dated 2 and showA is dated 1, so showB leads.
        assertEquals(Arrays.asList("showB", "showA"), row(main, R.id.latestShows));
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.imageSlider)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.gameAds)).getAdapter().getItemCount());
        // The closing layout must be visible once the dashboard has loaded.
        assertEquals(View.VISIBLE, main.findViewById(R.id.finalLay).getVisibility());
    }

    @Test
    public void buttonsAndLinksStartTheirScreensWithTheirFlags() {
        MainActivity main = TestSupport.startMainActivity();
        // Each case holds a view id, the activity class expected to start and the expected "flag"
        // extra. The service and genre buttons and most view-more links go to the two view-more
        // screens, and only the Marathi link goes to MoreMoviesOfMarathi.
        Object[][] cases = {
                {R.id.btnAmazon, ViewMoreActivityForShows.class, "Amazon Prime"},
                {R.id.btnNetflix, ViewMoreActivityForShows.class, "Netflix"},
                {R.id.btnZee5, ViewMoreActivityForShows.class, "ZEE5"},
                {R.id.btnAltBalaji, ViewMoreActivityForShows.class, "ALT Balaji"},
                {R.id.btnUllu, ViewMoreActivityForShows.class, "ULLU"},
                {R.id.btnMxPlayer, ViewMoreActivityForShows.class, "MX"},
                {R.id.btnHotstar, ViewMoreActivityForShows.class, "Hotstar"},
                {R.id.viewMoreShows, ViewMoreActivityForShows.class, "latest"},
                {R.id.btnAction, ViewMoreFromLetestMovies.class, "Action"},
                {R.id.btnAdventure, ViewMoreFromLetestMovies.class, "Adventure"},
                {R.id.btnAnimation, ViewMoreFromLetestMovies.class, "Animation"},
                {R.id.btnDrama, ViewMoreFromLetestMovies.class, "Drama"},
                {R.id.btnHorror, ViewMoreFromLetestMovies.class, "Horror"},
                {R.id.btnRomance, ViewMoreFromLetestMovies.class, "Romance"},
                {R.id.btnMystery, ViewMoreFromLetestMovies.class, "Mystery"},
                {R.id.viewMoreMovies, ViewMoreFromLetestMovies.class, "latest"},
                {R.id.viewMoreBolly, ViewMoreFromLetestMovies.class, "bolly"},
                {R.id.viewMoreHollyMov, ViewMoreFromLetestMovies.class, "holly"},
                {R.id.viewMollyMov, ViewMoreFromLetestMovies.class, "mallu"},
                {R.id.viewAllRequasts, ViewMoreFromLetestMovies.class, "req"},
                {R.id.viewAdultMovies, ViewMoreFromLetestMovies.class, "18+"},
                {R.id.viewMarathiMov, MoreMoviesOfMarathi.class, "Marathi"},
        };
        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // its own intent. No data is seeded here, so the buttons must work on an empty dashboard.
        for (Object[] c : cases) {
            main.findViewById((Integer) c[0]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) c[1]).getName(), started.getComponent().getClassName());
            assertEquals(c[2], started.getStringExtra("flag"));
        }
    }
}
