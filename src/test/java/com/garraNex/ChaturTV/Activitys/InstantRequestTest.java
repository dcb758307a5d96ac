/*
 * Drives the InstantRequest screen under Robolectric in NATIVE graphics mode, so bitmaps are
 * really encoded and decoded. attachScreenshot writes a PNG to the cache and passes it to attach,
 * which follows the two activity-result round trips through CropImageActivity and delivers the
 * crop back to the screen. The success test seeds the UPI hint document, signs in, attaches,
 * submits and reads the InstantReq collection back. The refusal test submits with no image and
 * then with an undecodable one, and expects toasts and no request.
 */
package com.garraNex.ChaturTV.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.garraNex.ChaturTV.MainActivity;
import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;
import com.google.firebase.firestore.DocumentSnapshot;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** An instant request with a payment screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstantRequestTest {

    /**
     * Taps the attach button, lets the cropper stand-in pick a PNG and hands its result back.
     * The screen's setImageURI closes a file descriptor, which on Java 17 needs surefire's argLine
     * to carry --add-opens java.base/java.io=ALL-UNNAMED.
     */
    static void attachScreenshot(Activity activity, View attach) throws Exception {
        // The cache directory gives the file a real path that a file Uri can point to.
        File png = new File(activity.getCacheDir(), "shot.png");
        // An 800×600 solid blue image; with NATIVE graphics mode, compress writes real PNG bytes
        // that the screen can decode.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        attach(activity, attach, png);
    }

    /** Taps the attach button and lets the cropper stand-in pick the file and hand its result back. */
    static void attach(Activity activity, View attach, File png) {
        attach.performClick();
        // The click must have started the cropper for a result; the captured intent is reused
        // below so the result returns to that same request.
        ShadowActivity.IntentForResult toCropper = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), toCropper.intent.getComponent().getClassName());
        // Setting up the cropper from that intent makes it launch its own image picker for a
        // result.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, toCropper.intent).setup().get();
        Intent pick = shadowOf(cropper).getNextStartedActivityForResult().intent;
        // Answers the picker with the file's Uri as though the user had chosen it.
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Whatever result code and data the cropper set are forwarded to the screen, closing the
        // chain.
        shadowOf(activity).receiveResult(toCropper.intent, shadowOf(cropper).getResultCode(),
                shadowOf(cropper).getResultIntent());
    }

    @Test
    public void screenshotIsStoredAndRequestSaved() throws Exception {
        // Seeds the document the screen shows its UPI hint from; the next assertion checks that
        // the hint text appeared.
        TestSupport.putDoc("HintText", "upi", Collections.singletonMap("gPay", "ann@okaxis"));
        String uid = TestSupport.signIn("ann@example.com");
        InstantRequest activity = TestSupport.open(InstantRequest.class);
        assertTrue(TestSupport.texts(activity.getWindow().getDecorView()).contains("UPI ID: ann@okaxis"));

        attachScreenshot(activity, activity.findViewById(R.id.paymentProof));
        ((EditText) activity.findViewById(R.id.mName)).setText("Dune");
        TestSupport.tap(activity, R.id.btn);

        // Exactly one request document must have been written by the single tap.
        List<DocumentSnapshot> req = RequastMovieTest.docs("InstantReq");
        assertEquals(1, req.size());
        // proff holds a Uri string naming a stored copy of the screenshot inside a RequastProff
        // directory.
        Uri proff = Uri.parse(req.get(0).getString("proff"));
        assertEquals("RequastProff", new File(proff.getPath()).getParentFile().getName());
        byte[] jpeg = Files.readAllBytes(new File(proff.getPath()).toPath());
        // The stored file starts with FF D8, the JPEG start-of-image marker, so the PNG was
        // re-encoded and not copied as is.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertEquals("Dune", req.get(0).getString("movieName"));
        assertEquals(uid, req.get(0).getString("uid"));
        // After saving, the screen moves on to MainActivity.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void missingOrUnreadableScreenshotIsRefused() throws Exception {
        TestSupport.signIn("ann@example.com");
        // Built directly with no hint document seeded; only the refusals matter here.
        InstantRequest activity = Robolectric.buildActivity(InstantRequest.class).setup().get();
        ((EditText) activity.findViewById(R.id.mName)).setText("Dune");
        // First submit happens with nothing attached at all.
        TestSupport.tap(activity, R.id.btn);
        assertEquals("Plz Attach Payment Screenshot", ShadowToast.getTextOfLatestToast());

        File notAnImage = new File(activity.getCacheDir(), "shot.png");
        // A file with a .png name whose contents cannot be decoded as an image.
        Files.write(notAnImage.toPath(), "not an image".getBytes());
        attach(activity, activity.findViewById(R.id.paymentProof), notAnImage);
        // The unreadable file is rejected as soon as it comes back, and the next submit shows that
        // no image was kept.
        assertEquals("Screenshot not readable, plz attach another", ShadowToast.getTextOfLatestToast());
        TestSupport.tap(activity, R.id.btn);
        assertEquals("Plz Attach Payment Screenshot", ShadowToast.getTextOfLatestToast());
        // Neither refused submit may have written a request.
        assertTrue(RequastMovieTest.docs("InstantReq").isEmpty());
    }
}
