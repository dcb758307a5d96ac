/*
 * Shows Marathi movies from the movies collection in a three-column grid, newest date first,
 * loaded nine at a time. onCreate sets up the grid, then getMoviesData builds Firestore paging
 * options and a MoviesAdepter that also receives the progress bar. The adapter listens only
 * between onStart and onStop. Because onStart uses the adapter, getMoviesData must run in
 * onCreate.
 */
package com.garraNex.ChaturTV.Activitys;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garraNex.ChaturTV.Adepters.MoviesAdepter;
import com.garraNex.ChaturTV.Holders.MovieHolder;
import com.garraNex.ChaturTV.R;
import com.firebase.ui.firestore.SnapshotParser;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

public class MoreMoviesOfMarathi extends AppCompatActivity {
    TextView title;
    String flag;
    GridLayoutManager manager;
    RecyclerView recyclerView;

    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_movies_of_marathi);

        title = (TextView)findViewById(R.id.title);
        progressBar = findViewById(R.id.progress);
        flag = getIntent().getStringExtra("flag");
        recyclerView = findViewById(R.id.moviesRecyclerView);
        recyclerView.hasFixedSize();
        manager = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(manager);
        getMoviesData();
    }

    MoviesAdepter adepter;
    FirestorePagingOptions<MovieHolder> moviesOptions;

    private void getMoviesData() {


        // An equality filter on movieType combined with ordering on date needs a Firestore
        // composite index on those two fields.
        Query query = FirebaseFirestore.getInstance().collection("movies").orderBy("date", Query.Direction.DESCENDING)
                .whereEqualTo("movieType", "Marathi Movies");
        // Both the first load and each later page are 9 documents, which is three full rows of the
        // 3-column grid.
        PagedList.Config config = new PagedList.Config.Builder()
                .setInitialLoadSizeHint(9)
                .setPageSize(9)
                .build();

        moviesOptions = new FirestorePagingOptions.Builder<MovieHolder>()
                .setQuery(query,config, new SnapshotParser<MovieHolder>() {
                    @NonNull
                    @Override
                    public MovieHolder parseSnapshot(@NonNull DocumentSnapshot snapshot) {
                        MovieHolder movieHolder = snapshot.toObject(MovieHolder.class);
                        // The document ID is not a stored field, so it is copied onto each parsed
                        // object here.
                        movieHolder.setDocID(snapshot.getId());
                        return movieHolder;
                    }
                })
                .build();

        adepter = new MoviesAdepter(moviesOptions,this,progressBar);
        recyclerView.setAdapter(adepter);


    }


    @Override
    public void onStop() {
        super.onStop();
        // Pairs with startListening in onStart, so no query updates reach the adapter while the
        // screen is hidden.
        adepter.stopListening();

    }

    @Override
    public void onStart() {
        super.onStart();
        adepter.startListening();

    }
}
