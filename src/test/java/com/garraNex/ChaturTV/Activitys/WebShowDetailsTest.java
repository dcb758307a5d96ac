/*
 * Exercises the web show detail screen. Each test seeds a WebShows document, reads it back into a
 * WebShowHolder and passes that as the "all" extra. The tests cover how season keys map onto
 * per-season lists and headers, and how the favourite heart adds and removes a single wish-list
 * entry for a signed-in user but only shows a login message to a guest. They also cover how
 * report, review, trailer and share either send a guest to log in or produce the expected intent
 * or Firestore write.
 */
package com.garraNex.ChaturTV.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.garraNex.ChaturTV.Holders.MyLishHolder;
import com.garraNex.ChaturTV.Holders.WebShowHolder;
import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The web show screen opened from the shows list with the show under "all". */
@RunWith(RobolectricTestRunner.class)
public class WebShowDetailsTest {

    @Before
    public void remoteDocs() {
        TestSupport.putRemoteDocs();
    }

    @Test
    public void showsNameDateStoryAndOneEpisodeListPerSeason() {
        Map<String, Object> show = show("Dark Hills");
        // season1 holds two episodes and season10 holds one. The other season keys are absent, so
        // their lists and headers must be hidden.
        show.put("season1", Arrays.asList(TestSupport.episode("Pilot", ""), TestSupport.episode("Second", "")));
        show.put("season10", Arrays.asList(TestSupport.episode("Finale", "")));
        WebShowDetails screen = open("w1", show);

        List<String> texts = TestSupport.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Dark Hills", "2021", "A dark story.")));
        assertEquals(Arrays.asList("Pilot", "Second"), TestSupport.episodes(screen, R.id.season1Recy));
        // season10 gets its own list and header, which shows that two-digit season keys are not
        // folded into season1.
        assertEquals(Arrays.asList("Finale"), TestSupport.episodes(screen, R.id.season10Recy));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.seasonNumber10).getVisibility());
        // The document has no season2 key, so both its list and its header are GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.season2Recy).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.seasonNumber2).getVisibility());
    }

    @Test
    public void heartAddsAWebShowEntryThenRemovesItAndGuestsOnlyGetASnackbar() {
        WebShowDetails guest = open("w1", show("Dark Hills"));
        TestSupport.tap(guest, R.id.favaretLay);
        // A guest tap only brings up the login prompt, which is found among the texts of the decor
        // view.
        assertTrue(TestSupport.texts(guest.getWindow().getDecorView()).contains("Login to save favourite."));

        // signIn returns the uid whose wish list is read back below. A new screen is then opened
        // in the signed-in state.
        String uid = TestSupport.signIn("viewer@example.com");
        WebShowDetails screen = open("w1", show("Dark Hills"));
        TestSupport.tap(screen, R.id.favaretLay);
        List<DataSnapshot> list = TestSupport.wishList(uid);
        assertEquals(1, list.size());
        MyLishHolder entry = list.get(0).getValue(MyLishHolder.class);
        assertEquals("WebShow", entry.getType());
        // postID is w1 because open copies the document id onto the holder; the stored fields
        // themselves carry no id.
        assertEquals("w1", entry.getPostID());
        assertEquals("Dark Hills", entry.getName());
        assertEquals("http://127.0.0.1/p/w1.jpg", entry.getPoster());
        ImageView heart = screen.findViewById(R.id.favButton);
        // The heart is checked by the resource its drawable was created from: the filled heart
        // after adding, and the add icon after removing.
        assertEquals(R.drawable.black_heart, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // A second tap on the same screen removes the entry, which empties the list because it
        // held only one.
        TestSupport.tap(screen, R.id.favaretLay);
        assertTrue(TestSupport.wishList(uid).isEmpty());
        assertEquals(R.drawable.icon_add_favorite, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void reportReviewTrailerAndShare() {
        WebShowDetails guest = open("w1", show("Dark Hills"));
        guest.findViewById(R.id.report).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(login.getWindow().getDecorView()).contains("For Report a movie/web-show you need to login first."));
        // The login dialog's button must start LoginActivity.
        login.findViewById(R.id.id).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        String uid = TestSupport.signIn("viewer@example.com");
        WebShowDetails screen = open("w1", show("Dark Hills"));
        screen.findViewById(R.id.report).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(sheet.getWindow().getDecorView()).contains("Dark Hills"));
        ((EditText) sheet.findViewById(R.id.reportText)).setText("Episode 2 is broken");
        sheet.findViewById(R.id.submitReport).performClick();
        // settle runs before the checks so that the report write and the sheet's dismissal have
        // both taken effect.
        TestSupport.settle();
        assertFalse(sheet.isShowing());
        assertEquals("Thanks for Your feedback.", ShadowToast.getTextOfLatestToast());
        Task<QuerySnapshot> reports = FirebaseFirestore.getInstance().collection("Reports").get();
        TestSupport.settle();
        // The first Reports document is taken as this submission, carrying the typed text, the
        // show name and the signed-in uid.
        DocumentSnapshot report = reports.getResult().getDocuments().get(0);
        assertEquals("Episode 2 is broken", report.getString("reportText"));
        assertEquals("Dark Hills", report.getString("movieName"));
        assertEquals(uid, report.getString("uid"));

        screen.findViewById(R.id.review).performClick();
        Intent review = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsWebView.class.getName(), review.getComponent().getClassName());
        assertEquals("http://127.0.0.1/r/w1", review.getStringExtra("all"));

        screen.findViewById(R.id.trailer).performClick();
        Intent trailer = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, trailer.getAction());
        // The trailer link is a search URL built from the show name with its space encoded as %20,
        // followed by "trailer".
        assertEquals("https://www.youtube.com/results?search_query=Dark%20Hills%20trailer", trailer.getDataString());

        screen.findViewById(R.id.share).performClick();
        // Share starts a chooser, and the real send intent sits inside it as EXTRA_INTENT. Its
        // text wraps the show name in asterisks.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("*Dark Hills*"));

        Map<String, Object> noReview = show("Quiet");
        // An empty review field must hide the review button. This show is stored under its own id,
        // w2.
        noReview.put("review", "");
        assertEquals(View.GONE, open("w2", noReview).findViewById(R.id.review).getVisibility());
    }

    /**
     * Builds the fields shared by every show in these tests. No season keys are included, so
     * callers add them when episodes matter.
     */
    private static Map<String, Object> show(String name) {
        Map<String, Object> show = new HashMap<>();
        show.put("movieName", name);
        show.put("releaseDate", "2021");
        show.put("story", "A dark story.");
        show.put("poster", "http://127.0.0.1/p/w1.jpg");
        show.put("review", "http://127.0.0.1/r/w1");
        show.put("server", "direct");
        return show;
    }

    /** Puts the show in WebShows and opens it as the shows list does: read back, id as postID. */
    private static WebShowDetails open(String id, Map<String, Object> fields) {
        TestSupport.putDoc("WebShows", id, fields);
        Task<DocumentSnapshot> read = FirebaseFirestore.getInstance().collection("WebShows").document(id).get();
        TestSupport.settle();
        WebShowHolder holder = read.getResult().toObject(WebShowHolder.class);
        // toObject fills only the stored fields, so the document id is set as postID by hand, as
        // the shows list does.
        holder.setPostID(id);
        return TestSupport.open(WebShowDetails.class, new Intent().putExtra("all", holder));
    }
}
