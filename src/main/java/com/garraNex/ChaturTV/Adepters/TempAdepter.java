/*
 * Shows rows of TempHolder items, each with a title and a logo loaded through Glide from
 * getChannel, and reacts to taps according to the item's flag. When isFlag is true, the getImg
 * string is parsed as a URI and opened with an ACTION_VIEW intent for any app that handles it;
 * otherwise a match_dialog dialog is shown whose button only dismisses it.
 */
package com.garraNex.ChaturTV.Adepters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garraNex.ChaturTV.Holders.TempHolder;
import com.garraNex.ChaturTV.R;

import java.util.List;

public class TempAdepter extends RecyclerView.Adapter<TempAdepter.ViewHolder> {
    List<TempHolder> list;
    Context context;

    public TempAdepter(List<TempHolder> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Leaves list and context null; both must be set before the adapter is used.
     */
    public TempAdepter() {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView does the attaching itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_temp, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("QueryPermissionsNeeded")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click listener captures this item, so each row reacts with the values it was last
        // bound with.
        TempHolder tempHolder = list.get(position);
        holder.name.setText(tempHolder.getTitle());
        Glide.with(context)
                .load(tempHolder.getChannel())
                .into(holder.channelLogo);
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tempHolder.isFlag()) {
                    // No FLAG_ACTIVITY_NEW_TASK is set here, so this launch relies on context
                    // being an activity.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(tempHolder.getImg()));
                    context.startActivity(intent);
                } else {
                    // The dialog is cancellable, so back or an outside tap closes it as well as
                    // its button.
                    Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.match_dialog);
                    Button id = dialog.findViewById(R.id.id);
                    id.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();

                        }
                    });
                    dialog.show();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView channelLogo;
        TextView name;
        RelativeLayout relativeLayout;

        /**
         * Maps the layout's poster, movieName and lay ids onto the logo, the title and the
         * clickable root.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            channelLogo = itemView.findViewById(R.id.poster);
            name = itemView.findViewById(R.id.movieName);
            relativeLayout = itemView.findViewById(R.id.lay);
        }
    }
}
