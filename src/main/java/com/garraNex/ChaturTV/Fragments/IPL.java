/*
 * Builds the IPL tab from two Firestore collections: channels fill a horizontal list and matches
 * fill a vertical one, each through its own adapter over a list this fragment owns. onCreateView
 * creates the lists and adapters before starting both one-time reads, so the success callbacks can
 * refill them in place and notify. The two reads are independent and may finish in either order.
 * Only the channel read hides the shared progress bar.
 */
package com.garraNex.ChaturTV.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garraNex.ChaturTV.Adepters.ChannelAdepter;
import com.garraNex.ChaturTV.Adepters.TempAdepter;
import com.garraNex.ChaturTV.Holders.AdsHolder;
import com.garraNex.ChaturTV.Holders.ChannelHolde;
import com.garraNex.ChaturTV.Holders.TempHolder;
import com.garraNex.ChaturTV.R;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

/**
 * The IPL tab: live channels from Firestore "IPL" and matches from "IPLMatches". The channel
 * player gets the ad plugin's player_a id when the ads config had arrived.
 */
public class IPL extends Fragment {

    AdsHolder adsHolder;
    RecyclerView channelRecyclerView, matchRecyclerView;
    ProgressBar progress;
    List<ChannelHolde> channelList;
    List<TempHolder> matchList;
    ChannelAdepter channelAdepter;
    TempAdepter tempAdepter;

    /**
     * Used when the framework recreates the fragment; adsHolder then stays null and the channel
     * adapter gets no player id.
     */
    public IPL() {
        // Required empty public constructor
    }

    public IPL(AdsHolder adsHolder) {
        this.adsHolder = adsHolder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ipl, container, false);

        progress = view.findViewById(R.id.progress);
        channelRecyclerView = view.findViewById(R.id.channelRecyclerView);
        matchRecyclerView = view.findViewById(R.id.matchRecyclerView);
        channelRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        matchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        channelList = new ArrayList<>();
        matchList = new ArrayList<>();
        channelAdepter = new ChannelAdepter(channelList, getContext(), adsHolder != null ? adsHolder.getPlayer_a() : null);
        tempAdepter = new TempAdepter(matchList, getContext());
        channelRecyclerView.setAdapter(channelAdepter);
        matchRecyclerView.setAdapter(tempAdepter);

        getChannels();
        getMatches();
        return view;
    }

    private void getChannels() {
        FirebaseFirestore.getInstance().collection("IPL").get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                // Clearing first makes a repeated read replace the list instead of appending
                // duplicates. toObject maps each document's fields onto ChannelHolde's public
                // fields.
                channelList.clear();
                for (DocumentSnapshot ds : queryDocumentSnapshots.getDocuments()) {
                    channelList.add(ds.toObject(ChannelHolde.class));
                }
                // notifyDataSetChanged redraws every row, since the whole list may have changed in
                // size and order.
                channelAdepter.notifyDataSetChanged();
                // The bar hides even when the collection is empty, because a successful empty read
                // still lands here; a failed read never does.
                progress.setVisibility(View.GONE);
            }
        });
    }

    private void getMatches() {
        FirebaseFirestore.getInstance().collection("IPLMatches").get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                // The match read does not touch the progress bar, so matches can appear while the
                // bar still spins for channels.
                matchList.clear();
                for (DocumentSnapshot ds : queryDocumentSnapshots.getDocuments()) {
                    matchList.add(ds.toObject(TempHolder.class));
                }
                tempAdepter.notifyDataSetChanged();
            }
        });
    }
}
