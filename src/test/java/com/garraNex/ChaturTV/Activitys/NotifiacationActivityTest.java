/*
 * Exercises the notification screen against the Realtime Database node Notifications/<uid>. A
 * signed-in user sees a welcome row followed by one row per pushed note, the note count is
 * mirrored into the "noteFlag" preferences, and the clear button empties the notes. A destroyed
 * screen must not react to later writes. A guest sees the login section until a sign-in followed
 * by restart and resume swaps it for the list.
 */
package com.garraNex.ChaturTV.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

/** The user's notifications, clearing them, and the guest's login part. */
@RunWith(RobolectricTestRunner.class)
public class NotifiacationActivityTest {

    @Test
    public void listsNotesAndClearsThem() {
        String uid = TestSupport.signIn("ann@example.com");
        DatabaseReference notes = FirebaseDatabase.getInstance().getReference().child("Notifications").child(uid);
        // push() creates a child with a generated key; the two pushes give two notes, and the test
        // expects them listed in push order.
        notes.push().setValue(Collections.singletonMap("note", "Dune is up"));
        notes.push().setValue(Collections.singletonMap("note", "Lupin is up"));
        NotifiacationActivity activity = TestSupport.open(NotifiacationActivity.class);

        RecyclerView list = activity.findViewById(R.id.myListRecyclerView);
        List<String> shown = TestSupport.texts(list);
        // Three rows are the welcome row at index 0 plus the two notes, so the stored count of 2
        // counts notes only, not the welcome row.
        assertEquals(3, shown.size());
        assertTrue(shown.get(0).startsWith("Hey Welcome,ann"));
        assertEquals("Dune is up", shown.get(1));
        assertEquals("Lupin is up", shown.get(2));
        assertEquals(2, activity.getSharedPreferences("noteFlag", Context.MODE_PRIVATE).getLong("count", -1));

        TestSupport.tap(activity, R.id.clerNotes);
        // After clearing, the one remaining item is the welcome row, and the count drops to 0.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(0, activity.getSharedPreferences("noteFlag", Context.MODE_PRIVATE).getLong("count", -1));
    }

    @Test
    public void closedScreenStopsListening() {
        String uid = TestSupport.signIn("ann@example.com");
        // Expecting 0 rather than the -1 default means the screen stored a count while it saw no
        // notes; the note written after destroy must leave that 0 in place.
        Robolectric.buildActivity(NotifiacationActivity.class).setup().pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference().child("Notifications").child(uid).push()
                .setValue(Collections.singletonMap("note", "Dune is up"));
        // settle lets pending database work run, so a listener still attached would have had its
        // chance to update the count.
        TestSupport.settle();
        assertEquals(0, TestSupport.prefs("noteFlag").getLong("count", -1));
    }

    @Test
    public void guestSeesLoginPart() {
        ActivityController<NotifiacationActivity> screen = Robolectric.buildActivity(NotifiacationActivity.class).setup();
        NotifiacationActivity activity = screen.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notLogin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnLayout).getVisibility());
        activity.findViewById(R.id.loginBTN).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Pause and stop, then sign in, then restart and resume model returning from the login
        // screen; the same instance must re-check the user and fill the list.
        screen.pause().stop();
        TestSupport.signIn("ann@example.com");
        screen.restart().resume();
        TestSupport.settle();
        assertEquals(View.GONE, screen.get().findViewById(R.id.notLogin).getVisibility());
        assertTrue(TestSupport.texts(screen.get().findViewById(R.id.myListRecyclerView)).get(0).startsWith("Hey Welcome,ann"));
    }
}
