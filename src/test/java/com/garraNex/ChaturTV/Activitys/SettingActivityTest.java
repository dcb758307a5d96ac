/*
 * Clicks each settings row and checks the intent it starts, using the tap helper, which clicks and
 * takes the next started activity. A guest sees Login on the login row, which opens LoginActivity;
 * after signing in and resuming, the label becomes Sign out. For a signed-in user the same row
 * signs out of Firebase Auth, opens MainActivity and finishes the screen. The update row opens a
 * dialog whose button dismisses it.
 */
package com.garraNex.ChaturTV.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.garraNex.ChaturTV.MainActivity;
import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The settings rows, the update dialog and the login/sign-out row. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * getNextStartedActivity removes the intent it returns, so each tap sees only the intent
     * started by its own click; a row that starts nothing yields null.
     */
    private static Intent tap(SettingActivity activity, int row) {
        activity.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsStartTheirIntentsForAGuest() {
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = screen.get();
        assertEquals("Login", ((TextView) activity.findViewById(R.id.loginText)).getText().toString());

        assertEquals("https://t.me/sample_channel", tap(activity, R.id.telegramLay).getDataString());
        assertEquals("https://www.app.example", tap(activity, R.id.websiteLay).getDataString());
        assertEquals(RequastMovie.class.getName(), tap(activity, R.id.requestLay).getComponent().getClassName());
        // The share row starts a chooser; the wrapped ACTION_SEND intent sits in EXTRA_INTENT, and
        // its text must end with the website address.
        Intent share = tap(activity, R.id.shereLay).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://www.app.example"));
        assertEquals(TermsAndConditions.class.getName(), tap(activity, R.id.termsLay).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(activity, R.id.loginLay).getComponent().getClassName());
        // No row finishes the screen for a guest, the login row included.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.checkUpdateLay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The update dialog here reports the app as current, and its update button only dismisses
        // it.
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("Your app is up to date enjoy."));
        dialog.findViewById(R.id.update).performClick();
        assertFalse(dialog.isShowing());

        // The same instance is restarted after signing in, so the label must be refreshed during
        // restart or resume, not only when the activity is created.
        screen.pause().stop();
        TestSupport.signIn("ann@example.com");
        screen.restart().resume();
        assertEquals("Sign out", ((TextView) activity.findViewById(R.id.loginText)).getText().toString());
    }

    @Test
    public void signedInRowSignsOutAndOpensMain() {
        TestSupport.signIn("ann@example.com");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Sign out", ((TextView) activity.findViewById(R.id.loginText)).getText().toString());
        assertEquals(MainActivity.class.getName(), tap(activity, R.id.loginLay).getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(activity.isFinishing());
    }
}
