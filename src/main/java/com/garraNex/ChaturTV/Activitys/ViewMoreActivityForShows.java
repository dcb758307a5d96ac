/*
 * Shows a vertical, paged list of web shows from the Firestore "WebShows" collection, newest
 * first. onCreate reads the "flag" intent extra, sets up the list and calls getWebShowData, which
 * builds the query and attaches a paging adapter. onStart and onStop then start and stop that
 * adapter, so it has to exist before onStart runs. A flag of "latest" lists every show; any other
 * value filters on movieGen.
 */
package com.garraNex.ChaturTV.Activitys;

import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garraNex.ChaturTV.Adepters.WebShowAdepter;
import com.garraNex.ChaturTV.Holders.WebShowHolder;
import com.garraNex.ChaturTV.R;
import com.firebase.ui.firestore.SnapshotParser;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

public class ViewMoreActivityForShows extends AppCompatActivity {

    RecyclerView recyclerView;
    WebShowAdepter webShowAdepter;
    FirestorePagingOptions<WebShowHolder> options;

    /**
     * Chosen by the caller: "latest" means no filter, and any other value is matched exactly
     * against each show's movieGen field.
     */
    String flag;
    LinearLayoutManager manager;

    ProgressBar progress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_more_for_shows);

        // Read with no default, so the caller must supply a non-null "flag"; getWebShowData calls
        // equals on it directly.
        flag=getIntent().getStringExtra("flag");
        Log.d("QQQQQQQQQQQ", "onCreate: "+flag);

        progress=findViewById(R.id.progress);
        recyclerView=findViewById(R.id.webShowRecyclerView);
        recyclerView.hasFixedSize();
        manager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        // Called last, so the flag and the RecyclerView are ready when the adapter is built and
        // attached.
        getWebShowData();
    }

    private void getWebShowData() {
        Query query;

        if (flag.equals("latest")){
            query = FirebaseFirestore.getInstance()
                    .collection("WebShows")
                    .orderBy("date", Query.Direction.DESCENDING);
        }else {
            query = FirebaseFirestore.getInstance()
                    .collection("WebShows")
                    .orderBy("date", Query.Direction.DESCENDING)
                    .whereEqualTo("movieGen",flag);
        }

        // Loads 9 documents first, then 9 more per page as the list scrolls.
        PagedList.Config config = new PagedList.Config.Builder()
                .setInitialLoadSizeHint(9)
                .setPageSize(9)
                .build();

        options = new FirestorePagingOptions.Builder<WebShowHolder>()
                .setQuery(query, config, new SnapshotParser<WebShowHolder>() {
                    @NonNull
                    @Override
                    public WebShowHolder parseSnapshot(@NonNull DocumentSnapshot snapshot) {
                        // Maps the document fields onto the holder, then stores the document ID on
                        // it so each item carries the ID of its source document.
                        WebShowHolder webShowHolder = snapshot.toObject(WebShowHolder.class);
                        webShowHolder.setPostID(snapshot.getId());
                        return  webShowHolder;
                    }
                })
                .build();

        webShowAdepter = new WebShowAdepter(options, ViewMoreActivityForShows.this,progress);
        recyclerView.setAdapter(webShowAdepter);

    }


    @Override
    public void onStop() {
        super.onStop();
        // Pairs with startListening in onStart, so Firestore paging updates run only while the
        // screen is visible.
        webShowAdepter.stopListening();
    }

    @Override
    public void onStart() {
        super.onStart();
        webShowAdepter.startListening();
    }
}
