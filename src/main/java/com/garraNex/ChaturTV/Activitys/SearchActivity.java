/*
 * Shows search results for the "query" intent extra as two horizontal lists: movies from the
 * "movies" collection and web shows from "WebShows". getMoviesData and getWebSeriasData each build
 * a paged Firestore query over documents whose searchKey array contains the key. Each parses every
 * snapshot into a holder carrying its document ID and attaches an adapter, and both adapters share
 * one progress bar. onStart and onStop start and stop both adapters, which exist only after
 * onCreate has run both builders.
 */
package com.garraNex.ChaturTV.Activitys;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garraNex.ChaturTV.Adepters.MoviesAdepter;
import com.garraNex.ChaturTV.Adepters.WebShowAdepter;
import com.garraNex.ChaturTV.Holders.MovieHolder;
import com.garraNex.ChaturTV.Holders.WebShowHolder;
import com.garraNex.ChaturTV.R;
import com.firebase.ui.firestore.SnapshotParser;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

public class SearchActivity extends AppCompatActivity {
    RecyclerView recyclerView,webShowRecyclerView;
    FirestorePagingOptions<MovieHolder> moviesOptions;
    MoviesAdepter adepter;
    WebShowAdepter webShowAdepter;
    LinearLayoutManager manager;
    LinearLayoutManager webShowManager;
    String key;
    ProgressBar progressBar;
    ImageView NodataBoxbox;
    FirestorePagingOptions<WebShowHolder> options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        progressBar = findViewById(R.id.progressBar);
        key = getIntent().getStringExtra("query");
        recyclerView = findViewById(R.id.moviesRecyclerView);
        webShowRecyclerView = findViewById(R.id.webShowRecyclerView);
        recyclerView.hasFixedSize();
        webShowRecyclerView.hasFixedSize();
        manager = new LinearLayoutManager(SearchActivity.this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        webShowManager = new LinearLayoutManager(SearchActivity.this);
        webShowManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        webShowRecyclerView.setLayoutManager(webShowManager);
        getMoviesData(key);
        getWebSeriasData(key);
    }

    private void getWebSeriasData(String key) {
        // whereArrayContains matches whole array elements, so the key must equal one stored
        // searchKey entry exactly; for example "bat" does not match an entry "batman".
        Query query = FirebaseFirestore.getInstance().collection("WebShows")
                .whereArrayContains("searchKey", key);
        // The first load asks for 4 documents, and each later page asks for 4 more, fetched as the
        // user scrolls along the row.
        PagedList.Config config = new PagedList.Config.Builder()
                .setInitialLoadSizeHint(4)
                .setPageSize(4)
                .build();
        options = new FirestorePagingOptions.Builder<WebShowHolder>()
                .setQuery(query, config, new SnapshotParser<WebShowHolder>() {
                    @NonNull
                    @Override
                    public WebShowHolder parseSnapshot(@NonNull DocumentSnapshot snapshot) {
                        // The snapshot's document ID is copied onto the card, so each row carries
                        // the ID of the document it came from.
                        WebShowHolder cardHolder = snapshot.toObject(WebShowHolder.class);
                        cardHolder.setPostID(snapshot.getId());
                        return cardHolder;

                    }
                }).build();
        // Both adapters receive the same progress bar.
        webShowAdepter = new WebShowAdepter(options, SearchActivity.this, progressBar);
        webShowRecyclerView.setAdapter(webShowAdepter);
    }

    private void getMoviesData(String key) {
        Query query = FirebaseFirestore.getInstance().collection("movies")
                .whereArrayContains("searchKey", key);
        PagedList.Config config = new PagedList.Config.Builder()
                .setInitialLoadSizeHint(4)
                .setPageSize(4)
                .build();
     moviesOptions = new FirestorePagingOptions.Builder<MovieHolder>()
                .setQuery(query, config, new SnapshotParser<MovieHolder>() {
                    @NonNull
                    @Override
                    public MovieHolder parseSnapshot(@NonNull DocumentSnapshot snapshot) {
                        MovieHolder cardHolder = snapshot.toObject(MovieHolder.class);
                        // Same parsing as the web-show query, but the movie holder stores the ID
                        // through setDocID.
                        cardHolder.setDocID(snapshot.getId());
                        return cardHolder;

                    }
                }).build();

        adepter = new MoviesAdepter(moviesOptions, SearchActivity.this, progressBar);
        recyclerView.setAdapter(adepter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here pairs with startListening in onStart, so the adapters listen for changes
        // only while the screen is started.
        adepter.stopListening();
        webShowAdepter.stopListening();
    }

    @Override
    public void onStart() {
        super.onStart();
        adepter.startListening();
        webShowAdepter.startListening();

    }
}
