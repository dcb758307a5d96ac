/*
 * Shows the signed-in user's saved titles by listening to their node in Firebase Realtime Database
 * and rebuilding a list that FavListAdepter reads by reference. With no signed-in user nothing is
 * read and the progress bar is hidden at once. Each data change replaces the whole list. The
 * progress bar is hidden here only for an empty result or a cancelled read.
 */
package com.garraNex.ChaturTV.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garraNex.ChaturTV.Adepters.FavListAdepter;
import com.garraNex.ChaturTV.Holders.MyLishHolder;
import com.garraNex.ChaturTV.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's wish list (UsersWishList/<uid>), kept in step with every change.
 */
public class MyList extends Fragment {

    RecyclerView recyclerView;
    ProgressBar progress;
    List<MyLishHolder> list;
    FavListAdepter favListAdepter;

    public MyList() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_list, container, false);

        progress = view.findViewById(R.id.progress);
        recyclerView = view.findViewById(R.id.myListRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        list = new ArrayList<>();
        favListAdepter = new FavListAdepter(list, getContext(), progress);
        recyclerView.setAdapter(favListAdepter);

        // The user is looked up once, when the view is built; signing in later does not start the
        // listener until the view is created again.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            getMyList(user);
        } else {
            progress.setVisibility(View.GONE);
        }
        return view;
    }

    private void getMyList(FirebaseUser user) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("UsersWishList").child(user.getUid());
        // A lasting listener, so removals made on the detail screens show when coming back.
        ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clearing first turns each snapshot into a full replacement, since the listener
                // delivers the entire node every time, not only the changed child.
                list.clear();
                for (DataSnapshot data : snapshot.getChildren()) {
                    // Each child becomes one MyLishHolder, in the database's key order.
                    list.add(data.getValue(MyLishHolder.class));
                }
                favListAdepter.notifyDataSetChanged();
                // FavListAdepter hides the bar when it binds a row; an empty list binds none.
                if (list.isEmpty()) {
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A cancelled read, such as one refused by database rules, leaves the list as it
                // was and only stops the spinner.
                progress.setVisibility(View.GONE);
            }
        });
    }
}
