/*
 * Tests the options dialog that WebShowSeasonDataAdepter shows when an episode in WebShowDetails
 * is tapped. Each test opens a one-season show through the open helper. The show's server value
 * and the episode's link decide which buttons appear and where play, download and server 2 lead:
 * the external player, its download activity, its WebView class, a custom tab or a plain view
 * intent. Stored pocket preferences rewrite the host and path of a link before it is sent, and a
 * missing or too old player gets an install or update dialog instead.
 */
package com.garraNex.ChaturTV.Adepters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

import com.garraNex.ChaturTV.Activitys.WebShowDetails;
import com.garraNex.ChaturTV.Holders.SeasonHolder;
import com.garraNex.ChaturTV.Holders.WebShowHolder;
import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The play/download/server-2 dialog of an episode, tapped in WebShowDetails' episode list. */
@RunWith(RobolectricTestRunner.class)
public class WebShowSeasonDataAdepterTest {

    /**
     * Package of the external player. The component names and actions checked below are built from
     * it.
     */
    private static final String PLAYER = "com.chatur.chaturplayer";

    @Before
    public void remoteConfig() {
        TestSupport.putRemoteDocs();
        // The "pocket" values MainActivity stores from the remote config.
        TestSupport.putPocketValues("5");
        TestSupport.prefs("pocket").edit().putString("pdfOld", "oldpdf").putString("pdfNew", "newpdf")
                .putString("painUser", "no").commit();
    }

    @Test
    public void ordinaryServerPlaysAndDownloadsInThePlayer() {
        // Version 5 passes the player check here, while the old-player test shows that version 4
        // fails it.
        TestSupport.installPlayer(5);
        WebShowDetails screen = open("direct", "http://oldhost/oldpdf/e1.mp4", "");
        Dialog options = TestSupport.tapEpisode(screen, R.id.season1Recy);
        // For an ordinary server the dialog holds exactly Play and Download, with no server-2
        // entry.
        assertEquals(Arrays.asList("Play", "Download"), TestSupport.texts(options.getWindow().getDecorView()));

        options.findViewById(R.id.playLayout).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(PLAYER + ".PlayerActivity", play.getComponent().getClassName());
        assertEquals(PLAYER + ".Player", play.getAction());
        assertEquals("http://newhost/newpdf/e1.mp4", play.getStringExtra("link"));
        assertEquals("Dark Hills", play.getStringExtra("fileName"));
        // subtitle is the fourth SeasonHolder argument that open passes in.
        assertEquals("http://127.0.0.1/sub/e1.srt", play.getStringExtra("subtitle"));
        assertEquals("no", play.getStringExtra("adsFlag"));
        assertEquals("ad-a", play.getStringExtra("player_a"));
        assertEquals("ad-b", play.getStringExtra("player_b"));

        options.findViewById(R.id.downloadLayout).performClick();
        Intent download = shadowOf(screen).getNextStartedActivity();
        assertEquals(PLAYER + ".DownloadManger.DownloadActivity", download.getComponent().getClassName());
        assertEquals("http://newhost/newpdf/e1.mp4", download.getStringExtra("link"));
        assertEquals("Dark Hills", download.getStringExtra("fileName"));
        assertEquals("", download.getStringExtra("image"));
        assertEquals("no", download.getStringExtra("adsFlag"));
    }

    @Test
    public void srvLinkGoesToCustomTabOrPlayerWebViewByFlagForPlay() {
        TestSupport.installPlayer(5);
        // A link whose host starts with srv hides Download. With flagForPlay unset it plays in a
        // custom tab, and the host swap still applies, turning srv87.oldhost into srv87.newhost.
        WebShowDetails inside = open("direct", "http://srv87.oldhost/e1", "");
        Dialog options = TestSupport.tapEpisode(inside, R.id.season1Recy);
        assertEquals(View.GONE, options.findViewById(R.id.downloadLayout).getVisibility());
        options.findViewById(R.id.playLayout).performClick();
        Intent tab = shadowOf(inside).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("http://srv87.newhost/e1", tab.getDataString());
        // A CustomTabsIntent always carries EXTRA_SESSION, which sets it apart from a plain view
        // intent.
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));

        // Setting flagForPlay to outside sends the same srv link to the player's WebView class
        // instead.
        TestSupport.prefs("pocket").edit().putString("flagForPlay", "outside").commit();
        WebShowDetails outside = open("direct", "http://srv87.oldhost/e1", "");
        TestSupport.tapEpisode(outside, R.id.season1Recy).findViewById(R.id.playLayout).performClick();
        Intent web = shadowOf(outside).getNextStartedActivity();
        assertEquals(PLAYER + ".WebView", web.getComponent().getClassName());
        assertEquals("http://srv87.newhost/e1", web.getStringExtra("link"));

        // Unset pocket values leave "srv1" as it is.
        TestSupport.prefs("pocket").edit().remove("old").remove("new").commit();
        WebShowDetails unset = open("direct", "http://srv1.host/e1", "");
        TestSupport.tapEpisode(unset, R.id.season1Recy).findViewById(R.id.playLayout).performClick();
        // flagForPlay is still outside, so the link is read from the link extra of the started
        // WebView intent.
        assertEquals("http://srv1.host/e1", shadowOf(unset).getNextStartedActivity().getStringExtra("link"));
    }

    @Test
    public void websiteAndPlayServersHideDownloadAndServer2OpensTheSecondLink() {
        TestSupport.installPlayer(5);
        // The runTime argument of open becomes the server-2 link. For the website server, Download
        // gives way to "Server 1" and "Play on server 2".
        WebShowDetails website = open("website", "http://127.0.0.1/watch/e1", "http://127.0.0.1/watch/e1b");
        Dialog options = TestSupport.tapEpisode(website, R.id.season1Recy);
        assertEquals(Arrays.asList("Server 1", "Play on server 2"), TestSupport.texts(options.getWindow().getDecorView()));
        options.findViewById(R.id.playLayout).performClick();
        // Both website links leave the app as view intents carrying the link as data.
        assertEquals("http://127.0.0.1/watch/e1", shadowOf(website).getNextStartedActivity().getDataString());
        options.findViewById(R.id.server2).performClick();
        Intent second = shadowOf(website).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, second.getAction());
        assertEquals("http://127.0.0.1/watch/e1b", second.getDataString());

        // A play server also hides Download but opens both links in the player's WebView class.
        WebShowDetails play = open("play", "http://127.0.0.1/page/e1", "http://127.0.0.1/page/e1b");
        options = TestSupport.tapEpisode(play, R.id.season1Recy);
        assertEquals(View.GONE, options.findViewById(R.id.downloadLayout).getVisibility());
        options.findViewById(R.id.playLayout).performClick();
        Intent web = shadowOf(play).getNextStartedActivity();
        assertEquals(PLAYER + ".WebView", web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/e1", web.getStringExtra("link"));
        options.findViewById(R.id.server2).performClick();
        assertEquals("http://127.0.0.1/page/e1b", shadowOf(play).getNextStartedActivity().getStringExtra("link"));

        WebShowDetails youtube = open("youtube", "http://127.0.0.1/yt/e1", "");
        // A youtube server hides Download too.
        assertEquals(View.GONE, TestSupport.tapEpisode(youtube, R.id.season1Recy).findViewById(R.id.downloadLayout).getVisibility());
    }

    @Test
    public void aRecycledRowShowsTheButtonsOfTheEpisodeItNowHolds() {
        WebShowDetails screen = open("direct", "http://127.0.0.1/e1.mp4", "");
        // Builds the adapter directly with two episodes of different kinds, so that one ViewHolder
        // can be bound twice, as RecyclerView does when it reuses a row.
        WebShowSeasonDataAdepter adapter = new WebShowSeasonDataAdepter(screen, Arrays.asList(
                new SeasonHolder("http://srv87.oldhost/e1", "Episode 1", "http://127.0.0.1/e1b", ""),
                new SeasonHolder("http://127.0.0.1/e2.mp4", "Episode 2", "", "")), "Dark Hills", "direct");
        WebShowSeasonDataAdepter.ViewHolder row = adapter.onCreateViewHolder(screen.findViewById(R.id.season1Recy), 0);
        adapter.onBindViewHolder(row, 0);
        row.episodePoster.performClick();
        assertEquals(Arrays.asList("Server 1", "Play on server 2"), TestSupport.texts(row.dialog.getWindow().getDecorView()));
        // Position 0 holds an srv link and gives the server dialog. Rebinding the same row to
        // position 1, an ordinary mp4, must switch the dialog to Play and Download and not keep
        // the first episode's buttons.
        adapter.onBindViewHolder(row, 1);
        row.episodePoster.performClick();
        assertEquals(Arrays.asList("Play", "Download"), TestSupport.texts(row.dialog.getWindow().getDecorView()));
    }

    @Test
    public void missingOrOldPlayerShowsTheInstallDialogInstead() {
        // installPlayer is not called, so the player is absent: Play shows the not-installed
        // dialog and starts nothing.
        WebShowDetails missing = open("direct", "http://127.0.0.1/e1.mp4", "");
        TestSupport.tapEpisode(missing, R.id.season1Recy).findViewById(R.id.playLayout).performClick();
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("CHATUR PLAYER is not installed. Please install it from PLAY STORE. It's free."));
        assertNull(shadowOf(missing).getNextStartedActivity());

        TestSupport.installPlayer(4);
        WebShowDetails old = open("direct", "http://127.0.0.1/e1.mp4", "");
        TestSupport.tapEpisode(old, R.id.season1Recy).findViewById(R.id.downloadLayout).performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(update.getWindow().getDecorView())
                .contains("CHATUR PLAYER is Need Update..! Please update it from PLAY STORE Its Free."));
        assertNull(shadowOf(old).getNextStartedActivity());
        // The update dialog's resume button opens the store search for the player.
        update.findViewById(R.id.resume).performClick();
        assertEquals("https://play.google.com/store/search?q=chaturplayer", shadowOf(old).getNextStartedActivity().getDataString());
    }

    /** Opens the show as the shows list does, one season with one episode. */
    private static WebShowDetails open(String server, String link, String runTime) {
        // postID, name and poster are fixed, so only the server, the link and the runTime slot
        // change between tests.
        WebShowHolder show = new WebShowHolder();
        show.setPostID("w1");
        show.setMovieName("Dark Hills");
        show.setPoster("http://127.0.0.1/p/w1.jpg");
        show.setServer(server);
        show.setSeason1(Arrays.asList(new SeasonHolder(link, "Episode 1", runTime, "http://127.0.0.1/sub/e1.srt")));
        return TestSupport.open(WebShowDetails.class, new Intent().putExtra("all", show));
    }
}
