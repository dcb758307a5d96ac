/*
 * Builds a Firestore query over "movies" sorted by "date" descending and wraps it in paging
 * options that fetch nine documents per page. It hands the options to MoviesAdepter together with
 * the progress bar. The adapter is created in onCreateView and listens only between onStart and
 * onStop.
 */
package com.garraNex.ChaturTV.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garraNex.ChaturTV.Adepters.MoviesAdepter;
import com.garraNex.ChaturTV.Holders.MovieHolder;
import com.garraNex.ChaturTV.R;
import com.firebase.ui.firestore.SnapshotParser;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

/**
 * Lists every movie with the newest "date" first, in a vertical paged list (twin of WebShowFrag).
 */
public class MoviesFrag extends Fragment {

    RecyclerView recyclerView;
    MoviesAdepter moviesAdepter;
    FirestorePagingOptions<MovieHolder> options;
    ProgressBar progress;

    public MoviesFrag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movies, container, false);

        progress = view.findViewById(R.id.progress);
        recyclerView = view.findViewById(R.id.moviesRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        getMoviesData();
        return view;
    }

    private void getMoviesData() {
        Query query = FirebaseFirestore.getInstance().collection("movies").orderBy("date", Query.Direction.DESCENDING);

        // The initial load hint matches the page size, so the first load fetches nine documents
        // rather than the paging library's default of three pages.
        PagedList.Config config = new PagedList.Config.Builder()
                .setInitialLoadSizeHint(9)
                .setPageSize(9)
                .build();

        options = new FirestorePagingOptions.Builder<MovieHolder>()
                .setQuery(query, config, new SnapshotParser<MovieHolder>() {
                    @NonNull
                    @Override
                    public MovieHolder parseSnapshot(@NonNull DocumentSnapshot snapshot) {
                        // The parser runs once per document. toObject fills the mapped fields, and
                        // the document id, which is not a stored field, is added afterwards.
                        MovieHolder movieHolder = snapshot.toObject(MovieHolder.class);
                        // MovieDetails finds the movie by docID (reviews, favourites).
                        movieHolder.setDocID(snapshot.getId());
                        return movieHolder;
                    }
                })
                .build();

        moviesAdepter = new MoviesAdepter(options, getContext(), progress);
        recyclerView.setAdapter(moviesAdepter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here pairs with onStart, so no snapshot reaches the adapter while the fragment
        // is off screen.
        moviesAdepter.stopListening();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreateView has already run by the time onStart is called, so the adapter exists when
        // listening starts.
        moviesAdepter.startListening();
    }
}
