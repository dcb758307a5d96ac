/*
 * Pages movie documents from Firestore through FirebaseUI's FirestorePagingAdapter and binds each
 * MovieHolder's name, poster and release date into a row. The base class loads pages and calls
 * onBindViewHolder with the converted model, and tapping a row sends the whole model as the "all"
 * extra to MovieDetails. onLoadingStateChanged hides the optional progress bar once a page has
 * loaded, and on a search screen also when loading finishes with no results.
 */
package com.garraNex.ChaturTV.Adepters;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.garraNex.ChaturTV.Activitys.MovieDetails;
import com.garraNex.ChaturTV.Activitys.SearchActivity;
import com.garraNex.ChaturTV.Holders.MovieHolder;
import com.garraNex.ChaturTV.R;
import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.firebase.ui.firestore.paging.LoadingState;

public class MoviesAdepter extends FirestorePagingAdapter<MovieHolder, MoviesAdepter.ViewHolder> {

    Context context;
    /**
     * Stays null when the two-argument constructor is used.
     */
    ProgressBar progressBar;

    public MoviesAdepter(@NonNull FirestorePagingOptions<MovieHolder> options, Context context) {
        super(options);
        this.context = context;
    }

    public MoviesAdepter(@NonNull FirestorePagingOptions<MovieHolder> options, Context context, ProgressBar progressBar) {
        super(options);
        this.context = context;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context, while the Glide and intent calls below use the
        // stored context.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    protected void onBindViewHolder(@NonNull MoviesAdepter.ViewHolder holder, int position, @NonNull MovieHolder model) {
        Log.d("SSSSSSSSAA", "onBindViewHolder: " + model.getMovieName());
        holder.movieName.setText(model.getMovieName());
        // A new factory is built on each bind; enabling cross-fade fades the old drawable out
        // while the poster fades in.
        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk, so posters
        // scrolled back into view reload without the network.
        Glide
                .with(context)
                .load(model.getPoster())
                .transition(DrawableTransitionOptions.withCrossFade(factory))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.poster);

        holder.year.setText(model.getReleaseDate());

        holder.mainLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, MovieDetails.class);
                // Passing the model as an extra requires MovieHolder to be Serializable or
                // Parcelable.
                intent.putExtra("all", model);
                intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }

    @Override
    protected void onLoadingStateChanged(@NonNull LoadingState state) {
        // Calls the base implementation before reacting to the new state.
        super.onLoadingStateChanged(state);
        switch (state) {
            case LOADING_INITIAL:
                Log.d("SSSSSSSSSS", "load Inital: " + getItemCount());

                break;
            case LOADING_MORE:
                Log.d("SSSSSSSSSS", "load More: " + getItemCount());
                break;
            case LOADED:
                Log.d("SSSSSSSSSS", "loadded: " + getItemCount());
                // Compares the exact runtime class, so a subclass of SearchActivity or a wrapping
                // context takes the else branch.
                if (context.getClass().equals(SearchActivity.class)) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
                break;
            case FINISHED:
                Log.d("SSSSSSSSSS", "FINISH: " + getItemCount());
                if (context.getClass().equals(SearchActivity.class)) {
                    // On a search screen the bar is hidden at FINISHED only when nothing came
                    // back; with results it was already hidden at LOADED.
                    if (getItemCount() == 0) {
                        progressBar.setVisibility(View.GONE);
                    }
                }else {

                    Log.d("SSSSSSSSSS", "madhe jat nahi: " + getItemCount());
                }


                break;
            // An error leaves the progress bar as it was.
            case ERROR:
                break;
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView poster;
        TextView movieName;
        RelativeLayout mainLay;
        TextView year;

        /**
         * Looks up the poster, name, clickable root and year view once per inflated row.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.poster);
            movieName = itemView.findViewById(R.id.movieName);
            mainLay = itemView.findViewById(R.id.mainLay);
            year = itemView.findViewById(R.id.year);
        }
    }
}
