/*
 * Binds pages of WebShowHolder documents, fetched by FirestorePagingAdapter from the caller's
 * options, into movie_item rows showing title, poster and release date. Paging progress arrives
 * through onLoadingStateChanged, which hides the optional progress bar once a page is in, or when
 * a search ends with no rows.
 */
package com.garraNex.ChaturTV.Adepters;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.garraNex.ChaturTV.Activitys.SearchActivity;
import com.garraNex.ChaturTV.Activitys.WebShowDetails;
import com.garraNex.ChaturTV.Holders.WebShowHolder;
import com.garraNex.ChaturTV.R;
import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.firebase.ui.firestore.paging.LoadingState;

/**
 * Paged Firestore adapter for web shows, the twin of MoviesAdepter. A tap opens WebShowDetails
 * with the whole model.
 */
public class WebShowAdepter extends FirestorePagingAdapter<WebShowHolder, WebShowAdepter.ViewHolder> {

    Context context;
    /**
     * Null when the two-argument constructor is used; the LOADED case checks for that before
     * hiding it.
     */
    ProgressBar progressBar;

    public WebShowAdepter(@NonNull FirestorePagingOptions<WebShowHolder> options, Context context) {
        super(options);
        this.context = context;
    }

    public WebShowAdepter(@NonNull FirestorePagingOptions<WebShowHolder> options, Context context, ProgressBar progressBar) {
        super(options);
        this.context = context;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull WebShowHolder model) {
        holder.movieName.setText(model.getMovieName());
        // Enabling cross-fade on the factory makes the new poster fade over any placeholder
        // instead of being drawn on top of it.
        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        // DiskCacheStrategy.ALL keeps both the downloaded original and the resized poster on disk,
        // so rebinding a row after a scroll need not fetch it again.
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
                // WebShowDetails reads the model back from the Serializable extra "all".
                Intent intent = new Intent(context, WebShowDetails.class);
                intent.putExtra("all", model);
                // NEW_TASK lets startActivity succeed when context is not an Activity, such as an
                // application context, which would otherwise throw.
                intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void onLoadingStateChanged(@NonNull LoadingState state) {
        super.onLoadingStateChanged(state);
        // LOADED fires after any page arrives. The other states, LOADING_INITIAL, LOADING_MORE and
        // ERROR, leave the bar as it is.
        switch (state) {
            case LOADED:
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                break;
            case FINISHED:
                // In search an empty result never reaches LOADED, so the spinner is hidden here.
                if (context.getClass().equals(SearchActivity.class) && getItemCount() == 0) {
                    // getItemCount is 0 only when no page held any document, so a search that
                    // found results still relies on LOADED.
                    progressBar.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Views of one movie_item row, looked up once per holder so binding only sets values; mainLay
     * is the whole row's tap target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView poster;
        TextView movieName;
        RelativeLayout mainLay;
        TextView year;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.poster);
            movieName = itemView.findViewById(R.id.movieName);
            mainLay = itemView.findViewById(R.id.mainLay);
            year = itemView.findViewById(R.id.year);
        }
    }
}
