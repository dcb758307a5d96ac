/*
 * Signs a user in, pushes two wish-list entries under UsersWishList/<uid> in the realtime
 * database, opens MainActivity and picks the drawer's fav item. The list must show the entry
 * names. A tap must open MovieDetailFromFavVisit for type "movie" and WebShowVisitFromFav for type
 * "WebShow", passing postID, name and poster as string extras.
 */
package com.garraNex.ChaturTV.Fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garraNex.ChaturTV.Activitys.MovieDetailFromFavVisit;
import com.garraNex.ChaturTV.Activitys.WebShowVisitFromFav;
import com.garraNex.ChaturTV.MainActivity;
import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** My list (drawer) lists the user's wish list; a tap opens the matching detail screen. */
@RunWith(RobolectricTestRunner.class)
public class MyListTest {

    @Test
    public void listsTheWishListAndOpensMovieOrShow() {
        // The entries are written under the uid that signIn returns, because the list is read for
        // the signed-in user.
        String uid = TestSupport.signIn("viewer@example.com");
        // Each entry holds a postID, a name and a type. The poster URL is built from the postID,
        // so each expected poster can be rebuilt from its entry.
        String[][] entries = {{"m1", "Dune", "movie"}, {"w1", "Silent Valley", "WebShow"}};
        for (String[] e : entries) {
            Map<String, Object> entry = new HashMap<>();
            entry.put("postID", e[0]);
            entry.put("name", e[1]);
            entry.put("type", e[2]);
            entry.put("poster", "http://127.0.0.1/" + e[0] + ".jpg");
            // push creates keys in time order, so Dune is stored before Silent Valley, which is
            // the order the list must show.
            FirebaseDatabase.getInstance().getReference().child("UsersWishList").child(uid).push().setValue(entry);
        }
        MainActivity main = TestSupport.startMainActivity();
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.fav, 0);
        // Lets the fragment transaction and the database reads finish before the list is
        // inspected.
        TestSupport.settle();

        RecyclerView list = main.findViewById(R.id.myListRecyclerView);
        assertEquals(Arrays.asList("Dune", "Silent Valley"), TestSupport.texts(list));
        // screens[i] is the expected screen for entries[i], so the types "movie" and "WebShow" map
        // to these two classes in order.
        Class<?>[] screens = {MovieDetailFromFavVisit.class, WebShowVisitFromFav.class};
        for (int i = 0; i < 2; i++) {
            list.getChildAt(i).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(entries[i][0], next.getStringExtra("postID"));
            assertEquals(entries[i][1], next.getStringExtra("name"));
            assertEquals("http://127.0.0.1/" + entries[i][0] + ".jpg", next.getStringExtra("poster"));
        }
    }
}
