/*
 * Binds a list of episodes to poster tiles, and a tap on a poster opens a reused options dialog.
 * Its play, download and second-server buttons route the episode link according to the `server`
 * mode and the link's contents. A route hands off to the external player package through explicit
 * intents, opens a browser or custom tab, or starts the in-app WebViewPlayer, with a
 * once-per-holder interstitial in front when one has loaded. Settings come from the "pocket"
 * SharedPreferences, read once in the constructor, and ad settings from a Firestore document
 * fetched for each created holder. A separate blocking path fetches the public IP and advertising
 * id, then requests native ads and keeps only the highest-priced one.
 */
package com.garraNex.ChaturTV.Adepters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.garraNex.ChaturTV.Activitys.WebViewPlayer;
import com.garraNex.ChaturTV.Holders.AdsHolder;
import com.garraNex.ChaturTV.Holders.AdsHolderA;
import com.garraNex.ChaturTV.Holders.SeasonHolder;
import com.garraNex.ChaturTV.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.gurudev.fullscreenvideowebview.FullScreenVideoWebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebShowSeasonDataAdepter extends RecyclerView.Adapter<WebShowSeasonDataAdepter.ViewHolder> {

    /**
     * Backs getItemCount and onBindViewHolder; the adapter keeps the caller's list reference, so
     * changes to it appear only when the caller notifies the adapter.
     */
    List<SeasonHolder> seasonHolders;
    String movieName;
    Context context;
    SharedPreferences pocketSheredPref;
    /**
     * Rewrite pairs and flags from the "pocket" preferences; each defaults to "emp" when unset
     * ("no" for activationFlag), and "emp" acts as the unset marker in the rewrite and star-click
     * checks.
     */
    String oldPocketValue, newPocketValue, activationFlag, oldPdfValue, newPdfValue, starClickAd;
    String posterImag;
    /**
     * Routing mode: "youtube", "website", "play", null or any other value; both constructors
     * overwrite this default with their argument, so null can reach the tap handlers, which test
     * for it before calling equals.
     */
    String server = "emp";
    /**
     * "insideApp" sends special links to a custom tab; any other value sends them to the external
     * player's WebView component.
     */
    String webViewFlagForSendUserToPlayer;
    /**
     * Filled asynchronously by getAdsPlugin; it stays null until the first Firestore success, and
     * the PlayerActivity launch reads it.
     */
    AdsHolder adsHolder;
    String startClickAdOpenInFlag;
    /**
     * Parsed as an int in loadClickAd to scale the star-click page; defaults to "1".
     */
    String ratio;
    /**
     * Built line by line by getMobileIPAddress and reset at the start of each call.
     */
    String resultOfIP = "";
    /**
     * Minimum player versionCode, kept as text and compared in isPackageInstalled; the default "0"
     * accepts any installed version.
     */
    String chaturPlayerCode;
    RequestQueue queue;

    /**
     * Reads every preference once, so a preference changed later reaches only adapters built after
     * the change.
     */
    public WebShowSeasonDataAdepter(Context context, List<SeasonHolder> seasonHolders, String movieName,String posterImage, String server) {
        this.context = context;
        this.seasonHolders = seasonHolders;
        this.movieName = movieName;
        pocketSheredPref = context.getSharedPreferences("pocket", Context.MODE_PRIVATE);
        oldPocketValue = pocketSheredPref.getString("old", "emp");
        newPocketValue = pocketSheredPref.getString("new", "emp");
        activationFlag = pocketSheredPref.getString("painUser", "no");
        oldPdfValue = pocketSheredPref.getString("pdfOld", "emp");
        newPdfValue = pocketSheredPref.getString("pdfNew", "emp");
        starClickAd = pocketSheredPref.getString("starClickAd", "emp");
        startClickAdOpenInFlag = pocketSheredPref.getString("startClickAdOpenInFlag", "out");
        ratio = pocketSheredPref.getString("ratio", "1");
        this.server = server;
        webViewFlagForSendUserToPlayer = pocketSheredPref.getString("flagForPlay", "insideApp");
        chaturPlayerCode = pocketSheredPref.getString("chaturPlayerCode", "0");
        posterImag = posterImage;
    }

    /**
     * Same reads as the first constructor, but posterImag stays null until setShowImage supplies a
     * poster.
     */
    public WebShowSeasonDataAdepter(Context context, List<SeasonHolder> seasonHolders, String movieName,String server) {
        this.context = context;
        this.seasonHolders = seasonHolders;
        this.movieName = movieName;
        this.server=server;
        pocketSheredPref = context.getSharedPreferences("pocket", Context.MODE_PRIVATE);
        oldPocketValue = pocketSheredPref.getString("old", "emp");
        newPocketValue = pocketSheredPref.getString("new", "emp");
        activationFlag = pocketSheredPref.getString("painUser", "no");
        oldPdfValue = pocketSheredPref.getString("pdfOld", "emp");
        newPdfValue = pocketSheredPref.getString("pdfNew", "emp");
        starClickAd = pocketSheredPref.getString("starClickAd", "emp");
        ratio = pocketSheredPref.getString("ratio", "1");
        startClickAdOpenInFlag = pocketSheredPref.getString("startClickAdOpenInFlag", "out");
        chaturPlayerCode = pocketSheredPref.getString("chaturPlayerCode", "0");
        webViewFlagForSendUserToPlayer = pocketSheredPref.getString("flagForPlay", "insideApp");

    }

    /**
     * Each newly created holder also starts a Firestore fetch; the last fetch to succeed
     * overwrites adsHolder for the whole adapter.
     */
    @NonNull
    @Override
    public WebShowSeasonDataAdepter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.season_item, parent, false);

        getAdsPlugin();

        return new ViewHolder(view);
    }

    /**
     * Asynchronous; only success is handled, so a failed fetch leaves adsHolder as it was, which
     * is null if no fetch has succeeded.
     */
    private void getAdsPlugin() {
        DocumentReference firestore = FirebaseFirestore.getInstance().collection("AdsPlugins").document("IGvRwHVAhrO1V4cuITit");
        firestore.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                adsHolder = documentSnapshot.toObject(AdsHolder.class);
                Log.d("GGGGGGGGGGGGGGGGGGG", "onSuccess: " + adsHolder.getDownload());
            }
        });
    }

    /**
     * Runs on every bind, including a rebind of a recycled holder. The poster listener, both
     * interstitial listeners and both ad loads are replaced each time, so they act on the episode
     * bound last. The holder's once and failure flags are not reset here, so an interstitial
     * already dismissed on this holder is not shown again after recycling.
     */
    @Override
    public void onBindViewHolder(@NonNull WebShowSeasonDataAdepter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        SeasonHolder seasonHolder = seasonHolders.get(position);

        Log.d("KKKKKKKKKKKKKLAAAA", "onBindViewHolder: "+server);

        holder.episodeNo.setText(seasonHolder.getClipName());

        Glide.with(context).load(posterImag).into(holder.episodePoster);

        // The dialog and its buttons belong to the holder and are reused. Listeners, texts and
        // visibility are set again on every tap, so nothing carries over from an episode this
        // holder showed before.
        holder.episodePoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Button playLayout, downloadLayout,server2;
                playLayout = holder.dialog.findViewById(R.id.playLayout);
                downloadLayout = holder.dialog.findViewById(R.id.downloadLayout);
                server2 = holder.dialog.findViewById(R.id.server2);

                // A non-empty runTime marks a second source: the first two buttons become two
                // servers and the third appears. Example: runTime "" gives Play and Download with
                // server2 hidden.
                if (!seasonHolder.getRunTime().equals("")) {
                    playLayout.setText("Server 1");
                    downloadLayout.setText("Server 2");
                    server2.setVisibility(View.VISIBLE);
                } else {
                    playLayout.setText("Play");
                    downloadLayout.setText("Download");
                    server2.setVisibility(View.GONE);
                }

                // A configured star-click URL is loaded into a fresh dialog on each tap and shown
                // 700 ms later, above the options dialog that opens at the end of this handler.
                if (!starClickAd.equals("emp")) {
                    holder.loadClickAd(starClickAd);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.dialogForStarClick.show();
                        }
                    }, 700);
                }

                // Download is hidden in the youtube, website and play modes and for links
                // containing "srv87" or "srv1"; with a null server only the link test applies.
                // Example: mode "movies" with link ".../srv1/x" hides it, while ".../cdn/x" shows
                // it.
                if (server == null) {
                    if (seasonHolder.getLink().contains("srv87") || seasonHolder.getLink().contains("srv1")) {
                        downloadLayout.setVisibility(View.GONE);
                    } else {
                        downloadLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (server != null && server.equals("youtube")) {
                        downloadLayout.setVisibility(View.GONE);

                    } else if (seasonHolder.getLink().contains("srv87") || seasonHolder.getLink().contains("srv1")) {
                        downloadLayout.setVisibility(View.GONE);
                    } else if (server.equals("website")) {
                        downloadLayout.setVisibility(View.GONE);
                    } else if (server.equals("play")) {
                        downloadLayout.setVisibility(View.GONE);
                    } else {
                        downloadLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Every route first requires the external player to be installed and current;
                // otherwise isPackageInstalled shows its own prompt and returns false, and nothing
                // else happens on that tap.
                playLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PackageManager pms = context.getPackageManager();
                        boolean isInstalleds = isPackageInstalled("com.chatur.chaturplayer", pms);

                        if (isInstalleds) {
                            Intent intent;

                            if (server == null) {
                                String tempLink = seasonHolder.getLink();
                                String targetString = "srv1";
                                String replacmentString;
                                // Order matters. The pocket pair is swapped first, then every
                                // "srv1" becomes the new pocket value, then the pdf pair. An unset
                                // new value ("emp") leaves "srv1" as it is.
                                tempLink = tempLink.replace(oldPocketValue, newPocketValue);
                                replacmentString = newPocketValue.equals("emp") ? targetString : newPocketValue;
                                tempLink = tempLink.replace(targetString, replacmentString);
                                tempLink = tempLink.replace(oldPdfValue, newPdfValue);

                                Log.d("SSSSSSSSS", "onClick: call " + tempLink);


                                // Gate shared by most routes. After an ad load error, go straight
                                // to the target. Before the first dismissal on this holder, show
                                // the interstitial if it has loaded and let
                                // onInterstitialDismissed navigate. If it has not loaded, navigate
                                // directly without waiting.
                                if (holder.isFacebookIndascAdsFail) {
                                    holder.goForWatchInAppPlayer(tempLink, seasonHolder);
                                } else {
                                    if (!holder.forWatchFirstCompleted) {
                                        if (holder.interstitialAd.isAdLoaded()) {
                                            holder.interstitialAd.show();
                                        } else {
                                            holder.goForWatchInAppPlayer(tempLink, seasonHolder);
                                        }
                                    } else {
                                        holder.goForWatchInAppPlayer(tempLink, seasonHolder);
                                    }
                                    Log.d("SSSSSSSAAAA", "onClick: " + holder.forWatchFirstCompleted);
                                }


                            } else {
                                // youtube mode passes the raw link to goForWatchInAppPlayer
                                // without rewriting; a link lacking the special host markers then
                                // plays in WebViewPlayer.
                                if (server.equals("youtube")) {
                                    if (holder.isFacebookIndascAdsFail) {
                                        holder.goForWatchInAppPlayer(seasonHolder.getLink(), seasonHolder);
                                    } else {
                                        if (!holder.forWatchFirstCompleted) {
                                            if (holder.interstitialAd.isAdLoaded()) {
                                                holder.interstitialAd.show();
                                            } else {
                                                holder.goForWatchInAppPlayer(seasonHolder.getLink(), seasonHolder);
                                            }
                                        } else {
                                            holder.goForWatchInAppPlayer(seasonHolder.getLink(), seasonHolder);
                                        }
                                        Log.d("SSSSSSSAAAA", "onClick: " + holder.forWatchFirstCompleted);
                                    }
                                } else if (server.equals("play")) {

                                    // play mode opens the link directly in the player's WebView
                                    // component with no interstitial; this inner installed check
                                    // passes whenever the outer one did, because the version state
                                    // is unchanged.
                                    PackageManager pm = context.getPackageManager();
                                    boolean isInstalled = isPackageInstalled("com.chatur.chaturplayer", pm);

                                    if (isInstalled) {
                                        //the app is installed
                                        intent = new Intent();

                                        intent.setClassName("com.chatur.chaturplayer", "com.chatur.chaturplayer.WebView");
                                        intent.setAction("com.chatur.chaturplayer.Player");
                                        intent.putExtra("link", seasonHolder.getLink());
                                        context.startActivity(intent);

                                    }
                                } else if (server.equals("website")) {

                                    // website mode opens the link through ACTION_VIEW, so the
                                    // system picks the browser or app that handles it.
                                    if (holder.isFacebookIndascAdsFail) {
                                        holder.goForWatch(seasonHolder.getLink());
                                    } else {
                                        if (!holder.forWatchFirstCompleted) {
                                            if (holder.interstitialAd.isAdLoaded()) {
                                                holder.interstitialAd.show();
                                            } else {
                                                holder.goForWatch(seasonHolder.getLink());
                                            }
                                        } else {
                                            holder.goForWatch(seasonHolder.getLink());
                                        }
                                        Log.d("SSSSSSSAAAA", "onClick: " + holder.forWatchFirstCompleted);
                                    }
                                } else {

                                    // Any other mode plays srv links like the null case, rewritten
                                    // and sent through goForWatchInAppPlayer; other links go to
                                    // the player's PlayerActivity with title, subtitle and ad
                                    // flags.
                                    if (seasonHolder.getLink().contains("srv87") || seasonHolder.getLink().contains("srv1")) {
                                        String tempLink = seasonHolder.getLink();
                                        String targetString = "srv1";
                                        String replacmentString;
                                        tempLink = tempLink.replace(oldPocketValue, newPocketValue);
                                        replacmentString = newPocketValue.equals("emp") ? targetString : newPocketValue;
                                        tempLink = tempLink.replace(targetString, replacmentString);
                                        tempLink = tempLink.replace(oldPdfValue, newPdfValue);

                                        Log.d("SSSSSSSSS", "onClick: call " + tempLink);


                                        if (holder.isFacebookIndascAdsFail) {
                                            holder.goForWatchInAppPlayer(tempLink, seasonHolder);
                                        } else {
                                            if (!holder.forWatchFirstCompleted) {
                                                if (holder.interstitialAd.isAdLoaded()) {
                                                    holder.interstitialAd.show();
                                                } else {
                                                    holder.goForWatchInAppPlayer(tempLink, seasonHolder);
                                                }
                                            } else {
                                                holder.goForWatchInAppPlayer(tempLink, seasonHolder);
                                            }
                                            Log.d("SSSSSSSAAAA", "onClick: " + holder.forWatchFirstCompleted);
                                        }

                                    } else {
                                        PackageManager pm = context.getPackageManager();
                                        boolean isInstalled = isPackageInstalled("com.chatur.chaturplayer", pm);

                                        if (isInstalled) {
                                            //the app is installed

                                        /*
                                        Change For pocket
                                        */
                                            String tempLink = seasonHolder.getLink();
                                            String targetString = "srv1";
                                            String replacmentString;
                                            tempLink = tempLink.replace(oldPocketValue, newPocketValue);
                                            replacmentString = newPocketValue.equals("emp") ? targetString : newPocketValue;
                                            tempLink = tempLink.replace(targetString, replacmentString);
                                            tempLink = tempLink.replace(oldPdfValue, newPdfValue);

                                            Log.d("JJJJJJJ", "onClick: " + tempLink);

                                            intent = new Intent();
                                            intent.setClassName("com.chatur.chaturplayer", "com.chatur.chaturplayer.PlayerActivity");
                                            intent.setAction("com.chatur.chaturplayer.Player");
                                            intent.putExtra("link", tempLink);
                                            intent.putExtra("fileName", movieName);
                                            intent.putExtra("subtitle", seasonHolder.getSubTitle());
                                            intent.putExtra("adsFlag", activationFlag);

                                            // Precondition: adsHolder must have arrived from
                                            // Firestore before this tap; its player_a and player_b
                                            // values are passed on unchanged.
                                            intent.putExtra("player_a", adsHolder.getPlayer_a());
                                            intent.putExtra("player_b", adsHolder.getPlayer_b());
                                            context.startActivity(intent);

                                        }
                                    }
                                }
                            }
                        }
                    }
                });

                // Download routes: a null server sends the rewritten link to the player's download
                // screen with the full episode title and the poster; youtube downloads the runTime
                // link; website downloads the main link behind the download interstitial; any
                // other mode sends the rewritten link with only the show name, no image and
                // adsFlag "no".
                downloadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PackageManager pme = context.getPackageManager();
                        boolean isInstallede = isPackageInstalled("com.chatur.chaturplayer", pme);

                        if (isInstallede) {
                            Intent intent;

                            //Download Code

                            if (server == null) {
                                PackageManager pm = context.getPackageManager();
                                boolean isInstalled = isPackageInstalled("com.chatur.chaturplayer", pm);

                                if (isInstalled) {
                                    //the app is installed

                                /*
                                Change For pocket
                                */
                                    String tempLink = seasonHolder.getLink();
                                    String targetString = "srv1";
                                    String replacmentString;
                                    tempLink = tempLink.replace(oldPocketValue, newPocketValue);
                                    replacmentString = newPocketValue.equals("emp") ? targetString : newPocketValue;
                                    tempLink = tempLink.replace(targetString, replacmentString);
                                    tempLink = tempLink.replace(oldPdfValue, newPdfValue);

                                    Log.d("JJJJJJJ", "onClick: " + tempLink);

                                    intent = new Intent();
                                    intent.setClassName("com.chatur.chaturplayer", "com.chatur.chaturplayer.DownloadMangegar.DownloadActivity");
                                    intent.setAction("com.chatur.chaturplayer.Player");
                                    intent.putExtra("link", tempLink);
                                    // The file name joins show and clip, so "Show" and "Ep 1" give
                                    // "Show Ep 1".
                                    intent.putExtra("fileName", movieName + " " + seasonHolder.getClipName());
                                    intent.putExtra("image", posterImag);
                                    intent.putExtra("adsFlag", activationFlag);
                                    context.startActivity(intent);
                                }
                            } else {
                                if (server.equals("youtube")) {
                                    if (holder.isFacebookIndascAdsFail) {
                                        // youtube downloads use the watch interstitial and its
                                        // once flag, not the download pair, and pass runTime.
                                        holder.goForDownload(seasonHolder.getRunTime());
                                    } else {
                                        if (!holder.forWatchFirstCompleted) {
                                            if (holder.interstitialAd.isAdLoaded()) {
                                                holder.interstitialAd.show();
                                            } else {
                                                holder.goForDownload(seasonHolder.getRunTime());
                                            }
                                        } else {
                                            holder.goForDownload(seasonHolder.getRunTime());
                                        }
                                        Log.d("SSSSSSSAAAA", "onClick: " + holder.forWatchFirstCompleted);
                                    }

                                } else if (server.equals("website")) {

                                    // website downloads use the separate download interstitial
                                    // with its own failure and once flags, so a watch ad already
                                    // shown does not skip this one.
                                    if (holder.isFacebookIndascAdsFailForDownload) {
                                        holder.goForDownload(seasonHolder.link);
                                    } else {
                                        if (!holder.forDownloadFirstCompleted) {
                                            if (holder.adsForDownload.isAdLoaded()) {
                                                holder.adsForDownload.show();
                                            } else {
                                                holder.goForDownload(seasonHolder.link);
                                            }
                                        } else {
                                            holder.goForDownload(seasonHolder.link);
                                        }
                                    }

                                } else {
                                    PackageManager pm = context.getPackageManager();
                                    boolean isInstalled = isPackageInstalled("com.chatur.chaturplayer", pm);

                                    if (isInstalled) {
                                        //the app is installed

                                    /*
                                    Change For pocket
                                    */
                                        String tempLink = seasonHolder.getLink();
                                        String targetString = "srv1";
                                        String replacmentString;
                                        tempLink = tempLink.replace(oldPocketValue, newPocketValue);
                                        replacmentString = newPocketValue.equals("emp") ? targetString : newPocketValue;
                                        tempLink = tempLink.replace(targetString, replacmentString);
                                        tempLink = tempLink.replace(oldPdfValue, newPdfValue);

                                        Log.d("JJJJJJJ", "onClick: " + tempLink);

                                        intent = new Intent();
                                        intent.setClassName("com.chatur.chaturplayer", "com.chatur.chaturplayer.DownloadManger.DownloadActivity");
                                        intent.setAction("com.chatur.chaturplayer.Player");
                                        intent.putExtra("link", tempLink);
                                        intent.putExtra("fileName", movieName);
                                        intent.putExtra("image", "");
                                        intent.putExtra("adsFlag", "no");
                                        context.startActivity(intent);

                                    }
                                }
                            }
                        }
                    }
                });

                // `server2` is only made visible when runTime is non-empty, and every route here
                // uses runTime as the link. A null server (a show opened from My list without one)
                // matches no route, so the literals come first.
                server2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PackageManager pms = context.getPackageManager();
                        boolean isInstalleds = isPackageInstalled("com.chatur.chaturplayer", pms);

                        if (isInstalleds) {
                            Intent intent;

                            if ("youtube".equals(server)) {
                                if (holder.isFacebookIndascAdsFail) {
                                    holder.goForWatchInAppPlayer(seasonHolder.getRunTime(), seasonHolder);
                                } else {
                                    if (!holder.forWatchFirstCompleted) {
                                        if (holder.interstitialAd.isAdLoaded()) {
                                            holder.interstitialAd.show();
                                        } else {
                                            holder.goForWatchInAppPlayer(seasonHolder.getRunTime(), seasonHolder);
                                        }
                                    } else {
                                        holder.goForWatchInAppPlayer(seasonHolder.getRunTime(), seasonHolder);
                                    }
                                    Log.d("SSSSSSSAAAA", "onClick: " + holder.forWatchFirstCompleted);
                                }
                            } else if ("play".equals(server)) {

                                // For the second server the play mode sends runTime, not link, to
                                // the player's WebView component.
                                PackageManager pm = context.getPackageManager();
                                boolean isInstalled = isPackageInstalled("com.chatur.chaturplayer", pm);

                                if (isInstalled) {
                                    //the app is installed
                                    intent = new Intent();

                                    intent.setClassName("com.chatur.chaturplayer", "com.chatur.chaturplayer.WebView");
                                    intent.setAction("com.chatur.chaturplayer.Player");
                                    intent.putExtra("link", seasonHolder.getRunTime());
                                    context.startActivity(intent);

                                }
                            } else if ("website".equals(server)) {

                                if (holder.isFacebookIndascAdsFail) {
                                    holder.goForWatch(seasonHolder.getRunTime());
                                } else {
                                    if (!holder.forWatchFirstCompleted) {
                                        if (holder.interstitialAd.isAdLoaded()) {
                                            holder.interstitialAd.show();
                                        } else {
                                            holder.goForWatch(seasonHolder.getRunTime());
                                        }
                                    } else {
                                        holder.goForWatch(seasonHolder.getRunTime());
                                    }
                                    Log.d("SSSSSSSAAAA", "onClick: " + holder.forWatchFirstCompleted);
                                }
                            }
                        }
                    }
                });

                // Shown only after all three buttons are rewired, so the dialog never opens with a
                // previous episode's handlers.
                holder.dialog.show();
            }
        });

        // Download interstitial callbacks: dismissal sets the once flag and then downloads, and an
        // error sets the failure flag so later taps skip the ad. This ad is shown only from the
        // website download route, so dismissal there downloads the main link.
        holder.interstitialAdListenerForDownload = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d("SSSSSSSS", "onInterstitialDismissed: for download");
                holder.forDownloadFirstCompleted = true;
                if (server.equals("youtube")) {
                    holder.goForDownload(seasonHolder.getRunTime());
                } else {
                    holder.goForDownload(seasonHolder.getLink());
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                holder.isFacebookIndascAdsFailForDownload = true;
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // Watch interstitial dismissal sets the once flag, closes the options dialog and performs
        // the navigation the tap deferred, chosen from server and the main link alone. It cannot
        // tell which button showed the ad, so an ad shown from a Server 2 tap continues with link
        // rather than runTime.
        holder.interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                holder.forWatchFirstCompleted = true;
                holder.dialog.dismiss();
                if (server == null) {
                    String tempLink = seasonHolder.getLink();
                    String targetString = "srv1";
                    String replacmentString;
                    tempLink = tempLink.replace(oldPocketValue, newPocketValue);
                    replacmentString = newPocketValue.equals("emp") ? targetString : newPocketValue;
                    tempLink = tempLink.replace(targetString, replacmentString);
                    tempLink = tempLink.replace(oldPdfValue, newPdfValue);

                    // The once flag was set just above, so this check always ends in
                    // goForWatchInAppPlayer with the rewritten link.
                    if (holder.isFacebookIndascAdsFail) {
                        holder.goForWatchInAppPlayer(tempLink, seasonHolder);
                    } else {
                        if (!holder.forWatchFirstCompleted) {
                            if (holder.interstitialAd.isAdLoaded()) {
                                holder.interstitialAd.show();
                            } else {
                                holder.goForWatchInAppPlayer(tempLink, seasonHolder);
                            }
                        } else {
                            holder.goForWatchInAppPlayer(tempLink, seasonHolder);
                        }
                        Log.d("SSSSSSSAAAA", "onClick: " + holder.forWatchFirstCompleted);
                    }
                } else if (server.equals("youtube")) {
                    Intent intent = new Intent(context, WebViewPlayer.class);
                    intent.putExtra("id", seasonHolder.link);
                    context.startActivity(intent);
                } else if (seasonHolder.getLink().contains("srv87") || seasonHolder.getLink().contains("srv1")) {
                    String tempLink = seasonHolder.getLink();
                    String targetString = "srv1";
                    String replacmentString;
                    tempLink = tempLink.replace(oldPocketValue, newPocketValue);
                    replacmentString = newPocketValue.equals("emp") ? targetString : newPocketValue;
                    tempLink = tempLink.replace(targetString, replacmentString);
                    tempLink = tempLink.replace(oldPdfValue, newPdfValue);

                    if (holder.isFacebookIndascAdsFail) {
                        holder.goForWatchInAppPlayer(tempLink, seasonHolder);
                    } else {
                        if (!holder.forWatchFirstCompleted) {
                            if (holder.interstitialAd.isAdLoaded()) {
                                holder.interstitialAd.show();
                            } else {
                                holder.goForWatchInAppPlayer(tempLink, seasonHolder);
                            }
                        } else {
                            holder.goForWatchInAppPlayer(tempLink, seasonHolder);
                        }
                        Log.d("SSSSSSSAAAA", "onClick: " + holder.forWatchFirstCompleted);
                    }
                } else {
                    // Remaining modes, website included, open the main link through ACTION_VIEW,
                    // as goForWatch does.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(seasonHolder.link));
                    context.startActivity(intent);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Only records the failure; a tap already waiting on this ad is not retried, and
                // the next tap goes direct.
                holder.isFacebookIndascAdsFail = true;
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // Both interstitials are loaded on every bind; a loaded ad is what lets the tap handlers
        // show it instead of navigating directly.
        holder.interstitialAd.loadAd(
                holder.interstitialAd.buildLoadAdConfig()
                        .withAdListener(holder.interstitialAdListener)
                        .build());

        holder.adsForDownload.loadAd(
                holder.adsForDownload.buildLoadAdConfig()
                        .withAdListener(holder.interstitialAdListenerForDownload)
                        .build());

    }

    /**
     * Per-tile state: two interstitials with their failure and once flags, and the options dialog.
     * All are created once per holder and reused across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView episodePoster;
        TextView episodeNo;
        private InterstitialAd interstitialAd;
        private InterstitialAd adsForDownload;
        boolean isFacebookIndascAdsFail=false;
        boolean isFacebookIndascAdsFailForDownload=false;
        InterstitialAdListener interstitialAdListener,interstitialAdListenerForDownload;
        boolean forWatchFirstCompleted=false,forDownloadFirstCompleted=false;
        Dialog dialogForStarClick;
        Dialog dialog;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);


            episodePoster=itemView.findViewById(R.id.poster);
            episodeNo=itemView.findViewById(R.id.episodeNo);

            // Ads are only constructed here; onBindViewHolder attaches their listeners and starts
            // the loads.
            interstitialAd = new InterstitialAd(context, "YOUR_WATCH_PLACEMENT_ID");
            adsForDownload=new InterstitialAd(context, "YOUR_DOWNLOAD_PLACEMENT_ID");

            // One options dialog per holder; the poster tap looks up its buttons and rewires them
            // before each show.
            dialog=new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.play_downloadd_option);

        }


        /**
         * Opens the link through ACTION_VIEW and leaves the options dialog open, unlike
         * goForDownload.
         */
        private void goForWatch(String link){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            context.startActivity(intent);
        }


        private void goForDownload(String link){

            if (dialog.isShowing()){
                dialog.dismiss();
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(StringUtils.replace(link,"watch","download")));
            context.startActivity(intent);
        }


        /**
         * Links containing "srv", "ninjastream", "player123" or "doodstream" go outward, and only
         * when the player is installed and current, otherwise only its prompt appears. Any other
         * link plays in WebViewPlayer, titled with the show name, a space and the clip name.
         */
        public void goForWatchInAppPlayer(String link, SeasonHolder seasonHolder) {
            if (link.contains("srv") || link.contains("ninjastream") || link.contains("player123") || link.contains("doodstream")) {
                PackageManager pm = context.getPackageManager();
                boolean isInstalled = isPackageInstalled("com.chatur.chaturplayer", pm);
                if (isInstalled) {

                    // Only the custom-tab branch dismisses the options dialog; the external-player
                    // branch leaves it open.
                    if (webViewFlagForSendUserToPlayer.equals("insideApp")) {

                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(Color.parseColor("#000317"));
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.launchUrl(context, Uri.parse(link));
                        dialog.dismiss();
                    }else {

                        //the app is installed
                        Intent intent = new Intent();

                        intent.setClassName("com.chatur.chaturplayer", "com.chatur.chaturplayer.WebView");
                        intent.setAction("com.chatur.chaturplayer.Player");
                        intent.putExtra("link", link);
                        context.startActivity(intent);

                    }
                }
            } else {


                Intent intent = new Intent(context, WebViewPlayer.class);
                intent.putExtra("id", link);
                intent.putExtra("movieName", movieName + " " + seasonHolder.getClipName());
                context.startActivity(intent);
            }
        }



        /**
         * Builds a new dialog on each call and loads the page with JavaScript and DOM storage on.
         * startClickAdOpenInFlag decides how taps leave it: "in" watches requests for the redirect
         * path, and any other value sends every http or https navigation to a custom tab.
         */
        public void loadClickAd(String link) {
            dialogForStarClick=new Dialog(context);
            dialogForStarClick.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogForStarClick.setCancelable(true);
            dialogForStarClick.setContentView(R.layout.start_click_ads);

            FullScreenVideoWebView webviews = dialogForStarClick.findViewById(R.id.webview);
            webviews.setWebViewClient(new WebViewClient());
            WebSettings webSettings = webviews.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webviews.getSettings().setLoadWithOverviewMode(true);
            webviews.getSettings().setUseWideViewPort(true);
            webviews.loadUrl(link);

            // The initial scale is the stored integer times the WebView's current scale,
            // truncated; for example, ratio "2" and scale 1.5 give 3. A ratio that is not an
            // integer throws NumberFormatException here.
            int mulRatio = Integer.parseInt(ratio);
            int scale = (int) (mulRatio * webviews.getScale());
            webviews.setInitialScale(scale);

            webviews.getSettings().setBuiltInZoomControls(false);


            // The plain client set above is replaced on both branches.
            if (startClickAdOpenInFlag.equals("in")) {
                webviews.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {

                    }


                    // Sees every resource request. When one hits the star-click redirect path, it
                    // opens that URL in a custom tab and closes the dialog, but still returns the
                    // default response, so the WebView also goes on with the request.
                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                        Log.d("SSSSSSAAADF", "shouldInterceptRequest: found " + url);

                        if (url.contains("www.star-clicks.com/secure/redirect.asp")) {

                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(Color.parseColor("#000317"));
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.launchUrl(context, Uri.parse(url));
                            dialogForStarClick.dismiss();
                        }
                        return super.shouldInterceptRequest(view, url);
                    }
                });
            } else {
                webviews.setWebViewClient(new WebViewClient() {
                    // http and https navigations go to a custom tab and return true, so the
                    // WebView does not load them; any other scheme closes the dialog and returns
                    // false, leaving the load to the WebView.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(Color.parseColor("#000317"));
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.launchUrl(context, Uri.parse(url));
                            dialogForStarClick.dismiss();
                            return true;
                        }

                        dialogForStarClick.dismiss();
                        return false;
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        return seasonHolders.size();
    }

    /**
     * Affects only tiles bound afterwards; nothing here notifies the adapter, so visible tiles
     * keep their old image until rebound.
     */
    public void setShowImage(String show) {
        posterImag = show;
    }


    // Shows an install/update prompt when the player app is missing or older than the configured version
    private boolean isPackageInstalled(String packageNam, PackageManager packageManager) {
        String packageName = "com.chatur.chaturplayer";
        PackageManager packages = context.getPackageManager();

        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; that lands
            // in the catch below, which shows the install prompt.
            PackageInfo packageInfo = packages.getPackageInfo(packageName, 0);

            int chaturVinInt = packageInfo.versionCode;
            // A stored code that is not a number also throws and ends in the same prompt. Example:
            // installed versionCode 12 with stored "15" gives the update prompt and false; with
            // "12" or "0" it returns true.
            int chaturVinFromFirebaseInt = Integer.parseInt(chaturPlayerCode);

            Log.d("HHHHHHHHHHH", "getChaturPlayerData: " + chaturVinInt + " chatur v " + chaturPlayerCode);

            if (chaturVinInt < chaturVinFromFirebaseInt) {
                //New version Available, ask to update

                Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.download_chatur_player);

                TextView yes = dialog.findViewById(R.id.resume);

                TextView txt;
                txt = dialog.findViewById(R.id.txt);

                txt.setText("CHATUR PLAYER is Need Update..! Please update it from PLAY STORE Its Free.");

                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String url = "https://play.google.com/store/search?q=chaturplayer";

                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        i.setPackage("com.android.chrome");

                        try {
                            context.startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            // Chrome is probably not installed

                            // Try with the default browser
                            i.setPackage(null);
                            context.startActivity(i);
                        }
                        dialog.dismiss();
                    }
                });

                dialog.show();


                // Returns false after showing the prompt, so the tap that called it does nothing
                // further.
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            // Any failure, a missing package included, shows the same layout without the update
            // text, keeping the layout's own wording.
            Log.d("HHHHHHHHHHH", "in exception: " + e.getLocalizedMessage() + " " + chaturPlayerCode);

            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.download_chatur_player);

            TextView yes = dialog.findViewById(R.id.resume);

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String url = "https://play.google.com/store/search?q=chaturplayer";

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    i.setPackage("com.android.chrome");

                    try {
                        context.startActivity(i);
                    } catch (ActivityNotFoundException ee) {
                        // Chrome is probably not installed

                        // Try with the default browser
                        i.setPackage(null);
                        context.startActivity(i);
                    }

                    dialog.dismiss();

                }
            });

            dialog.show();
            return false;
        }
    }


    private void loadAdsForAdg() {

    }

    /**
     * Blocking: the HTTP request, and through getAds the advertising-id lookup, run on the calling
     * thread, so it must not be called on the main thread, where Android rejects network calls.
     * Network errors propagate as IOException to the caller.
     */
    public String getMobileIPAddress(String flag) throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        resultOfIP = "";
        // Fixed IP-echo endpoint; its reply body is taken as the device's public IPv4 address.
        URL url = new URL("https://ipv4bot.whatismyipaddress.com");
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setDoInput(true);
        httpURLConnection.connect();

        InputStream inputStream = httpURLConnection.getInputStream();

        String line;

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            // Lines are joined without separators, so a one-line reply such as an IPv4 address
            // comes through unchanged.
            while ((line = reader.readLine()) != null) {
                resultOfIP += line;
            }
        } finally {
            // Disconnects in finally, so the connection is released even when reading fails.
            httpURLConnection.disconnect();
        }
        // Queues the ad request before returning; the return waits for the id lookup but not for
        // the Volley response, which arrives later through its own callback.
        getAds(resultOfIP);
        return resultOfIP;
    }

    /**
     * Builds the native-ads request from the IP and the advertising id, queues it, and hands the
     * highest-priced ad in the reply to showAdgAdsForA.
     */
    private void getAds(String val) {

        // A one-element array lets the anonymous runnable store the advertising id. The runnable
        // runs on the calling thread, getMobileIPAddress's and never the main one, before the URL
        // below is built.
        String googleAdsID[]=new String[1];

        new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);

                    // A null Info leaves the slot null; a caught lookup error is swallowed and
                    // also leaves it null.
                    googleAdsID[0] = idInfo != null ? idInfo.getId() : null;

                } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                }
            }
        }.run();

        // The parameter is reused to hold the request URL. The IP and advertising id are inserted
        // as they are, without URL encoding, and a missing id is inserted as the text "null".
        val = "https://adgebra.co.in/AdServing/PushNativeAds?" +
                "pid=" + "YOUR_PUBLISHER_ID" + "&mkeys=&dcid=" + "9" + "&nads=" + "5" + "&deviceId=1&uid=" + googleAdsID[0] +
                "&ip=" + val + "&url=" + "app.example" + "&pnToken=" + "YOUR_PN_TOKEN" + "&inApp=1&slotId=0&templateId=128&articleTitle= &articleDescp= &refUrl= &chToken=" + "YOUR_PN_TOKEN";

        // One request queue serves every call; it is created on first use.
        if (queue == null) queue = Volley.newRequestQueue(context);
        // Volley delivers both callbacks on the main thread; errors are only logged.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, val, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                Log.d("DAAAAA", "onResponseQQQQQQ: " + response.length());

                // Keep the ad with the highest price
                AdsHolderA max = null;

                // Each element is read on its own, so a missing key or a failed decode skips only
                // that element. A strictly greater price wins, so ties keep the earlier ad.
                // Example: prices 0.5, 1.2 and 1.2 keep the second element.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObjectdata = response.getJSONObject(i);

                        AdsHolderA adsHolder = new AdsHolderA();

                        adsHolder.setImageUrl(jsonObjectdata.getString("imageUrl"));
                        adsHolder.setNotificationMessage(jsonObjectdata.getString("notificationMessage"));
                        adsHolder.setTrackerUrl(jsonObjectdata.getString("trackerUrl"));
                        adsHolder.setNotificationTitle(jsonObjectdata.getString("notificationTitle"));
                        adsHolder.setIcon(jsonObjectdata.getString("icon"));
                        adsHolder.setNotificationImage(jsonObjectdata.getString("notificationImage"));
                        adsHolder.setBrandingLine(jsonObjectdata.getString("brandingLine"));
                        adsHolder.setBrandingImageUrl(jsonObjectdata.getString("brandingImageUrl"));
                        adsHolder.setImg990x505(jsonObjectdata.getString("img990x505"));

                        // The price arrives as a string and is parsed to a float for the
                        // comparison below.
                        adsHolder.setPrice(Float.parseFloat(jsonObjectdata.getString("price")));

                        // notificationMessage arrives URL-encoded; decoding turns "Big%20Sale+Now"
                        // into "Big Sale Now".
                        String afterDecode = URLDecoder.decode(adsHolder.getNotificationMessage(), "UTF-8");

                        adsHolder.setNotificationMessage(afterDecode);

                        Log.d("DAAAAA", "onResponse: regular  " + adsHolder.getPrice());
                        if (max == null) {
                            max = adsHolder;
                        } else {
                            if (adsHolder.getPrice() > max.getPrice()) {
                                max = adsHolder;
                            }
                        }

                    } catch (JSONException | UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
                // An empty array, or one where every element failed, yields no ad and no call.
                if (max != null) {

                    Log.d("DAAAAA", "onResponse: max " + max.getPrice());

                    showAdgAdsForA(max);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("DAAAAA", "onErrorResponse: " + error.getLocalizedMessage());
            }
        });

        queue.add(request);
    }

    private void showAdgAdsForA(AdsHolderA holderA) {

    }


}
