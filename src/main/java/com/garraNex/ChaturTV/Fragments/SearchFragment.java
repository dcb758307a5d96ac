/*
 * Shows the movies whose searchKey array holds a given key, as a horizontal list that loads in
 * pages. The key is stored in the fragment arguments and read in onCreateView. onCreateView sets
 * up the RecyclerView and then calls getMoviesData. getMoviesData builds the Firestore query, the
 * page config and a parser that turns each snapshot into a MovieHolder carrying its document ID.
 * The adapter built there is kept in a field, and it listens only between onStart and onStop.
 */
package com.garraNex.ChaturTV.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

public class SearchFragment extends Fragment {

    LinearLayoutManager manager;
    String key;
    FirestorePagingOptions<MovieHolder> options;
    /**
     * Assigned only in getMoviesData, which runs from onCreateView; onStart and onStop both call
     * it, so the view must exist before the fragment starts.
     */
    MoviesAdepter adepter;
    RecyclerView recyclerView;

    /**
     * The framework recreates the fragment through this constructor and restores its arguments.
     */
    public SearchFragment() {
    }

    /**
     * The key is kept in the arguments, so a recreated fragment has it too. It is read once, when
     * the view is created.
     */
    public SearchFragment(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("key", data);
        setArguments(bundle);
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.fragment_search, container, false);
        recyclerView = view.findViewById(R.id.moviesRecyclerView);
        recyclerView.hasFixedSize();

        manager = new LinearLayoutManager(getContext());
        // Horizontal orientation, so the search results scroll sideways in a single row.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);


        // The key is put here by the one-argument constructor's bundle, and is read again whenever
        // the view is recreated.
        key = getArguments().getString("key");
        getMoviesData(key);

        return view;
    }




    private void getMoviesData(String key) {



            CollectionReference movies = FirebaseFirestore.getInstance().collection("movies");
            // array-contains matches a document only when one element of its searchKey list equals
            // the key exactly. For example, the key "action" matches ["action", "drama"] but not
            // ["Action"].
            Query query = movies.whereArrayContains("searchKey", key);

            // The first load and each later page both fetch 8 documents.
            PagedList.Config config = new PagedList.Config.Builder()
                    .setInitialLoadSizeHint(8)
                    .setPageSize(8)
                    .build();




            options = new FirestorePagingOptions.Builder<MovieHolder>()
                    .setQuery(query,config, new SnapshotParser<MovieHolder>() {
                        @NonNull
                        @Override
                        public MovieHolder parseSnapshot(@NonNull DocumentSnapshot snapshot) {
                         // toObject fills the fields by name. The snapshot ID is not one of the
                         // document's fields, so it is copied in on the next line.
                         MovieHolder movieHolder = snapshot.toObject(MovieHolder.class);
                            movieHolder.setDocID(snapshot.getId());
                            return movieHolder;
                        }
                    })
                    .build();

            adepter = new MoviesAdepter(options, getContext());
            recyclerView.setAdapter(adepter);

    }

















    /**
     * Stops Firestore updates while the fragment is not visible; this pairs with startListening in
     * onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        adepter.stopListening();
    }


    @Override
    public void onStart() {
        super.onStart();
        adepter.startListening();
    }
}
