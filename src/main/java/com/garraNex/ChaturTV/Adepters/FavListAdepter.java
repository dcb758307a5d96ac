/*
 * Lists saved favourites with a poster and a name, and opens a detail screen chosen by each item's
 * type. A tap on a "movie" item opens MovieDetailFromFavVisit and a "WebShow" item opens
 * WebShowVisitFromFav, both with postID, poster and name extras; any other type does nothing on
 * tap. The progress bar passed in by the caller is hidden as soon as a row binds.
 */
package com.garraNex.ChaturTV.Adepters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garraNex.ChaturTV.Activitys.MovieDetailFromFavVisit;
import com.garraNex.ChaturTV.Activitys.WebShowVisitFromFav;
import com.garraNex.ChaturTV.Holders.MyLishHolder;
import com.garraNex.ChaturTV.R;

import java.util.List;

public class FavListAdepter extends RecyclerView.Adapter<FavListAdepter.ViewHolder> {
    List<MyLishHolder> list;
    Context context;
    ProgressBar progressBar;
    /**
     * Leaves list, context and progressBar null; they must be set before the adapter is used.
     */
    public FavListAdepter() {

    }

    public FavListAdepter(List<MyLishHolder> list, Context context, ProgressBar progressBar) {
        this.list = list;
        this.context = context;
        // The progress bar belongs to the caller's screen; this adapter only hides it.
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.fav_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyLishHolder myLishHolder=list.get(position);
        holder.movieName.setText(myLishHolder.getName());
        Glide.with(context)
                .load(myLishHolder.getPoster())
                .into(holder.poster);
        // Runs on every bind, which matters only for the first row; with an empty list no row
        // binds and the bar stays visible.
        progressBar.setVisibility(View.GONE);
        holder.mainLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // equals is case-sensitive, so a type of "Movie" or "webshow" matches neither
                // branch and the tap is ignored.
                if (myLishHolder.getType().equals("movie")) {
                    Intent intent=new Intent(context, MovieDetailFromFavVisit.class);
                    intent.putExtra("postID",myLishHolder.getPostID());
                    intent.putExtra("poster",myLishHolder.getPoster());
                    intent.putExtra("name",myLishHolder.getName());
                    // FLAG_ACTIVITY_NEW_TASK lets the launch work even when context is not an
                    // activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (myLishHolder.getType().equals("WebShow")) {
                    Intent intent=new Intent(context, WebShowVisitFromFav.class);
                    intent.putExtra("postID",myLishHolder.getPostID());
                    intent.putExtra("poster",myLishHolder.getPoster());
                    intent.putExtra("name",myLishHolder.getName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView poster;
        TextView movieName;
        RelativeLayout mainLay;
        /**
         * Looks up the poster, name and clickable root once per inflated row.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            poster=itemView.findViewById(R.id.poster);
            movieName=itemView.findViewById(R.id.movieName);
            mainLay=itemView.findViewById(R.id.mainLay);
        }
    }

}
