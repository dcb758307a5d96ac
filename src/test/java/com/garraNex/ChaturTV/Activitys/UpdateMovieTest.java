/*
 * Seeds one movie document and opens the link editor with a MovieHolder as the "all" extra. The
 * test then drives the editor through the replace button and the save dialog. The store is read
 * back after each dialog answer: cancelling must leave the stored links alone, and confirming must
 * write all three links while movieName keeps its stored value.
 */
package com.garraNex.ChaturTV.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.garraNex.ChaturTV.Holders.MovieHolder;
import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

/** The admin link editor shows, rewrites and saves a movie's links. */
@RunWith(RobolectricTestRunner.class)
public class UpdateMovieTest {

    private static String text(UpdateMovie activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads movies/m1 afresh on each call, so every check sees the latest write. getResult is
     * valid only on a completed task, which is why settle comes first.
     */
    private static DocumentSnapshot movie() {
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection("movies").document("m1").get();
        TestSupport.settle();
        return task.getResult();
    }

    /**
     * Clicks save, which raises an AlertDialog, then presses the given button on the newest
     * dialog. Each call opens its own dialog, so the negative answer and the positive answer below
     * act on separate dialogs.
     */
    private static void confirm(UpdateMovie activity, int button) {
        activity.findViewById(R.id.btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        TestSupport.settle();
    }

    @Test
    public void replacesServerAndUpdatesAfterOk() {
        Map<String, Object> doc = new HashMap<>();
        doc.put("movieName", "Dune");
        doc.put("link480", "http://srv64.example/d480");
        TestSupport.putDoc("movies", "m1", doc);
        MovieHolder holder = new MovieHolder();
        holder.setDocID("m1");
        holder.setMovieName("Dune");
        holder.setLink480("http://srv64.example/d480");
        // The 720 link goes in through setLink780 and is read back from the store as link780,
        // while the screen shows it in the link720 field.
        holder.setLink780("http://srv64.example/d720");
        holder.setLink1080("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateMovie.class).putExtra("all", holder);
        UpdateMovie activity = Robolectric.buildActivity(UpdateMovie.class, intent).setup().get();
        assertTrue(TestSupport.texts(activity.getWindow().getDecorView()).contains("http://srv64.example/d720"));

        // Replace rewrites the server part of each filled link, here srv64 becoming srv87, and
        // leaves the empty 1080 link empty.
        activity.findViewById(R.id.replace).performClick();
        assertEquals("http://srv87.example/d480", text(activity, R.id.link480));
        assertEquals("http://srv87.example/d720", text(activity, R.id.link720));
        assertEquals("", text(activity, R.id.link1080));

        // The cancel comes first so that the confirm is the only write. A store still holding
        // srv64 at this point shows that cancel wrote nothing.
        confirm(activity, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("http://srv64.example/d480", movie().getString("link480"));
        confirm(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://srv87.example/d480", movie().getString("link480"));
        assertEquals("http://srv87.example/d720", movie().getString("link780"));
        assertEquals("", movie().getString("link1080"));
        assertEquals("Dune", movie().getString("movieName"));
        assertTrue(activity.isFinishing());
    }
}
