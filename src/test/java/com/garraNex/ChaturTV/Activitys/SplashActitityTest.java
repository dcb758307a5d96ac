/*
 * Seeds the NewMovieForFlash/movie document and checks the splash screen. It shows a "Skip in: "
 * countdown, copies reach, gameImage and gameLink into the "ads" preferences as link, gameImage
 * and gameLink, and after three seconds of main-looper time opens MainActivity and finishes. When
 * destroyed before that, no activity is started and later changes to the document are not copied.
 */
package com.garraNex.ChaturTV.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.garraNex.ChaturTV.MainActivity;
import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The splash shows the promo, counts down, saves the promo prefs and opens MainActivity; left early, it does neither. */
@RunWith(RobolectricTestRunner.class)
public class SplashActitityTest {

    @Test
    public void countsDownSavesPromoAndOpensMain() {
        Map<String, Object> promo = new HashMap<>();
        promo.put("img", "http://127.0.0.1/poster.png");
        promo.put("reach", "http://127.0.0.1/reach");
        promo.put("gameImage", "http://127.0.0.1/game.png");
        promo.put("gameLink", "http://127.0.0.1/game");
        TestSupport.putDoc("NewMovieForFlash", "movie", promo);

        SplashActitity splash = TestSupport.open(SplashActitity.class);
        String timer = ((TextView) splash.findViewById(R.id.timer)).getText().toString();
        // The prefs are checked right after opening, before the clock moves, so the copy must
        // happen as soon as the document is read.
        assertTrue(timer, timer.startsWith("Skip in: "));
        SharedPreferences ads = splash.getSharedPreferences("ads", Context.MODE_PRIVATE);
        assertEquals("http://127.0.0.1/reach", ads.getString("link", null));
        assertEquals("http://127.0.0.1/game.png", ads.getString("gameImage", null));
        assertEquals("http://127.0.0.1/game", ads.getString("gameLink", null));

        // idleFor advances the paused main looper by three seconds, running each task posted
        // within that span, which is enough for the countdown to end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingEarlyOpensNothingAndStopsListening() {
        // Map.of builds an immutable map; only reach is set, which is enough to check the link
        // copy.
        TestSupport.putDoc("NewMovieForFlash", "movie", Map.of("reach", "http://127.0.0.1/reach"));
        ActivityController<SplashActitity> splash = Robolectric.buildActivity(SplashActitity.class).setup();
        TestSupport.settle();
        // Destroyed only after the first read settled, so link already holds the first reach
        // value.
        splash.pause().stop().destroy();

        // The document is rewritten after destroy; link keeping the first value shows the listener
        // was removed, and a null next activity shows the countdown no longer opens MainActivity.
        TestSupport.putDoc("NewMovieForFlash", "movie", Map.of("reach", "http://127.0.0.1/later"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertEquals("http://127.0.0.1/reach", TestSupport.prefs("ads").getString("link", null));
    }
}
