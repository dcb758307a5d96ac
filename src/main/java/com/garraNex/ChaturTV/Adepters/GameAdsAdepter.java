/*
 * Adapts a caller-owned list of promo items to a RecyclerView, inflating game_ads_item for each
 * row and letting Glide fetch each item's image URL into it. The adapter keeps the list by
 * reference, so the caller must call a notify method after changing it.
 */
package com.garraNex.ChaturTV.Adepters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garraNex.ChaturTV.Holders.GameAdsHolder;
import com.garraNex.ChaturTV.R;

import java.util.List;

/**
 * Game promo row: one full-width image a page.
 */
public class GameAdsAdepter extends RecyclerView.Adapter<GameAdsAdepter.ViewHolder> {
    Context context;
    List<GameAdsHolder> list;

    public GameAdsAdepter(Context context, List<GameAdsHolder> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_ads_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide is tied to the stored context. Loading into a recycled ImageView replaces any
        // earlier request for that view, so a fast scroll does not show the previous row's image.
        Glide.with(context)
                .load(list.get(position).getImg())
                .into(holder.img);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.gameImg);
        }
    }
}
