/*
 * Shows the signed-in user's notifications from the Realtime Database path Notifications/<uid>,
 * after a local welcome message. Guests see a login prompt instead, and no listener is added for
 * them. Each data change rebuilds the list, stores the server-side count in the noteFlag
 * preferences under "count", and scrolls to the newest entry. The clear button deletes the user's
 * node and resets that count to zero. The other buttons open the login and request screens.
 */
package com.garraNex.ChaturTV.Activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garraNex.ChaturTV.Adepters.NotificationAdepter;
import com.garraNex.ChaturTV.Holders.NotificationHolder;
import com.garraNex.ChaturTV.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class NotifiacationActivity extends AppCompatActivity {
    LinearLayout linearLayout;
    Button loginBTN, clerNotes ,addRequast;
    ProgressBar progressBar;
    LinearLayout btnLayout;
    /**
     * Reused across listener calls, and after each rebuild its element 0 is the welcome message.
     */
    List<NotificationHolder> list;
    RecyclerView recyclerView;
    NotificationAdepter adepter;
    /**
     * Captured once in onCreate, so onRestart can compare it with the current sign-in state.
     */
    FirebaseUser user;
    /** The lasting listener on the user's notes and where it listens, removed in onDestroy. */
    DatabaseReference notesRef;
    ValueEventListener notesListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifiacation);
        linearLayout = (LinearLayout)findViewById(R.id.notLogin);
        loginBTN = (Button)findViewById(R.id.loginBTN);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        btnLayout = (LinearLayout)findViewById(R.id.btnLayout);
        addRequast = (Button)findViewById(R.id.addReq);
        clerNotes = (Button)findViewById(R.id.clerNotes);

        FirebaseAuth auth = FirebaseAuth.getInstance();
      user = auth.getCurrentUser();
        list = new ArrayList<>();
        recyclerView = findViewById(R.id.myListRecyclerView);
        recyclerView.hasFixedSize();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        if(user!=null){
            linearLayout.setVisibility(View.GONE);
            loginBTN.setVisibility(View.GONE);
            getNotificationData();
        }else{
            // Guests get no spinner and no clear or request buttons.
            progressBar.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            loginBTN.setVisibility(View.VISIBLE);
            btnLayout.setVisibility(View.GONE);
        }

        loginBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),LoginActivity.class));
            }
        });

        clerNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearNote();
            }
        });

        addRequast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), RequastMovie.class));
            }
        });
    }

    /**
     * Queries Notifications ordered by key for the key equal to the uid, which matches at most the
     * node getNotificationData listens on, and removes it. The count is reset inside the loop, so
     * it stays as it was when the user has no node. Removing the node fires the lasting listener,
     * which rebuilds the list with just the welcome message and writes a count of 0 again.
     */
    private void clearNote() {

       DatabaseReference myRef = FirebaseDatabase.getInstance().getReference().child("Notifications");

        Query applesQuery = myRef.orderByKey().equalTo(user.getUid());

        applesQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot appleSnapshot: dataSnapshot.getChildren()) {
                    appleSnapshot.getRef().removeValue();
                    SharedPreferences sp = getSharedPreferences("noteFlag",MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putLong("count",0);
                    editor.apply();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(NotifiacationActivity.this, "Notifications not cleared", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void getNotificationData() {
       FirebaseDatabase database = FirebaseDatabase.getInstance();
        // The chained assignment keeps the reference so that onDestroy can remove the listener
        // from the same place.
        DatabaseReference myRef = notesRef = database.getReference().child("Notifications").child(user.getUid());
        // This listener fires again on every change until onDestroy removes it, so the list is
        // rebuilt from scratch each time.
        notesListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                list.clear();
                NotificationHolder firstMassage = new NotificationHolder(
                  "Hey Welcome,"+user.getDisplayName()+"\n\n" +
                  "Our Users are KING for Ous"+"\n\n" +
                  "You can watch your favorite movies and shows in our app." +
                  " If we've missed any movie that you want to watch, please do send movie request " +
                  "from navigation or setting and we'll fulfill your request within 24hrs and let you know.\n\n" +
                  "Thank you for choosing ChaturTV.\n- Team ChaturTV");

                  list.add(firstMassage);

                SharedPreferences sp = getSharedPreferences("noteFlag",MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // The stored count excludes the welcome message. With 3 children the list holds 4
                // items and count is 3.
                editor.putLong("count",snapshot.getChildrenCount());
                editor.apply();
                for(DataSnapshot snapshot1 : snapshot.getChildren()) {
                    // getValue maps each child onto NotificationHolder by field name.
                    NotificationHolder notificationHolder = snapshot1.getValue(NotificationHolder.class);
                    list.add(notificationHolder);
                }

                    // A new adapter is set on each change instead of the old one being updated.
                    adepter = new NotificationAdepter(list, NotifiacationActivity.this);
                    recyclerView.setAdapter(adepter);
                    adepter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                    // The position is at least 0 because the welcome message is always present.
                    // With 3 notes, it scrolls to position 3.
                    recyclerView.scrollToPosition(list.size() - 1);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // The spinner is hidden on failure too, so it never keeps spinning after an error.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(NotifiacationActivity.this, "Notifications not loaded", Toast.LENGTH_SHORT).show();
            }
        });



    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A guest who signed in from the login part comes back here: build the screen again for
        // the signed-in user.
        if (user == null && FirebaseAuth.getInstance().getCurrentUser() != null) recreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guests never add the listener.
        if (notesListener != null) notesRef.removeEventListener(notesListener);
    }
}
