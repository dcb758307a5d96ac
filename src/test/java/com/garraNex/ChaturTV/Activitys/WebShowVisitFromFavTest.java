/*
 * Checks the web show screen reached from My list. That screen receives only postID, poster and
 * name as extras and loads the show from WebShows itself. Setup seeds show w1 with two seasons.
 * The tests cover rendering those seasons, removing every wish-list entry for the show through the
 * heart and then closing, the paths the episode dialog takes, and a postID with no document, where
 * the name from the extra stays and the action buttons start nothing.
 */
package com.garraNex.ChaturTV.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.garraNex.ChaturTV.Holders.MyLishHolder;
import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The web show screen opened from My list, loaded from WebShows/<postID>. */
@RunWith(RobolectricTestRunner.class)
public class WebShowVisitFromFavTest {

    @Before
    public void remoteDocs() {
        TestSupport.putRemoteDocs();
        Map<String, Object> show = new HashMap<>();
        show.put("movieName", "Dark Hills");
        show.put("releaseDate", "2021");
        show.put("story", "A dark story.");
        show.put("poster", "http://127.0.0.1/p/w1.jpg");
        show.put("season1", Arrays.asList(TestSupport.episode("Pilot", ""), TestSupport.episode("Second", "")));
        // Season 2 has a single episode, and no season3 key is stored, so that list has to stay
        // hidden.
        show.put("season2", Arrays.asList(TestSupport.episode("Return", "http://127.0.0.1/m/Return-b.mp4")));
        TestSupport.putDoc("WebShows", "w1", show);
    }

    @Test
    public void loadsTheShowAndItsSeasonsAndTheHeartRemovesItAndCloses() {
        String uid = TestSupport.signIn("viewer@example.com");
        DatabaseReference list = FirebaseDatabase.getInstance().getReference().child("UsersWishList").child(uid);
        // There are two entries for w1 and one for m9. The heart must remove both w1 entries, not
        // just the first, and leave m9 in place.
        list.push().setValue(entry("w1"));
        list.push().setValue(entry("w1"));
        list.push().setValue(entry("m9"));
        // settle runs before the screen opens, so the list it finds already holds all three
        // pushes.
        TestSupport.settle();

        WebShowVisitFromFav screen = open("w1");
        List<String> texts = TestSupport.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Dark Hills", "2021", "A dark story.")));
        assertEquals(Arrays.asList("Pilot", "Second"), TestSupport.episodes(screen, R.id.season1Recy));
        assertEquals(Arrays.asList("Return"), TestSupport.episodes(screen, R.id.season2Recy));
        assertEquals(View.GONE, screen.findViewById(R.id.season3Recy).getVisibility());
        // The stored show has no review field, and the review button is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.review).getVisibility());

        TestSupport.tap(screen, R.id.favaretLay);
        List<String> left = new ArrayList<>();
        for (DataSnapshot child : TestSupport.wishList(uid)) {
            left.add(child.getValue(MyLishHolder.class).getPostID());
        }
        // Comparing the remaining postIDs as a list proves that both duplicates are gone and that
        // m9 survived.
        assertEquals(Arrays.asList("m9"), left);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aShowWithoutServerPlaysInAppDownloadsWithTheClipNameAndServer2DoesNothing() {
        TestSupport.installPlayer(1);
        WebShowVisitFromFav screen = open("w1");
        Dialog options = TestSupport.tapEpisode(screen, R.id.season1Recy);
        options.findViewById(R.id.playLayout).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewPlayer.class.getName(), play.getComponent().getClassName());
        // With no server field the episode plays in WebViewPlayer. The id extra is the first
        // episode's link, and movieName is the show name and the episode name joined by a space.
        assertEquals("http://127.0.0.1/m/Pilot.mp4", play.getStringExtra("id"));
        assertEquals("Dark Hills Pilot", play.getStringExtra("movieName"));

        options.findViewById(R.id.downloadLayout).performClick();
        Intent download = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.chatur.chaturplayer.DownloadMangegar.DownloadActivity", download.getComponent().getClassName());
        assertEquals("Dark Hills Pilot", download.getStringExtra("fileName"));
        assertEquals("http://127.0.0.1/p/w1.jpg", download.getStringExtra("image"));
        assertEquals("no", download.getStringExtra("adsFlag"));

        options = TestSupport.tapEpisode(screen, R.id.season2Recy);
        options.findViewById(R.id.server2).performClick();
        // Without a server field, server 2 on season 2's episode starts no activity and does not
        // close the screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aMissingShowKeepsTheNameFromMyListAndItsButtonsDoNothing() {
        TestSupport.signIn("viewer@example.com");
        // No WebShows document exists for "gone", so the screen keeps the name from its extra and
        // shows no seasons.
        WebShowVisitFromFav screen = open("gone");
        assertTrue(TestSupport.texts(screen.getWindow().getDecorView()).contains("Dark Hills"));
        assertEquals(View.GONE, screen.findViewById(R.id.season1Recy).getVisibility());
        for (int id : new int[] {R.id.trailer, R.id.share, R.id.report, R.id.review}) {
            TestSupport.tap(screen, id);
        }
        assertNull(shadowOf(screen).getNextStartedActivity());
        // reportDialog must already exist here, since isShowing is called on it directly; it must
        // not be showing after the report tap.
        assertFalse(screen.reportDialog.isShowing());
    }

    /**
     * Passes the three extras that My list sends. The poster and name are w1's even when postID
     * points elsewhere.
     */
    private static WebShowVisitFromFav open(String postID) {
        Intent intent = new Intent().putExtra("postID", postID).putExtra("poster", "http://127.0.0.1/p/w1.jpg")
                .putExtra("name", "Dark Hills");
        return TestSupport.open(WebShowVisitFromFav.class, intent);
    }

    /**
     * Builds a wish-list entry in its stored map form. The poster and name come from the id, so m9
     * gives poster …/p/m9.jpg and name m9, and type is always WebShow.
     */
    private static Map<String, Object> entry(String postID) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("poster", "http://127.0.0.1/p/" + postID + ".jpg");
        entry.put("name", postID);
        entry.put("type", "WebShow");
        entry.put("postID", postID);
        return entry;
    }
}
