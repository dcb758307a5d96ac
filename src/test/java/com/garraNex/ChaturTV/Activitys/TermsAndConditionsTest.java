/*
 * Builds the terms activity, checks which URL its WebView was told to load, and then steps the
 * main looper by hand so that the delayed swap between the page and the progress view can be seen
 * on both sides of its deadline.
 */
package com.garraNex.ChaturTV.Activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.garraNex.ChaturTV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The terms page loads and its WebView replaces the progress bar after 1.5 s. */
@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionsTest {

    @Test
    public void loadsPageAndShowsItAfterDelay() {
        TermsAndConditions activity = Robolectric.buildActivity(TermsAndConditions.class).setup().get();
        WebView web = activity.findViewById(R.id.termsWebView);
        View progress = activity.findViewById(R.id.pro);
        assertEquals("https://developer-blog.example/terms-and-conditions.html", shadowOf(web).getLastLoadedUrl());

        // 1400 ms stops just short of the 1.5 s delay, and the further 100 ms reaches it exactly,
        // so the swap has to happen in that last step. A delay moved either way fails one of the
        // two pairs of checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
    }
}
