/*
 * Shows a list of channels, each with a logo loaded through Glide and a name, and hands the tapped
 * channel's stream link to an external player app. The constructor reads the "painUser" value from
 * the "pocket" preferences once, so a later change to that preference only reaches adapters built
 * afterwards. On each tap, isPackageInstalled picks the path. If the player package is present and
 * enabled, an explicit intent carries the link, hlsAdsId and that flag. Otherwise a dialog offers
 * to open a store search in a browser.
 */
package com.garraNex.ChaturTV.Adepters;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garraNex.ChaturTV.Holders.ChannelHolde;
import com.garraNex.ChaturTV.R;

import java.util.List;

public class ChannelAdepter extends RecyclerView.Adapter<ChannelAdepter.ViewHolder> {
    List<ChannelHolde> list;
    Context context;
    SharedPreferences pocketSheredPref;
    /**
     * activationFlag holds the stored "painUser" value, or "no" when none is saved; hlsAdsId is
     * forwarded to the player unchanged.
     */
    String activationFlag,hlsAdsId;

    /**
     * Leaves all fields null, so list and context must be set before the adapter is counted or
     * bound.
     */
    public ChannelAdepter() {
    }

    public ChannelAdepter(List<ChannelHolde> list, Context context,String hlsAdsId) {
        this.list = list;
        this.context = context;
        pocketSheredPref = context.getSharedPreferences("pocket", Context.MODE_PRIVATE);
        // Read once per adapter here rather than on every tap.
        activationFlag = pocketSheredPref.getString("painUser", "no");
        this.hlsAdsId=hlsAdsId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.ipl_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("QueryPermissionsNeeded")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click listener captures this item, so each row opens the channel it was last bound
        // with.
        ChannelHolde channelHolde = list.get(position);
        Glide.with(context)
                .load(channelHolde.getChannelLogoUri())
                .into(holder.logo);
        holder.c_name.setText(channelHolde.getChannelName());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager packageManager = context.getPackageManager();
                // Checked on every tap, so installing or removing the player between taps is
                // picked up without rebuilding the list.
                boolean isChaturplayerInstalled = isPackageInstalled("com.chatur.chaturplayer", packageManager);

                if (isChaturplayerInstalled) {
                    Log.d("KDDDDDDDD", "onClick: "+hlsAdsId);
                    Intent intent = new Intent();
                    // Class name and action together address the player's activity directly; the
                    // extra keys below must match what that activity reads.
                    intent.setClassName("com.chatur.chaturplayer", "com.chatur.chaturplayer.PlayerActivity");
                    intent.setAction("com.chatur.chaturplayer.Player");
                    intent.putExtra("link", channelHolde.getChannelUri());
                    intent.putExtra("hlsAdsId", hlsAdsId);
                    intent.putExtra("adsFlag",activationFlag);
                    context.startActivity(intent);

                } else {
                    // Player missing: show an untitled, cancellable prompt where only the
                    // R.id.resume view acts, and back or an outside tap just closes it.
                    Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.download_chatur_player);
                    TextView yes = dialog.findViewById(R.id.resume);
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String url = "https://play.google.com/store/search?q=chaturplayer";
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // FLAG_ACTIVITY_NEW_TASK lets the browser launch work even when
                            // context is not an activity.
                            browserIntent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                            // Pins the intent to one browser package first, falling back in the
                            // catch below.
                            browserIntent.setPackage("com.android.chrome");
                            try {
                                context.startActivity(browserIntent);
                            } catch (ActivityNotFoundException ex) {
                                // Chrome is missing, let any app handle the link
                                browserIntent.setPackage(null);
                                context.startActivity(browserIntent);
                            }
                            // Dismissed after whichever launch path ran.
                            dialog.dismiss();

                        }
                    });
                    dialog.show();

                }
            }
        });
    }

    /**
     * Returns true only when the package exists and is enabled, so a disabled install counts as
     * missing and the tap falls through to the download dialog.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(packageName, 0);
            return packageInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView c_name;
        RelativeLayout layout;

        /**
         * Looks up the logo, name and clickable root once per inflated row, so rebinding on scroll
         * does not repeat findViewById.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.channelLogo);
            c_name = itemView.findViewById(R.id.c_name);
            layout = itemView.findViewById(R.id.layout);

        }
    }
}
