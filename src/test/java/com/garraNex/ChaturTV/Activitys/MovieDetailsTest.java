/*
 * Exercises MovieDetails, which receives a full MovieHolder under the all extra, by following the
 * intents, dialogs, toasts and writes its buttons produce. Setup seeds ad plugin documents and
 * pocket values. The movie helper builds holders that differ only in server and quality links, so
 * each test can reach the branch it needs. Watch and download depend on the installed player
 * version, the server field, srv links, flagForPlay and the pocket values that rewrite oldhost to
 * newhost. Report and favourite need a signed-in user and are checked by reading Firestore and the
 * wishlist back.
 */
package com.garraNex.ChaturTV.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;
import com.garraNex.ChaturTV.Holders.MovieHolder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** The movie detail screen opened from a row with the movie under "all". */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailsTest {

    @Before
    public void seed() {
        TestSupport.putAdsPlugins();
        TestSupport.putPocketValues("10");
    }

    private static MovieHolder movie(String server, String l480, String l780, String l1080) {
        // Name, genre MYSTERY, document id m03 and the review URL are fixed; only server and the
        // three links vary between tests.
        return new MovieHolder("Harbor Lights", "Hollywood", "A story.", "2023", l480, l780, l1080,
                "http://127.0.0.1/p.jpg", "m03", "MYSTERY", "2h", server, "yt", "http://127.0.0.1/review", null, null);
    }

    private static MovieDetails open(MovieHolder m) {
        // The whole holder goes into one serializable extra, the same form the suggestion tap
        // hands on.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MovieDetails.class).putExtra("all", m);
        return TestSupport.open(MovieDetails.class, i);
    }

    private static Intent next(Activity a) {
        // Each call pops the next started activity, so successive calls return intents in launch
        // order and null once none remain.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void showsMovieAndOpensReviewTrailerAndShare() {
        MovieDetails a = open(movie("direct", "http://h/480.mp4", "http://h/720.mp4", "http://h/1080.mp4"));
        List<String> texts = TestSupport.texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Harbor Lights", "2023", "A story.")));

        TestSupport.tap(a, R.id.review);
        Intent review = next(a);
        assertEquals(NewsWebView.class.getName(), review.getComponent().getClassName());
        // The review URL is handed on under the same all key.
        assertEquals("http://127.0.0.1/review", review.getStringExtra("all"));

        TestSupport.tap(a, R.id.trailer);
        // The trailer search combines the name and the word trailer, with spaces encoded as %20.
        assertEquals("https://www.youtube.com/results?search_query=Harbor%20Lights%20trailer", next(a).getData().toString());

        TestSupport.tap(a, R.id.share);
        // Share launches a chooser; the actual ACTION_SEND intent sits in its EXTRA_INTENT.
        Intent share = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Harbor Lights"));
    }

    @Test
    public void suggestionsListSameGenreNewestFirstAndOpenTheTappedOne() {
        String[][] movies = {{"Dock Nine", "MYSTERY", "1"}, {"Harbor Lights", "MYSTERY", "3"},
                {"Fog Line", "MYSTERY", "2"}, {"Sun Run", "COMEDY", "4"}};
        for (String[] m : movies) {
            TestSupport.putDoc("movies", "id" + m[0], Map.of("movieName", m[0], "movieGen", m[1],
                    "date", new Date(Long.parseLong(m[2]))));
        }
        MovieDetails a = open(movie("direct", "http://h/480.mp4", "", ""));
        RecyclerView row = a.findViewById(R.id.suggetionRecyclerView);
        // Only MYSTERY movies, newest first, and the open movie itself is included.
        assertEquals(List.of("Harbor Lights", "Fog Line", "Dock Nine"), TestSupport.texts(row));

        // Child 1 is Fog Line; the holder passed on must carry its document id, which putDoc set
        // to idFog Line.
        row.getChildAt(1).performClick();
        Intent next = next(a);
        assertEquals(MovieDetails.class.getName(), next.getComponent().getClassName());
        MovieHolder picked = (MovieHolder) next.getSerializableExtra("all");
        assertEquals("Fog Line", picked.getMovieName());
        assertEquals("idFog Line", picked.getDocID());
    }

    @Test
    public void reportNeedsLoginThenSendsNonEmptyText() {
        MovieDetails a = open(movie("direct", "http://h/480.mp4", "", ""));
        TestSupport.tap(a, R.id.reportLay);
        // While signed out, the report dialog's button leads to LoginActivity instead of sending
        // anything.
        TestSupport.tapInDialog(R.id.id);
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());

        String uid = TestSupport.signIn("reporter@example.com");
        TestSupport.tap(a, R.id.reportLay);
        // Submitting empty text writes no report.
        TestSupport.tapInDialog(R.id.submitReport);
        assertTrue(reports().isEmpty());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.reportText)).setText("Audio out of sync");
        TestSupport.tapInDialog(R.id.submitReport);
        List<DocumentSnapshot> sent = reports();
        assertEquals(1, sent.size());
        assertEquals("Audio out of sync", sent.get(0).getString("reportText"));
        assertEquals("Harbor Lights", sent.get(0).getString("movieName"));
        assertEquals(uid, sent.get(0).getString("uid"));
        // A date is stored alongside the text, name and uid.
        assertTrue(sent.get(0).get("date") != null);
        // The thank-you toast confirms the submit finished.
        assertEquals("Thanks for Your feedback.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerMissingOrOldShowsInstallDialogLeadingToStore() {
        MovieDetails a = open(movie("direct", "http://h/480.mp4", "", ""));
        // No player is installed yet, so watch shows the install dialog.
        TestSupport.tap(a, R.id.watch);
        Dialog install = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(install.getWindow().getDecorView()).contains("Install"));
        // Its button opens the store search and dismisses the dialog.
        TestSupport.tapInDialog(R.id.resume);
        assertEquals("https://play.google.com/store/search?q=chaturplayer", next(a).getData().toString());
        assertFalse(install.isShowing());

        // Version 9 counts as outdated: the dialog asks for an update and no activity starts.
        TestSupport.installPlayer(9);
        TestSupport.tap(a, R.id.watch);
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString()
                .contains("CHATUR PLAYER is Need Update"));
        assertNull(next(a));
    }

    @Test
    public void watchFollowsServerIncludingMovieWithoutServer() {
        TestSupport.installPlayer(10);
        // Server website sends the chosen page link to WebViewPlayer under the id extra, along
        // with the movie name.
        MovieDetails website = open(movie("website", "http://h/page480", "http://h/page720", ""));
        TestSupport.tap(website, R.id.watch);
        TestSupport.tapInDialog(R.id.link720);
        Intent web = next(website);
        assertEquals(WebViewPlayer.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h/page720", web.getStringExtra("id"));
        assertEquals("Harbor Lights", web.getStringExtra("movieName"));

        // Server direct launches the player's PlayerActivity with the chosen file link.
        MovieDetails direct = open(movie("direct", "http://h/480.mp4", "http://h/720.mp4", "http://h/1080.mp4"));
        TestSupport.tap(direct, R.id.watch);
        TestSupport.tapInDialog(R.id.link1080);
        assertPlayer(next(direct), "com.chatur.chaturplayer.PlayerActivity", "http://h/1080.mp4");

        // A movie with no server takes its own branch instead of crashing.
        MovieDetails none = open(movie(null, "http://h/480.mp4", "http://h/720.mp4", ""));
        TestSupport.tap(none, R.id.watch);
        // An empty link1080 hides the 1080 button in the quality dialog.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.link1080).getVisibility() != View.VISIBLE);
        TestSupport.tapInDialog(R.id.link720);
        assertPlayer(next(none), "com.chatur.chaturplayer.PlayerActivity", "http://h/720.mp4");

        // Without a server a files.im link is no "play" link: it falls through to the web player.
        MovieDetails files = open(movie(null, "http://files.im/a", "http://h/player123/b", ""));
        TestSupport.tap(files, R.id.watch);
        TestSupport.tapInDialog(R.id.link480);
        // The 480 link reaches the web player's id extra unchanged.
        assertEquals("http://files.im/a", next(files).getStringExtra("id"));
    }

    @Test
    public void unsetPocketValuesLeaveSrv1LinksAsTheyAre() {
        // Clearing old and new turns off the rewrite for the rest of this test.
        TestSupport.prefs("pocket").edit().remove("old").remove("new").commit();
        TestSupport.installPlayer(10);
        TestSupport.grantStorage();
        MovieDetails a = open(movie("direct", "http://h/480.mp4", "", "http://h/srv1/1080.mp4"));
        TestSupport.tap(a, R.id.watch);
        TestSupport.tapInDialog(R.id.link1080);
        // The srv1 link for watch goes out unchanged as intent data.
        assertEquals("http://h/srv1/1080.mp4", next(a).getData().toString());

        // selectLink is called directly: a page link with srv1 also lands unchanged in the id
        // extra.
        a.selectLink("http://h/srv1/page");
        assertEquals("http://h/srv1/page", next(a).getStringExtra("id"));

        TestSupport.tap(a, R.id.download);
        TestSupport.tapInDialog(R.id.link1080);
        // Download hands the same unchanged srv1 link to the player's download activity.
        assertPlayer(next(a), "com.chatur.chaturplayer.DownloadManger.DownloadActivity", "http://h/srv1/1080.mp4");
    }

    @Test
    public void srvLinkIsRewrittenAndGoesToCustomTabOrPlayerWebView() {
        TestSupport.installPlayer(10);
        // With pocket values set, oldhost in an srv link is rewritten to newhost before launch.
        MovieDetails a = open(movie("direct", "http://oldhost/srv9/a", "", ""));
        TestSupport.tap(a, R.id.watch);
        TestSupport.tapInDialog(R.id.link480);
        Intent tab = next(a);
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("http://newhost/srv9/a", tab.getData().toString());
        // The session extra shows the link opened in a Custom Tab.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));

        // flagForPlay set to player sends the same rewritten link to the player's WebView class
        // instead of a Custom Tab.
        TestSupport.prefs("pocket").edit().putString("flagForPlay", "player").apply();
        MovieDetails b = open(movie("direct", "http://oldhost/srv9/a", "", ""));
        TestSupport.tap(b, R.id.watch);
        TestSupport.tapInDialog(R.id.link480);
        Intent player = next(b);
        assertEquals("com.chatur.chaturplayer.WebView", player.getComponent().getClassName());
        assertEquals("http://newhost/srv9/a", player.getStringExtra("link"));
    }

    @Test
    public void downloadRefusesSrvLinksAndHandsRewrittenLinkOnceStorageIsGranted() {
        TestSupport.installPlayer(10);
        // With no server, an srv1 link is refused for download with a toast.
        MovieDetails refused = open(movie(null, "http://h/srv1/a", "", ""));
        TestSupport.tap(refused, R.id.download);
        assertEquals("This movie not available for download", ShadowToast.getTextOfLatestToast());

        MovieDetails a = open(movie("direct", "http://oldhost/480.mp4", "", ""));
        TestSupport.tap(a, R.id.download);
        TestSupport.tapInDialog(R.id.link480);
        // Storage is not granted yet, so the tap requests read and write external storage and
        // launches only the permission request.
        assertEquals(List.of(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                List.of(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(a).getAction());
        // The player was not started before permission.
        assertNull(next(a));

        // Once storage is granted, the same two taps reach the download activity.
        TestSupport.grantStorage();
        TestSupport.tap(a, R.id.download);
        TestSupport.tapInDialog(R.id.link480);
        Intent dl = next(a);
        // The player gets the rewritten link.
        assertPlayer(dl, "com.chatur.chaturplayer.DownloadManger.DownloadActivity", "http://newhost/480.mp4");
    }

    @Test
    public void favouriteNeedsLoginThenAddsAndRemoves() {
        MovieDetails out = open(movie("direct", "http://h/480.mp4", "", ""));
        TestSupport.tap(out, R.id.favLay);
        // Signed out, the heart only shows a login prompt on screen.
        assertTrue(TestSupport.texts(out.getWindow().getDecorView()).contains("Login to save favourite."));

        String uid = TestSupport.signIn("fan@example.com");
        MovieDetails a = open(movie("direct", "http://h/480.mp4", "", ""));
        ImageView heart = a.findViewById(R.id.imgFav);
        TestSupport.tap(a, R.id.favLay);
        List<DataSnapshot> list = TestSupport.wishList(uid);
        assertEquals(1, list.size());
        // The entry stores poster, name, type movie and postID m03, all taken from the holder.
        assertEquals(Map.of("poster", "http://127.0.0.1/p.jpg", "name", "Harbor Lights", "type", "movie", "postID", "m03"),
                list.get(0).getValue(Map.class));
        // Adding switches the heart to black_heart; removing below switches it back to
        // icon_add_favorite.
        assertEquals(R.drawable.black_heart, shadowOf(heart.getDrawable()).getCreatedFromResId());

        TestSupport.tap(a, R.id.favLay);
        // A second tap removes the entry again.
        assertTrue(TestSupport.wishList(uid).isEmpty());
        assertEquals(R.drawable.icon_add_favorite, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void watchShowsStarClickSheetLoadingTheAd() {
        // A starClickAd URL in the pocket prefs makes watch show the ad sheet.
        TestSupport.prefs("pocket").edit().putString("starClickAd", "http://127.0.0.1/star").apply();
        TestSupport.installPlayer(10);
        MovieDetails a = open(movie("direct", "http://h/480.mp4", "", ""));
        TestSupport.tap(a, R.id.watch);
        // Advances the main looper's clock by 800 ms so delayed work posted by the tap can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Dialog star = ShadowDialog.getLatestDialog();
        WebView web = star.findViewById(R.id.webview);
        assertTrue(star.isShowing());
        assertEquals("http://127.0.0.1/star", shadowOf(web).getLastLoadedUrl());

        // A web link in the ad opens in a Custom Tab and closes the ad sheet.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://ad.example/offer");
        assertEquals("https://ad.example/offer", next(a).getData().toString());
        assertFalse(star.isShowing());
    }

    private static void assertPlayer(Intent i, String cls, String link) {
        // Shared by the watch and download checks: the intent must target the player's package and
        // the given class, with its Player action, link, file name and adsFlag no.
        assertEquals("com.chatur.chaturplayer", i.getComponent().getPackageName());
        assertEquals(cls, i.getComponent().getClassName());
        assertEquals("com.chatur.chaturplayer.Player", i.getAction());
        assertEquals(link, i.getStringExtra("link"));
        assertEquals("Harbor Lights", i.getStringExtra("fileName"));
        assertEquals("no", i.getStringExtra("adsFlag"));
    }

    private static List<DocumentSnapshot> reports() {
        List<DocumentSnapshot> out = new ArrayList<>();
        // get is asynchronous, so settle runs before returning to make the list complete when the
        // caller reads it.
        FirebaseFirestore.getInstance().collection("Reports").get()
                .addOnSuccessListener(q -> out.addAll(q.getDocuments()));
        TestSupport.settle();
        return out;
    }
}
