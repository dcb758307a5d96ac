/*
 * Builds the screen through create, start and resume, then expects the first text gathered from
 * its content view to be the install prompt.
 */
package com.garraNex.ChaturTV.Activitys;

import static org.junit.Assert.assertEquals;

import com.garraNex.ChaturTV.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screen opens with its layout. */
@RunWith(RobolectricTestRunner.class)
public class NotInstallFromPlayStoreTest {

    @Test
    public void showsItsLayout() {
        NotInstallFromPlayStore activity = Robolectric.buildActivity(NotInstallFromPlayStore.class).setup().get();
        // Index 0 of the gathered texts means the prompt must come before any other text on the
        // screen.
        assertEquals("Please install ChaturTV and Chatur Player from the Play Store.",
                TestSupport.texts(activity.findViewById(android.R.id.content)).get(0));
    }
}
