/*
 * Lists every document in the WebShows collection, newest date first, as a vertical list that
 * loads in pages. onCreateView finds the progress bar and the RecyclerView and then calls
 * getWebShowData. getWebShowData builds the query, a config of 9 items per page and a parser that
 * copies each snapshot ID into postID. The progress bar goes to the adapter together with the
 * paging options. The adapter listens to Firestore only between onStart and onStop.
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

import com.garraNex.ChaturTV.Adepters.WebShowAdepter;
import com.garraNex.ChaturTV.Holders.WebShowHolder;
import com.garraNex.ChaturTV.R;
import com.firebase.ui.firestore.SnapshotParser;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

public class WebShowFrag extends Fragment {


    //components
    RecyclerView recyclerView;
    LinearLayoutManager manager;
    /**
     * Built in getWebShowData during onCreateView; onStart and onStop use it afterwards.
     */
    WebShowAdepter webShowAdepter;
    FirestorePagingOptions<WebShowHolder> options;
    ProgressBar progress;


    public WebShowFrag() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_web_show, container, false);

        progress = view.findViewById(R.id.progress);
        recyclerView = view.findViewById(R.id.webShowRecyclerView);
        recyclerView.hasFixedSize();
        // Vertical and not reversed, so the newest show from the query sits at the top.
        manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        getWebShowData();


        return view;
    }



    private void getWebShowData() {

        CollectionReference webShows = FirebaseFirestore.getInstance().collection("WebShows");
        // Descending order on date puts the latest show first. Firestore's orderBy leaves out
        // documents that have no date field.
        Query query = webShows.orderBy("date", Query.Direction.DESCENDING);


        // Both the initial load and every following page ask for 9 documents.
        PagedList.Config config = new PagedList.Config.Builder()
                .setInitialLoadSizeHint(9)
                .setPageSize(9)
                .build();


        options = new FirestorePagingOptions.Builder<WebShowHolder>()
                .setQuery(query, config, new SnapshotParser<WebShowHolder>() {
                    @NonNull
                    @Override
                    public WebShowHolder parseSnapshot(@NonNull DocumentSnapshot snapshot) {
                        // Fields are mapped by name. postID is not stored in the document, so it
                        // is set from the snapshot ID straight after mapping.
                        WebShowHolder webShowHolder = snapshot.toObject(WebShowHolder.class);
                        webShowHolder.setPostID(snapshot.getId());
                        return webShowHolder;
                    }
                })
                .build();

        // The progress bar is passed along so the adapter can work with it; the fragment itself
        // never changes it.
        webShowAdepter = new WebShowAdepter(options, getContext(),progress);
        recyclerView.setAdapter(webShowAdepter);

    }









    @Override
    public void onStop() {
        super.onStop();
        // Pairs with startListening in onStart, so no Firestore updates arrive while the fragment
        // is stopped.
        webShowAdepter.stopListening();
    }

    @Override
    public void onStart() {
        super.onStart();
        webShowAdepter.startListening();
    }
}
