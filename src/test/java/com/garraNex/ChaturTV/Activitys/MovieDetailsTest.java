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

import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;
import com.garraNex.ChaturTV.Holders.MovieHolder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** J16: the movie detail screen opened from a row with the movie under "all". */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailsTest {

    @Before
    public void seed() {
        Map<String, Object> ads = new HashMap<>();
        ads.put("download", "d");
        ads.put("player_a", "a");
        ads.put("player_b", "b");
        TestSupport.putDoc("AdsPlugins", "IGvRwHVAhrO1V4cuITit", ads);
        RuntimeEnvironment.getApplication().getSharedPreferences("pocket", 0).edit()
                .putString("old", "oldhost").putString("new", "newhost").putString("chaturPlayerCode", "10").apply();
    }

    private static MovieHolder movie(String server, String l480, String l780, String l1080) {
        return new MovieHolder("Harbor Lights", "Hollywood", "A story.", "2023", l480, l780, l1080,
                "http://127.0.0.1/p.jpg", "m03", "MYSTERY", "2h", server, "yt", "http://127.0.0.1/review", null, null);
    }

    private static MovieDetails open(MovieHolder m) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MovieDetails.class).putExtra("all", m);
        MovieDetails a = Robolectric.buildActivity(MovieDetails.class, i).setup().get();
        TestSupport.settle();
        return a;
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        TestSupport.settle();
    }

    private static void tapInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        TestSupport.settle();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void showsMovieAndOpensReviewTrailerAndShare() {
        MovieDetails a = open(movie("direct", "http://h/480.mp4", "http://h/720.mp4", "http://h/1080.mp4"));
        List<String> texts = TestSupport.texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Harbor Lights", "2023", "A story.")));

        tap(a, R.id.review);
        Intent review = next(a);
        assertEquals(NewsWebView.class.getName(), review.getComponent().getClassName());
        assertEquals("http://127.0.0.1/review", review.getStringExtra("all"));

        tap(a, R.id.trailer);
        assertEquals("https://www.youtube.com/results?search_query=Harbor Lights trailer", next(a).getData().toString());

        tap(a, R.id.share);
        Intent share = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Harbor Lights"));
    }

    @Test
    public void reportNeedsLoginThenSendsNonEmptyText() {
        MovieDetails a = open(movie("direct", "http://h/480.mp4", "", ""));
        tap(a, R.id.reportLay);
        tapInDialog(R.id.id);
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());

        String uid = TestSupport.signIn("reporter@example.com");
        tap(a, R.id.reportLay);
        tapInDialog(R.id.submitReport);
        assertTrue(reports().isEmpty());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.reportText)).setText("Audio out of sync");
        tapInDialog(R.id.submitReport);
        List<DocumentSnapshot> sent = reports();
        assertEquals(1, sent.size());
        assertEquals("Audio out of sync", sent.get(0).getString("reportText"));
        assertEquals("Harbor Lights", sent.get(0).getString("movieName"));
        assertEquals(uid, sent.get(0).getString("uid"));
        assertTrue(sent.get(0).get("date") != null);
        assertEquals("Thanks for Your feedback.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerMissingOrOldShowsInstallDialogLeadingToStore() {
        MovieDetails a = open(movie("direct", "http://h/480.mp4", "", ""));
        tap(a, R.id.watch);
        Dialog install = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(install.getWindow().getDecorView()).contains("Install"));
        tapInDialog(R.id.resume);
        assertEquals("https://play.google.com/store/search?q=chaturplayer", next(a).getData().toString());
        assertFalse(install.isShowing());

        TestSupport.installPlayer(9);
        tap(a, R.id.watch);
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString()
                .contains("CHATUR PLAYER is Need Update"));
        assertNull(next(a));
    }

    @Test
    public void watchFollowsServerIncludingMovieWithoutServer() {
        TestSupport.installPlayer(10);
        MovieDetails website = open(movie("website", "http://h/page480", "http://h/page720", ""));
        tap(website, R.id.watch);
        tapInDialog(R.id.link720);
        Intent web = next(website);
        assertEquals(WebViewPlayer.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h/page720", web.getStringExtra("id"));
        assertEquals("Harbor Lights", web.getStringExtra("movieName"));

        MovieDetails direct = open(movie("direct", "http://h/480.mp4", "http://h/720.mp4", "http://h/1080.mp4"));
        tap(direct, R.id.watch);
        tapInDialog(R.id.link1080);
        assertPlayer(next(direct), "com.chatur.chaturplayer.PlayerActivity", "http://h/1080.mp4");

        // Slip 3: a movie with no server takes its own branch instead of crashing.
        MovieDetails none = open(movie(null, "http://h/480.mp4", "http://h/720.mp4", ""));
        tap(none, R.id.watch);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.link1080).getVisibility() != View.VISIBLE);
        tapInDialog(R.id.link720);
        assertPlayer(next(none), "com.chatur.chaturplayer.PlayerActivity", "http://h/720.mp4");
    }

    @Test
    public void srvLinkIsRewrittenAndGoesToCustomTabOrPlayerWebView() {
        TestSupport.installPlayer(10);
        MovieDetails a = open(movie("direct", "http://oldhost/srv9/a", "", ""));
        tap(a, R.id.watch);
        tapInDialog(R.id.link480);
        Intent tab = next(a);
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("http://newhost/srv9/a", tab.getData().toString());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));

        RuntimeEnvironment.getApplication().getSharedPreferences("pocket", 0).edit().putString("flagForPlay", "player").apply();
        MovieDetails b = open(movie("direct", "http://oldhost/srv9/a", "", ""));
        tap(b, R.id.watch);
        tapInDialog(R.id.link480);
        Intent player = next(b);
        assertEquals("com.chatur.chaturplayer.WebView", player.getComponent().getClassName());
        assertEquals("http://newhost/srv9/a", player.getStringExtra("link"));
    }

    @Test
    public void downloadRefusesSrvLinksAndHandsRewrittenLinkOnceStorageIsGranted() {
        TestSupport.installPlayer(10);
        MovieDetails refused = open(movie(null, "http://h/srv1/a", "", ""));
        tap(refused, R.id.download);
        assertEquals("This movie not available for download", ShadowToast.getTextOfLatestToast());

        MovieDetails a = open(movie("direct", "http://oldhost/480.mp4", "", ""));
        tap(a, R.id.download);
        tapInDialog(R.id.link480);
        assertEquals(List.of(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                List.of(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(a).getAction());
        assertNull(next(a));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(a, R.id.download);
        tapInDialog(R.id.link480);
        Intent dl = next(a);
        // Slip 2: the player gets the rewritten link.
        assertPlayer(dl, "com.chatur.chaturplayer.DownloadManger.DownloadActivity", "http://newhost/480.mp4");
    }

    @Test
    public void favouriteNeedsLoginThenAddsAndRemoves() {
        MovieDetails out = open(movie("direct", "http://h/480.mp4", "", ""));
        tap(out, R.id.favLay);
        assertTrue(TestSupport.texts(out.getWindow().getDecorView()).contains("Login to save favourite."));

        String uid = TestSupport.signIn("fan@example.com");
        MovieDetails a = open(movie("direct", "http://h/480.mp4", "", ""));
        ImageView heart = a.findViewById(R.id.imgFav);
        tap(a, R.id.favLay);
        List<Map<String, Object>> list = wishList(uid);
        assertEquals(1, list.size());
        assertEquals(Map.of("poster", "http://127.0.0.1/p.jpg", "name", "Harbor Lights", "type", "movie", "postID", "m03"), list.get(0));
        assertEquals(R.drawable.black_heart, shadowOf(heart.getDrawable()).getCreatedFromResId());

        tap(a, R.id.favLay);
        assertTrue(wishList(uid).isEmpty());
        assertEquals(R.drawable.icon_add_favorite, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void watchShowsStarClickSheetLoadingTheAd() {
        RuntimeEnvironment.getApplication().getSharedPreferences("pocket", 0).edit()
                .putString("starClickAd", "http://127.0.0.1/star").apply();
        TestSupport.installPlayer(10);
        MovieDetails a = open(movie("direct", "http://h/480.mp4", "", ""));
        tap(a, R.id.watch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Dialog star = ShadowDialog.getLatestDialog();
        WebView web = star.findViewById(R.id.webview);
        assertTrue(star.isShowing());
        assertEquals("http://127.0.0.1/star", shadowOf(web).getLastLoadedUrl());
    }

    private static void assertPlayer(Intent i, String cls, String link) {
        assertEquals("com.chatur.chaturplayer", i.getComponent().getPackageName());
        assertEquals(cls, i.getComponent().getClassName());
        assertEquals("com.chatur.chaturplayer.Player", i.getAction());
        assertEquals(link, i.getStringExtra("link"));
        assertEquals("Harbor Lights", i.getStringExtra("fileName"));
        assertEquals("no", i.getStringExtra("adsFlag"));
    }

    private static List<DocumentSnapshot> reports() {
        List<DocumentSnapshot> out = new ArrayList<>();
        FirebaseFirestore.getInstance().collection("Reports").get()
                .addOnSuccessListener(q -> out.addAll(q.getDocuments()));
        TestSupport.settle();
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> wishList(String uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child("UsersWishList").child(uid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        for (DataSnapshot child : snapshot.getChildren()) {
                            out.add((Map<String, Object>) child.getValue(Map.class));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        TestSupport.settle();
        return out;
    }
}
