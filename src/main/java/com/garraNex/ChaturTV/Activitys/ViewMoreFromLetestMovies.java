/*
 * Shows a two-column grid of movies from the Firestore "movies" collection, newest first, filtered
 * by the "flag" intent extra. onCreate picks a screen title from the flag, sets up the grid and
 * calls getMoviesData, which turns the flag into a query and attaches a paging adapter. onStart
 * and onStop then start and stop that adapter. Seven fixed flags map to a movieType value,
 * "latest" applies no filter, and any other flag is upper-cased and matched against movieGen. The
 * title and the query are chosen by separate if chains, so both must handle the same set of flags.
 */
package com.garraNex.ChaturTV.Activitys;

import android.os.Bundle;
import android.util.Log;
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

public class ViewMoreFromLetestMovies extends AppCompatActivity {

    RecyclerView recyclerView;
    MoviesAdepter adepter;
    /**
     * Set from the intent in onCreate; for unrecognised values it is replaced by its upper-case
     * form before the query is built.
     */
    String flag;
    GridLayoutManager manager;

    FirestorePagingOptions<MovieHolder> moviesOptions;
    ProgressBar progressBar;

    TextView title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_more_from_letest_movies);

        title=findViewById(R.id.title);
        progressBar=findViewById(R.id.progress);
        // Read with no default, so the caller must pass a non-null "flag"; the title chain below
        // calls equals on it directly.
        flag=getIntent().getStringExtra("flag");
        Log.d("SSSSSSJJJJJJJJJJJ", "onCreate: "+flag);

        // Each branch here has a counterpart in getMoviesData, so adding a category needs a branch
        // in both chains.
        if (flag.equals("latest")){
            title.setText("Latest Movies");
        }else if (flag.equals("bolly")){
            title.setText("Bollywood Movies");
        }else if(flag.equals("holly")){
            title.setText("Hollywood Movies");
        }else if (flag.equals("mallu")){
            title.setText("Malayalam Movies");
        }else if (flag.equals("req")){
            title.setText("Requested Movies");
        }else if (flag.equals("18+")){
            title.setText("ADULT [18+]");
        }else if (flag.equals("Amazon Prime")){
            title.setText(flag);
        }else if (flag.equals("Netflix")){
            title.setText(flag);
        }else {
            title.setText(flag);
            flag=flag.toUpperCase();
        }


        recyclerView=findViewById(R.id.moviesRecyclerView);
        recyclerView.hasFixedSize();
        // Two columns per row, so a first load of 9 documents fills four full rows and half of a
        // fifth.
        manager=new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(manager);

        getMoviesData();
    }

    private void getMoviesData() {
        Query query;
        // Only "latest" queries without a filter; every other branch adds one equality filter on
        // top of the same descending date order.
        if (flag.equals("latest")){
             query = FirebaseFirestore.getInstance().collection("movies")
                    .orderBy("date", Query.Direction.DESCENDING);
        }else if (flag.equals("bolly")){
             query = FirebaseFirestore.getInstance().collection("movies")
                    .orderBy("date", Query.Direction.DESCENDING)
                    .whereEqualTo("movieType","Bollywood");
        }else if (flag.equals("holly")){
            query = FirebaseFirestore.getInstance().collection("movies")
                    .orderBy("date", Query.Direction.DESCENDING)
                    .whereEqualTo("movieType","Hollywood");
        }else if (flag.equals("mallu")){
            query = FirebaseFirestore.getInstance().collection("movies")
                    .orderBy("date", Query.Direction.DESCENDING)
                    .whereEqualTo("movieType","Malayalam Movies");
        }else if (flag.equals("req")){
            query = FirebaseFirestore.getInstance().collection("movies")
                    .orderBy("date", Query.Direction.DESCENDING)
                    .whereEqualTo("movieType","requested");
        }else if (flag.equals("18+")){
            query=FirebaseFirestore
                    .getInstance()
                    .collection("movies")
                    .orderBy("date", Query.Direction.DESCENDING)
                    .whereEqualTo("movieType","18+");
        }else if (flag.equals("Amazon Prime")){
            query=FirebaseFirestore
                    .getInstance()
                    .collection("movies")
                    .orderBy("date", Query.Direction.DESCENDING)
                    .whereEqualTo("movieType","Amazon Prime");

        }else if (flag.equals("Netflix")){
            query=FirebaseFirestore
                    .getInstance()
                    .collection("movies")
                    .orderBy("date", Query.Direction.DESCENDING)
                    .whereEqualTo("movieType","Netflix");
        }else {
            query=FirebaseFirestore
                    .getInstance()
                    .collection("movies")
                    .orderBy("date", Query.Direction.DESCENDING)
                    .whereEqualTo("movieGen",flag);
        }

        // Same paging as the web show list: 9 documents first, then 9 per page.
        PagedList.Config config = new PagedList.Config.Builder()
                .setInitialLoadSizeHint(9)
                .setPageSize(9)
                .build();

        moviesOptions = new FirestorePagingOptions.Builder<MovieHolder>()
                .setQuery(query, config, new SnapshotParser<MovieHolder>() {
                    @NonNull
                    @Override
                    public MovieHolder parseSnapshot(@NonNull DocumentSnapshot snapshot) {
                        MovieHolder movieHolder = snapshot.toObject(MovieHolder.class);
                        // Copies the Firestore document ID onto the holder so each grid item keeps
                        // the ID of its source document.
                        movieHolder.setDocID(snapshot.getId());
                        return movieHolder;
                    }
                })
                .build();

        // The adapter is created here in onCreate, before onStart calls startListening on it.
        adepter = new MoviesAdepter(moviesOptions,this,progressBar);
        recyclerView.setAdapter(adepter);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with startListening in onStart, so paging updates run only while the screen is
        // visible.
        adepter.stopListening();

    }

    @Override
    public void onStart() {
        super.onStart();
        adepter.startListening();
    }
}
