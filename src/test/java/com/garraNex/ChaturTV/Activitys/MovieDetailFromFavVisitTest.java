/*
 * Exercises MovieDetailFromFavVisit, which receives only a postID, poster and name and must fetch
 * the rest of the movie from the movies collection. Setup seeds shared documents, pocket values
 * and movie m03 before each test. The tests then tap the buttons and check the wishlist, started
 * intents and Reports writes. Together they cover the heart removing every wishlist entry for the
 * id, watch and report using the fetched fields, and download rewriting the link. They also cover
 * srv1 links left alone without pocket values and every button doing nothing until a document has
 * loaded.
 */
package com.garraNex.ChaturTV.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The movie detail screen opened from My list, which loads the movie by its id. */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailFromFavVisitTest {

    @Before
    public void seed() {
        TestSupport.putRemoteDocs();
        // The download test relies on these values to turn oldhost into newhost.
        TestSupport.putPocketValues("10");
        putMovie("m03", "direct");
    }

    /**
     * server is optional: null leaves the field out, the case the no-server download test covers.
     */
    private static void putMovie(String id, String server) {
        Map<String, Object> m = new HashMap<>();
        m.put("movieName", "Harbor Lights");
        m.put("releaseDate", "2023");
        m.put("story", "A story.");
        m.put("poster", "http://127.0.0.1/p.jpg");
        m.put("link480", "http://oldhost/480.mp4");
        m.put("link780", "http://oldhost/720.mp4");
        // link1080 starts empty; one test fills it with an srv1 link through a Firestore update.
        m.put("link1080", "");
        m.put("subTitle", "");
        if (server != null) {
            m.put("server", server);
        }
        TestSupport.putDoc("movies", id, m);
    }

    private static Intent intent(String postID) {
        // Only postID, poster and name travel in the intent; every other field has to come from
        // the loaded document.
        return new Intent(RuntimeEnvironment.getApplication(), MovieDetailFromFavVisit.class)
                .putExtra("postID", postID).putExtra("poster", "http://127.0.0.1/p.jpg").putExtra("name", "Harbor Lights");
    }

    private static MovieDetailFromFavVisit open(String postID) {
        return TestSupport.open(MovieDetailFromFavVisit.class, intent(postID));
    }

    @Test
    public void loadsMovieByIdAndHeartRemovesItFromList() {
        String uid = TestSupport.signIn("fan@example.com");
        DatabaseReference list = FirebaseDatabase.getInstance().getReference().child("UsersWishList").child(uid);
        // Two entries share postID m03, so the heart has to remove both and leave only m04.
        list.push().setValue(Map.of("postID", "m03", "name", "Harbor Lights", "type", "movie"));
        list.push().setValue(Map.of("postID", "m03", "name", "Harbor Lights", "type", "movie"));
        list.push().setValue(Map.of("postID", "m04", "name", "Skyline Run", "type", "movie"));

        MovieDetailFromFavVisit a = open("m03");
        List<String> texts = TestSupport.texts(a.getWindow().getDecorView());
        // Passing texts.toString() as the message shows every visible text if the check fails.
        assertTrue(texts.toString(), texts.containsAll(List.of("Harbor Lights", "2023", "A story.")));

        TestSupport.tap(a, R.id.favLay);
        assertEquals(List.of("m04"), postIDs(uid));
        // Removing the movie from the list also closes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void watchAndReportUseTheLoadedMovie() {
        // Installs the player at version 10; MovieDetailsTest shows that version 9 gets an update
        // prompt instead.
        TestSupport.installPlayer(10);
        String uid = TestSupport.signIn("fan@example.com");
        MovieDetailFromFavVisit a = open("m03");
        TestSupport.tap(a, R.id.watch);
        TestSupport.tapInDialog(R.id.link720);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals("com.chatur.chaturplayer.PlayerActivity", play.getComponent().getClassName());
        // Watching passes the stored link unchanged, oldhost included.
        assertEquals("http://oldhost/720.mp4", play.getStringExtra("link"));
        assertEquals("Harbor Lights", play.getStringExtra("fileName"));

        TestSupport.tap(a, R.id.reportLay);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.reportText)).setText("No sound");
        TestSupport.tapInDialog(R.id.submitReport);
        List<DocumentSnapshot> sent = new ArrayList<>();
        FirebaseFirestore.getInstance().collection("Reports").get().addOnSuccessListener(q -> sent.addAll(q.getDocuments()));
        // get is asynchronous, so settle has to run before the success listener's documents can be
        // counted.
        TestSupport.settle();
        assertEquals(1, sent.size());
        assertEquals("Harbor Lights", sent.get(0).getString("movieName"));
        // The report carries the signed-in user's uid.
        assertEquals(uid, sent.get(0).getString("uid"));
    }

    @Test
    public void downloadHandsRewrittenLinkAlsoForMovieWithoutServer() {
        TestSupport.installPlayer(10);
        // Storage is granted up front, so the download tap goes straight to the player rather than
        // to a permission request.
        TestSupport.grantStorage();
        // Without a server the download tap offers the qualities instead of crashing.
        putMovie("m09", null);
        MovieDetailFromFavVisit a = open("m09");
        TestSupport.tap(a, R.id.download);
        TestSupport.tapInDialog(R.id.link480);
        Intent dl = shadowOf(a).getNextStartedActivity();
        assertEquals("com.chatur.chaturplayer.DownloadMangegar.DownloadActivity", dl.getComponent().getClassName());
        // The oldhost link comes out as newhost, using the pocket values from seed.
        assertEquals("http://newhost/480.mp4", dl.getStringExtra("link"));
        assertEquals("Harbor Lights", dl.getStringExtra("fileName"));
        assertEquals("http://127.0.0.1/p.jpg", dl.getStringExtra("image"));
        assertEquals("no", dl.getStringExtra("adsFlag"));
    }

    @Test
    public void unsetPocketValuesLeaveSrv1LinksAsTheyAre() {
        // Removing old and new leaves no rewrite values, so the srv1 link must pass through
        // unchanged for watch and download alike.
        TestSupport.prefs("pocket").edit().remove("old").remove("new").commit();
        TestSupport.installPlayer(10);
        TestSupport.grantStorage();
        // Updated before opening, so the screen loads an srv1 link for 1080.
        FirebaseFirestore.getInstance().collection("movies").document("m03").update(Map.of("link1080", "http://h/srv1/1080.mp4"));
        MovieDetailFromFavVisit a = open("m03");
        TestSupport.tap(a, R.id.watch);
        TestSupport.tapInDialog(R.id.link1080);
        // For watch, an srv1 link arrives as the intent's data, not as an extra.
        assertEquals("http://h/srv1/1080.mp4", shadowOf(a).getNextStartedActivity().getData().toString());

        TestSupport.tap(a, R.id.download);
        TestSupport.tapInDialog(R.id.link1080);
        assertEquals("http://h/srv1/1080.mp4", shadowOf(a).getNextStartedActivity().getStringExtra("link"));
    }

    @Test
    public void buttonsDoNothingBeforeTheMovieLoadsOrWhenItIsGone() {
        TestSupport.installPlayer(10);
        TestSupport.signIn("fan@example.com");
        // Tapped before the document has arrived, as on a slow network.
        MovieDetailFromFavVisit early = Robolectric.buildActivity(MovieDetailFromFavVisit.class, intent("m03")).create().start().resume().get();
        tapAll(early);
        // A favourite whose movie has since been removed.
        MovieDetailFromFavVisit gone = open("m99");
        // m99 has no document, so only the name from the intent is on screen.
        assertTrue(TestSupport.texts(gone.getWindow().getDecorView()).contains("Harbor Lights"));
        tapAll(gone);
    }

    private static void tapAll(MovieDetailFromFavVisit a) {
        // Clicks each action button directly with performClick.
        for (int id : new int[]{R.id.watch, R.id.download, R.id.reportLay, R.id.share, R.id.trailer, R.id.review}) {
            a.findViewById(id).performClick();
        }
        // No tap may have started any activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Either no dialog was ever created or the latest one is closed.
        assertTrue(dialog == null || !dialog.isShowing());
    }

    private static List<String> postIDs(String uid) {
        List<String> out = new ArrayList<>();
        for (DataSnapshot child : TestSupport.wishList(uid)) {
            // Each child is read as a map and only its postID is kept, in the list's order.
            out.add((String) child.getValue(Map.class).get("postID"));
        }
        return out;
    }
}
