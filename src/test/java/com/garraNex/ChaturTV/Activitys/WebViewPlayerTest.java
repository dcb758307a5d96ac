/*
 * Opens the in-app web player with a page URL and a movie name, then feeds resource requests to
 * its WebViewClient to see which of them reveal the play and download overlay. Further tests check
 * that playing needs player version 17. They also check that download either passes the media link
 * to the player's download activity or, for some hosts, loads that host's own download page in the
 * WebView.
 */
package com.garraNex.ChaturTV.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The in-app web player finds the media link in the page and hands it on. */
@RunWith(RobolectricTestRunner.class)
public class WebViewPlayerTest {

    private static WebViewPlayer open(String page) {
        // The id extra is the page to load, and movieName is what later reaches the player as
        // fileName.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebViewPlayer.class)
                .putExtra("id", page).putExtra("movieName", "Harbor Lights");
        return TestSupport.open(WebViewPlayer.class, i);
    }

    /** The page asks for a URL: the WebView calls its client off the main thread. */
    private static void request(WebViewPlayer a, String url) throws InterruptedException {
        WebView web = a.findViewById(R.id.webview);
        // The client is called on a separate thread and joined, like the off-main-thread call a
        // real WebView makes. settle follows so that UI changes the client posts back are applied
        // before the checks.
        Thread t = new Thread(() -> shadowOf(web).getWebViewClient().shouldInterceptRequest(web, url));
        t.start();
        t.join();
        TestSupport.settle();
    }

    private static String loaded(WebViewPlayer a) {
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void loadsPageOnNewDomainAndShowsOverlayOnlyForMedia() throws Exception {
        // A stored newStreamSbDomain of mysb makes the player swap the cloudemb host for mysb.com
        // while keeping the path /e/abc.
        TestSupport.prefs("pocket").edit().putString("newStreamSbDomain", "mysb").apply();
        WebViewPlayer a = open("https://cloudemb.com/e/abc");
        assertEquals("https://mysb.com/e/abc", loaded(a));

        // A script request is not media, so the overlay stays hidden. The .m3u8 request is media,
        // so it shows the overlay with its close and download buttons.
        request(a, "https://mysb.com/js/player.js");
        assertEquals(View.GONE, a.findViewById(R.id.dialog).getVisibility());
        request(a, "https://cdn.example/hls/master.m3u8");
        assertEquals(View.VISIBLE, a.findViewById(R.id.dialog).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.close).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.downloadInChaturPlay).getVisibility());

        TestSupport.tap(a, R.id.close);
        assertEquals(View.GONE, a.findViewById(R.id.dialog).getVisibility());
    }

    @Test
    public void playNeedsPlayerVersion17() throws Exception {
        WebViewPlayer a = open("http://127.0.0.1/page");
        // The media link is captured first. With version 16 installed, the play tap only raises
        // the update dialog and starts nothing.
        request(a, "http://127.0.0.1/media/movie.mp4");
        TestSupport.installPlayer(16);
        TestSupport.tap(a, R.id.playInChaturPlayer);
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString()
                .contains("CHATUR PLAYER is Need Update"));
        assertNull(shadowOf(a).getNextStartedActivity());

        // After the upgrade to 17, the same tap starts the player with the captured link and the
        // movie name.
        TestSupport.installPlayer(17);
        TestSupport.tap(a, R.id.playInChaturPlayer);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals("com.chatur.chaturplayer.PlayerActivity", play.getComponent().getClassName());
        assertEquals("com.chatur.chaturplayer.Player", play.getAction());
        assertEquals("http://127.0.0.1/media/movie.mp4", play.getStringExtra("link"));
        assertEquals("Harbor Lights", play.getStringExtra("fileName"));
        assertEquals("no", play.getStringExtra("adsFlag"));
    }

    @Test
    public void downloadStartsPlayerOrLoadsTheHostsDownloadPage() throws Exception {
        TestSupport.installPlayer(17);
        TestSupport.grantStorage();
        WebViewPlayer plain = open("http://127.0.0.1/page");
        // On an ordinary host a .mkv request is treated as media, and download sends its link to
        // the player's download activity.
        request(plain, "http://127.0.0.1/media/movie.mkv");
        TestSupport.tap(plain, R.id.downloadInChaturPlay);
        Intent dl = shadowOf(plain).getNextStartedActivity();
        assertEquals("com.chatur.chaturplayer.DownloadManger.DownloadActivity", dl.getComponent().getClassName());
        assertEquals("http://127.0.0.1/media/movie.mkv", dl.getStringExtra("link"));
        assertEquals("Harbor Lights", dl.getStringExtra("fileName"));

        WebViewPlayer sb = open("https://tubesb.com/e/abc");
        request(sb, "https://cdn.example/hls/master.m3u8");
        TestSupport.tap(sb, R.id.downloadInChaturPlay);
        // For the tubesb host, download turns the embed path /e/abc into /d/abc, loads it in the
        // WebView and hides the overlay.
        assertEquals("https://tubesb.com/d/abc", loaded(sb));
        assertEquals(View.GONE, sb.findViewById(R.id.dialog).getVisibility());

        WebViewPlayer voe = open("https://voe.sx/e/xyz");
        request(voe, "https://cdn.example/hls/master.m3u8");
        TestSupport.tap(voe, R.id.downloadInChaturPlay);
        // For voe.sx, the id xyz from /e/xyz is placed into a dl query and loaded, and no activity
        // is started.
        assertEquals("https://voe.sx/dl?op=download_orig&key=summer&id=xyz&mode", loaded(voe));
        assertNull(shadowOf(voe).getNextStartedActivity());
    }
}
