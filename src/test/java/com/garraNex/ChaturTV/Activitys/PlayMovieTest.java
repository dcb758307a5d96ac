/*
 * Drives the player activity that is launched with link, clipName and an optional subtitle extra.
 * The start helper seeds the "pocket" preferences so the activity rewrites the link, then opens
 * the screen; tests read the activity's fields movieURI, simpleExoPlayer, handler and runnable
 * directly. Covered paths are storing the position on back, the resume or start-over dialog when a
 * position was saved for the same clip, subtitles online or from a picked file, queuing a
 * download, the resize-mode cycle, the empty track pickers, and cleanup on destroy.
 */
package com.garraNex.ChaturTV.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The in-app player screen another app starts with link, clipName and subtitle. */
@RunWith(RobolectricTestRunner.class)
public class PlayMovieTest {
    /**
     * LINK is what every test passes in the link extra; REWRITTEN is what movieURI must hold once
     * start has stored the pocket values, while without them LINK is kept unchanged.
     */
    private static final String LINK = "http://oldcdn.example/srv1/film.mkv";
    private static final String REWRITTEN = "http://newcdn.example/newcdn/film.mkv";

    @Test
    public void playsRewrittenLinkAndBackStoresPosition() {
        PlayMovie player = start("Film", null);
        // The progress view pd is hidden and the track controls shown, because no saved position
        // for this clip brought up the resume dialog.
        assertEquals(Uri.parse(REWRITTEN), player.movieURI);
        assertEquals(View.GONE, player.findViewById(R.id.pd).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.trackLayout).getVisibility());
        assertTrue(TestSupport.texts(player.findViewById(R.id.video_view)).contains("Film"));

        // 73000 ms is seeked before back, so the stored pointer must equal the player's position
        // at that moment, kept in videoCred next to the clip name.
        player.simpleExoPlayer.seekTo(73000);
        player.findViewById(R.id.back).performClick();
        SharedPreferences cred = player.getSharedPreferences("videoCred", Context.MODE_PRIVATE);
        assertEquals("Film", cred.getString("movieName", null));
        assertEquals(73000, cred.getLong("pointer", 0));
        assertTrue(player.isFinishing());
    }

    @Test
    public void storedPositionOffersResumeOrStartOver() {
        // A saved position of 42000 ms under the same clip name makes the screen hold back the
        // track controls and show the resume dialog.
        TestSupport.prefs("videoCred").edit().putString("movieName", "Film").putLong("pointer", 42000).commit();
        PlayMovie resumed = start("Film", null);
        assertEquals(View.GONE, resumed.findViewById(R.id.trackLayout).getVisibility());
        // Resume must seek to the stored 42000 ms and then reveal the track controls.
        clickInLatestDialog(R.id.resume);
        assertEquals(42000, resumed.simpleExoPlayer.getCurrentPosition());
        assertEquals(View.VISIBLE, resumed.findViewById(R.id.trackLayout).getVisibility());

        PlayMovie over = start("Film", null);
        // Start over must leave the player at 0 despite the stored 42000 ms, and also reveals the
        // track controls.
        clickInLatestDialog(R.id.startOver);
        assertEquals(0, over.simpleExoPlayer.getCurrentPosition());
        assertEquals(View.VISIBLE, over.findViewById(R.id.trackLayout).getVisibility());
    }

    @Test
    public void subtitleOnlineOrFromStorage() {
        // The select_online choice toasts success only when a subtitle extra was passed; without
        // it the same choice toasts Not Available.
        PlayMovie withSub = start("Film", "http://127.0.0.1/film.srt");
        withSub.findViewById(R.id.selectSubFromStorage).performClick();
        clickInLatestDialog(R.id.select_online);
        assertEquals("Subtitle Added Successfully", ShadowToast.getTextOfLatestToast());

        PlayMovie noSub = start("Film", null);
        noSub.findViewById(R.id.selectSubFromStorage).performClick();
        clickInLatestDialog(R.id.select_online);
        assertEquals("Not Available", ShadowToast.getTextOfLatestToast());

        noSub.findViewById(R.id.selectSubFromStorage).performClick();
        clickInLatestDialog(R.id.storage);
        // The storage choice must start an ACTION_CHOOSER intent for a result; receiveResult then
        // delivers RESULT_OK with a file URI the way the picker would, and the screen must accept
        // it.
        Intent chooser = shadowOf(noSub).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(noSub).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/film.srt")));
        assertEquals("Subtitle Added Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadYesQueuesRewrittenLinkTitledWithClipName() {
        PlayMovie player = start("Film", null);
        DownloadManager manager = (DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE);
        // The first attempt runs without storage permission, so the confirm dialog's resume button
        // only requests permission with request code 1 and nothing is queued.
        player.findViewById(R.id.downloadLayout).performClick();
        clickInLatestDialog(R.id.resume);
        assertEquals(0, shadowOf(manager).getRequestCount());
        assertEquals(1, shadowOf(player).getLastRequestedPermission().requestCode);

        // After grantStorage the same taps queue one request for the rewritten URI, titled with
        // clipName and saved as clipName plus .mkv in a ChaturTv folder under the public Downloads
        // directory, which must now exist.
        TestSupport.grantStorage();
        player.findViewById(R.id.downloadLayout).performClick();
        clickInLatestDialog(R.id.resume);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(0));
        assertEquals(Uri.parse(REWRITTEN), request.getUri());
        assertEquals("Film", request.getTitle().toString());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ChaturTv");
        assertTrue(folder.isDirectory());
        assertEquals(Uri.fromFile(new File(folder, "Film.mkv")), request.getDestination());
        assertEquals("Downloading...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unsetPocketValuesLeaveTheLinkAsItIs() {
        // Opened without the start helper, so pocket has no old or new values and movieURI keeps
        // LINK as given.
        PlayMovie player = TestSupport.open(PlayMovie.class, intent("Film"));
        assertEquals(Uri.parse(LINK), player.movieURI);
    }

    @Test
    public void leavingStopsTheMidpointPollAndReleasesThePlayer() {
        // Built through the controller so it can be destroyed later; settle lets the player reach
        // STATE_READY and the periodic callback be posted.
        ActivityController<PlayMovie> screen = Robolectric.buildActivity(PlayMovie.class, intent("Film")).setup();
        TestSupport.settle();
        PlayMovie player = screen.get();
        // runnable must be queued on handler while the screen lives; after destroy it must be
        // removed and the player back in STATE_IDLE, which is how the test checks the player was
        // let go.
        assertTrue(player.handler.hasCallbacks(player.runnable));
        assertEquals(Player.STATE_READY, player.simpleExoPlayer.getPlaybackState());

        screen.pause().stop().destroy();
        assertFalse(player.handler.hasCallbacks(player.runnable));
        assertEquals(Player.STATE_IDLE, player.simpleExoPlayer.getPlaybackState());
    }

    @Test
    public void resizeCyclesModesAndLabels() {
        PlayMovie player = start("Film", null);
        // Five clicks step through resize modes 3, 4, 2, 1, 0, the PlayerView constants FILL,
        // ZOOM, FIXED_HEIGHT, FIXED_WIDTH and FIT; only the first four labels are checked, so the
        // label for FIT is not asserted.
        int[] modes = {3, 4, 2, 1, 0};
        String[] labels = {"FILL", "ZOOM", "FIXED_HEIGHT", "FIXED_WIDTH"};
        PlayerView view = player.findViewById(R.id.video_view);
        for (int i = 0; i < modes.length; i++) {
            player.findViewById(R.id.view).performClick();
            assertEquals(modes[i], view.getResizeMode());
            if (i < labels.length) {
                assertEquals(labels[i], ((TextView) player.findViewById(R.id.viewIndicater)).getText().toString());
            }
        }
    }

    @Test
    public void trackPickersOpenWhenPlayerReportsNoTracks() {
        PlayMovie player = start("Film", null);
        player.findViewById(R.id.trackLayout).performClick();
        // The player reports no tracks here, so the track dialog's list has 0 entries; the
        // subtitle picker must still show, titled Select Subtitle, with an empty list.
        assertEquals(0, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).getCount());
        player.findViewById(R.id.selectSubtitle).performClick();
        Dialog subs = ShadowDialog.getLatestDialog();
        assertTrue(subs.isShowing());
        assertEquals("Select Subtitle", ((TextView) subs.findViewById(R.id.txt)).getText().toString());
        assertEquals(0, ((ListView) subs.findViewById(R.id.list)).getCount());
    }

    // Started as another app would: an explicit intent with the extras, pocket values stored.
    private static PlayMovie start(String clipName, String subtitle) {
        // The pocket values go in before opening because the rewrite is checked right after start;
        // commit writes synchronously, so they are present when the activity is created.
        TestSupport.prefs("pocket").edit().putString("old", "oldcdn").putString("new", "newcdn").commit();
        Intent intent = intent(clipName);
        // Passing null leaves the subtitle extra out, which is how the no-subtitle branches are
        // reached.
        if (subtitle != null) intent.putExtra("subtitle", subtitle);
        return TestSupport.open(PlayMovie.class, intent);
    }

    private static Intent intent(String clipName) {
        // An explicit component intent with link and clipName only; pocket values and subtitle are
        // left to callers.
        return new Intent(RuntimeEnvironment.getApplication(), PlayMovie.class)
                .putExtra("link", LINK).putExtra("clipName", clipName);
    }

    /**
     * Clicks the given button in the newest dialog, lets queued work run, and fails if the dialog
     * is still showing, so every caller also checks that the button dismisses it.
     */
    private static void clickInLatestDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(id).performClick();
        TestSupport.settle();
        assertFalse(dialog.isShowing());
    }
}
