/*
 * Covers the title request screen, which shows a dialog on opening: for a signed-in user a choice
 * between a normal and an instant request, for a guest a login prompt. The normal path fills the
 * movie name and info fields and, on the button, writes one document to the Firestore Req
 * collection with name, info, uid and a timestamp, then finishes. docs is shared with other test
 * classes to read a collection after pending tasks settle.
 */
package com.garraNex.ChaturTV.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Request a title (guest dialog, choice dialog, the form). */
@RunWith(RobolectricTestRunner.class)
public class RequastMovieTest {

    /**
     * Starts a collection get, runs pending work with settle, then reads the result; getResult on
     * a task that has not completed throws, so settle must come first.
     */
    static List<DocumentSnapshot> docs(String collection) {
        Task<QuerySnapshot> task = FirebaseFirestore.getInstance().collection(collection).get();
        TestSupport.settle();
        return task.getResult().getDocuments();
    }

    @Test
    public void normalRequestIsSavedToReq() {
        String uid = TestSupport.signIn("ann@example.com");
        RequastMovie activity = Robolectric.buildActivity(RequastMovie.class).setup().get();
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.normalRequest).performClick();
        // Choosing a normal request dismisses the choice dialog and leaves the form on the
        // activity.
        assertFalse(choice.isShowing());

        ((EditText) activity.findViewById(R.id.mName)).setText("Dune");
        ((EditText) activity.findViewById(R.id.addInfo)).setText("2021, Hindi");
        TestSupport.tap(activity, R.id.btn);

        List<DocumentSnapshot> req = docs("Req");
        assertEquals(1, req.size());
        assertEquals("Dune", req.get(0).getString("movieName"));
        assertEquals("2021, Hindi", req.get(0).getString("info"));
        assertEquals(uid, req.get(0).getString("uid"));
        // date must be stored as a Firestore Timestamp, not a string or number.
        assertTrue(req.get(0).get("date") instanceof com.google.firebase.Timestamp);
        assertEquals("request save.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void instantChoiceOpensInstantRequestAndEmptyFieldIsRefused() {
        TestSupport.signIn("ann@example.com");
        RequastMovie activity = Robolectric.buildActivity(RequastMovie.class).setup().get();
        Dialog choice = ShadowDialog.getLatestDialog();
        // The instant choice starts InstantRequest; the same choice dialog is then reused to take
        // the normal path in the same activity.
        choice.findViewById(R.id.instantRequest).performClick();
        assertEquals(InstantRequest.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        choice.findViewById(R.id.normalRequest).performClick();
        ((EditText) activity.findViewById(R.id.mName)).setText("Dune");
        // Only mName is filled and addInfo stays empty, which alone makes the button refuse with a
        // toast, write nothing to Req and keep the activity open.
        TestSupport.tap(activity, R.id.btn);
        assertEquals("Fields not be empty..", ShadowToast.getTextOfLatestToast());
        assertTrue(docs("Req").isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void guestGetsLoginDialogAndTheFormAfterSigningIn() {
        ActivityController<RequastMovie> screen = Robolectric.buildActivity(RequastMovie.class).setup();
        RequastMovie activity = screen.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A guest gets the login prompt instead of the choice dialog; its R.id.id button opens
        // LoginActivity.
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView())
                .contains("For Request a movie/web-show you need to login first."));
        dialog.findViewById(R.id.id).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Pause, stop, sign in, restart and resume model coming back from login; the resumed
        // screen must drop the prompt and accept the form without a choice being clicked.
        screen.pause().stop();
        String uid = TestSupport.signIn("ann@example.com");
        screen.restart().resume();
        assertFalse(dialog.isShowing());
        ((EditText) activity.findViewById(R.id.mName)).setText("Dune");
        ((EditText) activity.findViewById(R.id.addInfo)).setText("2021, Hindi");
        TestSupport.tap(activity, R.id.btn);
        // The stored uid belongs to the user who signed in after the screen was created, so the
        // screen must pick up the current user after the restart, not only at creation.
        assertEquals(uid, docs("Req").get(0).getString("uid"));
    }
}
