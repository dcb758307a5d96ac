/*
 * Exercises the IPL tab, which the bottom bar opens through its R.id.setting item. openTab seeds
 * one channel in IPL and two matches in IPLMatches, opens the tab, checks the channel row and
 * leaves main set for the tests. A channel tap shows a dialog while no player is installed, and
 * after TestSupport.installPlayer it starts the player with the link and ad extras. A match whose
 * flag is true opens its img URL in a view intent, while a match whose flag is false shows a
 * dialog that closes without starting anything. getChildAt only reaches rows that are laid out,
 * and the tall h1200dp screen gives them room.
 */
package com.garraNex.ChaturTV.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garraNex.ChaturTV.MainActivity;
import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The IPL tab (bottom bar) lists channels and matches and acts on a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class IPLTest {

    /**
     * Set by openTab and used by the tests to read started intents.
     */
    private MainActivity main;

    private RecyclerView openTab() {
        Map<String, Object> channel = new HashMap<>();
        channel.put("channelName", "Sports One");
        channel.put("channelUri", "http://127.0.0.1/live/1.m3u8");
        TestSupport.putDoc("IPL", "c1", channel);
        // Each row holds a document id, a title and a flag string parsed to Boolean. The id also
        // builds the img URL, so t1's img ends in /match/t1.
        String[][] matches = {{"t1", "Final", "true"}, {"t2", "Semi", "false"}};
        for (String[] m : matches) {
            Map<String, Object> match = new HashMap<>();
            match.put("title", m[1]);
            match.put("img", "http://127.0.0.1/match/" + m[0]);
            match.put("flag", Boolean.parseBoolean(m[2]));
            TestSupport.putDoc("IPLMatches", m[0], match);
        }
        // Opening R.id.setting shows the IPL fragment, as MainActivityTest also maps it.
        main = TestSupport.openBottomTab(R.id.setting);
        RecyclerView channels = main.findViewById(R.id.channelRecyclerView);
        assertEquals(Collections.singletonList("Sports One"), TestSupport.texts(channels));
        return channels;
    }

    @Test
    public void channelTapOffersThePlayerThenHandsItTheLink() {
        RecyclerView channels = openTab();
        // With no player installed, the tap must show a dialog containing the resume view and
        // start no activity.
        channels.getChildAt(0).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertNotNull(offer.findViewById(R.id.resume));
        assertNull(shadowOf(main).getNextStartedActivity());

        // After the player is installed, the same tap skips the dialog and starts the player
        // activity directly with the channel's URI as "link".
        TestSupport.installPlayer(20);
        channels.getChildAt(0).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals("com.chatur.chaturplayer.PlayerActivity", play.getComponent().getClassName());
        assertEquals("http://127.0.0.1/live/1.m3u8", play.getStringExtra("link"));
        assertEquals("ad-a", play.getStringExtra("hlsAdsId"));
        assertEquals("no", play.getStringExtra("adsFlag"));
    }

    @Test
    public void flaggedMatchOpensItsLinkOtherMatchShowsTheDialog() {
        openTab();
        RecyclerView matches = main.findViewById(R.id.matchRecyclerView);
        assertEquals(Arrays.asList("Final", "Semi"), TestSupport.texts(matches));

        // t1 has flag true, so its tap opens its img URL in a view intent.
        matches.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://127.0.0.1/match/t1", open.getDataString());

        // t2 has flag false, so its tap shows a dialog instead. Clicking R.id.id dismisses that
        // dialog, and nothing is started.
        matches.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.id).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
