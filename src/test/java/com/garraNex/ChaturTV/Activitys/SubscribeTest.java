/*
 * Covers the subscription screen. A signed-in user sees UPI hints from the HintText/upi document,
 * can copy one to the clipboard and switch the language, then attach a screenshot and upload;
 * confirming the dialog writes a SubscriptionReq document and opens MainActivity. Without a
 * screenshot the upload is refused and nothing is written. A guest sees the login section, and a
 * paid user, flagged in the pocket preferences, sees the subscribed layout with a day count.
 */
package com.garraNex.ChaturTV.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garraNex.ChaturTV.MainActivity;
import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The subscription screen (login part, days left, the request form). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubscribeTest {

    /**
     * Clicks upload, then the positive button of the newest AlertDialog, and settles so any
     * Firestore write completes before the caller reads SubscriptionReq.
     */
    private static void uploadYes(Subscribe activity) {
        activity.findViewById(R.id.upload).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }

    @Test
    public void formCopiesUpiSwitchesLanguageAndUploadsRequest() throws Exception {
        Map<String, Object> hint = new HashMap<>();
        hint.put("gPay", "ann@okaxis");
        hint.put("phonePe", "ann@ybl");
        TestSupport.putDoc("HintText", "upi", hint);
        String uid = TestSupport.signIn("ann@example.com");
        Subscribe activity = TestSupport.open(Subscribe.class);
        // The phonePe value must appear on screen after "UPI ID: "; the gPay value is checked only
        // through the clipboard.
        assertTrue(TestSupport.texts(activity.getWindow().getDecorView()).contains("UPI ID: ann@ybl"));

        activity.findViewById(R.id.googlePayTitle).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Clicking the Google Pay title must place the gPay value in the primary clip.
        assertEquals("ann@okaxis", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.switchA).performClick();
        // After switchA is clicked, the title text must mention the 29Rs price.
        assertTrue(((TextView) activity.findViewById(R.id.title)).getText().toString().contains("29Rs"));

        // attachScreenshot, shared from InstantRequestTest, is given the proof button so an image
        // is attached before the upload.
        InstantRequestTest.attachScreenshot(activity, activity.findViewById(R.id.proffBTN));
        ((EditText) activity.findViewById(R.id.name)).setText("Ann");
        uploadYes(activity);

        List<DocumentSnapshot> req = RequastMovieTest.docs("SubscriptionReq");
        assertEquals(1, req.size());
        assertEquals(uid, req.get(0).getString("uid"));
        assertEquals("Ann", req.get(0).getString("name"));
        // imei must equal the device's Settings.Secure ANDROID_ID as read through the same content
        // resolver.
        assertEquals(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID),
                req.get(0).getString("imei"));
        // image is only checked to contain RequastProff.
        assertTrue(req.get(0).getString("image").contains("RequastProff"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingScreenshotIsRefused() {
        TestSupport.signIn("ann@example.com");
        Subscribe activity = Robolectric.buildActivity(Subscribe.class).setup().get();
        ((EditText) activity.findViewById(R.id.name)).setText("Ann");
        uploadYes(activity);
        // The toast plus an empty SubscriptionReq show the upload stops before writing when no
        // screenshot is attached.
        assertEquals("Please Attach Screen Shoot", ShadowToast.getTextOfLatestToast());
        assertTrue(RequastMovieTest.docs("SubscriptionReq").isEmpty());
    }

    @Test
    public void guestSeesLoginPartAndPaidUserSeesDaysLeft() {
        Subscribe guest = Robolectric.buildActivity(Subscribe.class).setup().get();
        assertEquals(View.VISIBLE, guest.findViewById(R.id.notLogin).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.finalLayout).getVisibility());
        guest.findViewById(R.id.loginBTN).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // painUser set to yes with days 10 marks a paid user; divasBaki then shows 20, so the
        // displayed number is derived rather than copied from days.
        TestSupport.prefs("pocket").edit().putString("painUser", "yes").putInt("days", 10).commit();
        TestSupport.signIn("ann@example.com");
        Subscribe paid = Robolectric.buildActivity(Subscribe.class).setup().get();
        // For the paid user finalLayout is hidden and subscribedLayout shown.
        assertEquals(View.GONE, paid.findViewById(R.id.finalLayout).getVisibility());
        assertEquals(View.VISIBLE, paid.findViewById(R.id.subscribedLayout).getVisibility());
        assertEquals("20", ((TextView) paid.findViewById(R.id.divasBaki)).getText().toString());
    }
}
