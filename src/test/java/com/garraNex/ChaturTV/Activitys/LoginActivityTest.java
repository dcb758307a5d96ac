/*
 * Checks the login screen by typing an email and password and tapping login. A valid pair signs
 * the user in and finishes the activity, and an empty password shows a toast, leaves nobody signed
 * in and keeps the screen open.
 */
package com.garraNex.ChaturTV.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Email and password sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Shared by both tests: a fresh activity each time, credentials typed into the two fields,
     * then the login button tapped.
     */
    private static LoginActivity login(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        TestSupport.tap(activity, R.id.loginBtn);
        return activity;
    }

    @Test
    public void signsInAndCloses() {
        LoginActivity activity = login("ann@example.com", "secret");
        assertTrue(activity.isFinishing());
        // The signed-in user's display name comes out as the part of the email before the @.
        assertEquals("ann", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
    }

    @Test
    public void emptyPasswordIsRefused() {
        LoginActivity activity = login("ann@example.com", "");
        assertEquals("Enter email and password", ShadowToast.getTextOfLatestToast());
        // No current user and an activity that is not finishing show the refusal left everything
        // as it was.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(activity.isFinishing());
    }
}
