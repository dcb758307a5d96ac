/*
 * Shows one movie saved in the user's favourites and turns taps into playback, download, report,
 * share and list removal. onCreate reads link-rewrite settings from preferences, starts the ad
 * SDKs, and shows the poster and name from the intent at once, then getData fills movieHolder from
 * Firestore. The watch and download handlers branch on movieHolder's server field and on markers
 * inside its three quality links. They send the chosen link to an in-app WebViewPlayer, a
 * companion player app, a Custom Tab or any ACTION_VIEW handler, after one rewrite chain and an
 * optional interstitial. The remove row deletes the matching wish-list entries in Realtime
 * Database and leaves the screen.
 */
package com.garraNex.ChaturTV.Activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garraNex.ChaturTV.Holders.AdsHolder;
import com.garraNex.ChaturTV.Holders.AdsHolderA;
import com.garraNex.ChaturTV.Holders.MovieHolder;
import com.garraNex.ChaturTV.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.gurudev.fullscreenvideowebview.FullScreenVideoWebView;
import com.jackandphantom.blurimage.BlurImage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen opened from the favourites list. It loads one movie document by the postID extra
 * and shows its poster, blurred background, release date and story. It offers watch, download,
 * trailer, share, report and remove actions. Every action except back and remove reads movieHolder, which is
 * only filled once the Firestore load in getData succeeds.
 */
public class MovieDetailFromFavVisit extends AppCompatActivity {

    ImageView fav, back,itemBackgroundImage;
    LinearLayout favLay;
    TextView story;
    TextView movieName, releaseDate;
    ImageView poster;
    Button watch, download;
    LinearLayout share, trailer, reportLay;
    /**
     * Null until the Firestore read in getData succeeds. Afterwards it is the one source of links
     * and names for every handler, and the WebView interception in getData can still overwrite its
     * 480 link.
     */
    MovieHolder movieHolder;
    String name;
    String postID;
    LinearLayout review;
    String posterURI;
    /**
     * Progress dialog shown while the page of a dl.videoohot.com link is loaded to find its direct
     * media URL. shouldInterceptRequest dismisses it once such a URL is seen.
     */
    Dialog dialog;
    /**
     * Holds the last quality sheet built by the watch handler or poketTvServerNowPlayInPlayer, so
     * playMovieInPlayer and sendLink can dismiss it after launching. fileSizeSelection and show
     * use local sheets instead, which this field never refers to.
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Interstitial for the watch path. The website/onlywatch branch, selectLink and
     * ExternalWebViewPlayer show it only when isAdLoaded reports true.
     */
    private InterstitialAd interstitialAd;
    boolean adsShown = false;

    /**
     * Interstitial for the download path. show() offers it for the youtube, website and onlywatch
     * servers before the first download is counted as completed.
     */
    private InterstitialAd adsForDownload;

    private LinearLayout ladView;

    private NativeAd nativeAd;
    Long savedTime;
    SharedPreferences preferences;
    /**
     * When true, selectLink and ExternalWebViewPlayer skip the watch interstitial and launch at
     * once. It is set by the onError callback of the watch listener.
     */
    boolean isFacebookIndascAdsFail = false;
    /**
     * The download counterpart of isFacebookIndascAdsFail. When true, show() skips straight to the
     * download intent.
     */
    boolean isFacebookIndascAdsFailForDownload = false;
    /**
     * Once true, the watch paths no longer offer the interstitial. It is set when the watch
     * interstitial is dismissed.
     */
    boolean forWatchFirstCompleted = false;
    boolean forDownloadFirstCompleted = false;
    /**
     * Created by getApplovinAdsShowing only when the remote flag is true, so it stays null
     * otherwise.
     */
    AppLovinInterstitialAdDialog applovinAdsDialog;
    private AppLovinAd loadedAd;

    private NativeAdLayout nativeAdLayout;

    private InterstitialAd startAdd;

    SharedPreferences pocketSheredPref;
    /**
     * Link rewrite values and flags read from the "pocket" preferences in onCreate. When unset
     * they fall back to "emp", "no", "0" and "insideApp". selectLink, startDownloading and
     * ExternalWebViewPlayer turn "srv1" into newPocketValue only when it is set, so an unset value
     * leaves "srv1" as it is.
     */
    String oldPocketValue,newPocketValue,activationFlag,oldPdfValue,newPdfValue,chaturPlayerCode,webViewFlagForSendUserToPlayer;

    /**
     * Assigned and used only in getData, for links on the dl.videoohot.com host.
     */
    FullScreenVideoWebView webview;

    /**
     * A single sheet reused for every report tap. Each tap calls setContentView again, which
     * replaces its layout with a fresh, empty EditText.
     */
    BottomSheetDialog reportDialog;

    //addsHolder declare
    AdsHolder adsHolder;

    /**
     * Asks the PackageManager for the application info of the package. NameNotFoundException is
     * the only case that maps to false, and flags 0 request no extra data.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Returns true only when the companion player package, not this app, was installed by one of
     * the listed store installers. A null installer, for example from a sideloaded install, gives
     * false.
     */
    boolean verifyInstallerId(Context context) {

        // A list with valid installers package name
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

        // Logs each accepted installer name. The loop has no effect on the result.
        for (String i:validInstallers){
            Log.d("FFFFFFFFFFsd", "onCreate: not install from play store"+ i);
        }


        // The package name is fixed, so the context argument only supplies the PackageManager.
        final String installer = context.getPackageManager().getInstallerPackageName("com.chatur.chaturplayer");

        // true if the player app was installed by one of the valid installers
        return installer != null && validInstallers.contains(installer);
    }

    /**
     * Cleared at the start of each call to getMobileIPAddress, which appends what it reads.
     */
    String resultOfIP="";
    /**
     * Volley queue created on the first call to getAds.
     */
    RequestQueue queue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, or every view lookup would return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_detail_from_fav_visit);

        loadAdsForAdg();

        //load link replacement values from sharePreferneces
        pocketSheredPref = getSharedPreferences("pocket", MODE_PRIVATE);
        // Both "old"/"new" pairs are plain substring replacements applied to the links that
        // selectLink, ExternalWebViewPlayer and startDownloading hand on.
        oldPocketValue = pocketSheredPref.getString("old", "emp");
        newPocketValue = pocketSheredPref.getString("new", "emp");
        // Forwarded as the "adsFlag" extra when startDownloading hands a link to the player app's
        // download screen.
        activationFlag = pocketSheredPref.getString("painUser", "no");

        // The second old/new pair is applied after the srv1 step, so it sees links that the first
        // pair has already rewritten.
        oldPdfValue = pocketSheredPref.getString("pdfOld", "emp");
        newPdfValue = pocketSheredPref.getString("pdfNew", "emp");
        // isPackageInstalled parses this string as the minimum version code of the player app. The
        // default "0" accepts any installed version, and a non-numeric value ends in the install
        // dialog through its catch block.
        chaturPlayerCode = pocketSheredPref.getString("chaturPlayerCode", "0");
        // sendLink opens matched links in a Custom Tab when this is "insideApp" and hands them to
        // the player app's WebView screen for any other value.
        webViewFlagForSendUserToPlayer = pocketSheredPref.getString("flagForPlay", "insideApp");
        // Both SDKs are initialised before the interstitial objects are created below and before
        // getApplovinAdsShowing requests an ad.
        AppLovinSdk.initializeSdk(this);
        AudienceNetworkAds.initialize(this);
        //facebook interstitial ads
        interstitialAd = new InterstitialAd(this, "YOUR_WATCH_PLACEMENT_ID");
        adsForDownload = new InterstitialAd(this, "YOUR_DOWNLOAD_PLACEMENT_ID");
        startAdd = new InterstitialAd(this, "YOUR_START_PLACEMENT_ID");
        loadAdFromChaturPlayer();
        // the listeners below are built but never attached to the ads
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal marks the first watch as done, so later watch taps in selectLink and
                // ExternalWebViewPlayer go straight to playback.
                forWatchFirstCompleted = true;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed watch ad switches the watch paths to launching without an ad for the
                // rest of this screen's life.
                isFacebookIndascAdsFail = true;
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


        final InterstitialAdListener interstitialAdListenerForDownload = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Marks the first download as done, then continues the download the ad
                // interrupted.
                forDownloadFirstCompleted = true;

                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                // Every "watch" in the 480 link becomes "download" before the link is opened, so
                // ".../watch/42" is opened as ".../download/42".
                intent1.setData(Uri.parse(StringUtils.replace(movieHolder.getLink480(), "watch", "download")));
                startActivity(intent1);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed download ad makes show() skip the ad and start the download intent
                // directly.
                isFacebookIndascAdsFailForDownload = true;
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
        InterstitialAdListener interstitialAdListenerForStartApp = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {


            }

            @Override
            public void onError(Ad ad, AdError adError) {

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

        // These three calls only start asynchronous work or return at once, so building the views
        // below is not delayed by them.
        getApplovinAdsShowing();
        loadNativeAd();
        getAdsPlugin();
        // The "time" preferences are separate from "pocket". A missing "currentTime" key reads as
        // 0.
        preferences = getSharedPreferences("time", MODE_PRIVATE);
        savedTime = preferences.getLong("currentTime", 0);

        // Built once here so the report handler can reuse it on each tap.
        reportDialog = new BottomSheetDialog(this);

        poster = findViewById(R.id.poster);
        watch = findViewById(R.id.watch);
        download = findViewById(R.id.download);
        movieName = findViewById(R.id.movieName);
        releaseDate = findViewById(R.id.releaseDate);
        trailer = findViewById(R.id.trailer);
        reportLay = findViewById(R.id.reportLay);
        share = findViewById(R.id.share);
        fav = findViewById(R.id.imgFav);
        favLay = findViewById(R.id.favLay);
        itemBackgroundImage=findViewById(R.id.itemBackgroundImage);
        story = findViewById(R.id.story);
        back = findViewById(R.id.back);


        // postID keys both the Firestore read in getData and the wish-list query in
        // removeFromMyList. A null extra would break both.
        postID = getIntent().getStringExtra("postID");
        // The poster URL and the name come from the intent, so the header is drawn before, and
        // regardless of, the Firestore read.
        posterURI = getIntent().getStringExtra("poster");
        name = getIntent().getStringExtra("name");

        // The poster is loaded twice: once straight into the poster view, and once as a Bitmap so
        // it can be blurred for the background.
        Glide.with(this).load(posterURI).into(poster);
        Glide.with(this)
                .asBitmap()
                .load(posterURI)
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The bitmap is blurred at intensity 20 off the main thread and the result
                        // is placed into the background ImageView.
                        BlurImage.with(getApplicationContext()).load(resource).intensity(20).Async(true).into(itemBackgroundImage);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

        movieName.setText(name);



        // Starts the only read that fills movieHolder. Until its callback runs, the guarded
        // handlers return early.
        getData(postID);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        reportLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting requires a signed-in user because submitReportData stores the uid.
                // Signed-out users get a login prompt instead of the sheet.
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    // Returns before the sheet is built if the movie has not loaded, since its
                    // name is shown in the sheet.
                    if (movieHolder == null) return;
                    reportDialog.setContentView(R.layout.report);
                    reportDialog.setCanceledOnTouchOutside(true);
                    TextView movieNameHere = (TextView) reportDialog.findViewById(R.id.movieNameHere);
                    Button submitReport = reportDialog.findViewById(R.id.submitReport);
                    EditText reportText = reportDialog.findViewById(R.id.reportText);
                    movieNameHere.setText(movieHolder.getMovieName());
                    submitReport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Empty text keeps the sheet open and sends nothing. Text made only of
                            // spaces is not empty and is submitted.
                            if (!reportText.getText().toString().isEmpty()) {
                                reportDialog.dismiss();
                                submitReportData(reportText.getText().toString(), movieHolder.getMovieName());
                            }
                        }
                    });
                    reportDialog.show();
                } else {

                    // A plain untitled dialog reuses the shared dialog layout with its text and
                    // button label set for the login case.
                    Dialog warDia = new Dialog(MovieDetailFromFavVisit.this);

                    warDia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    warDia.setCancelable(true);
                    warDia.setCanceledOnTouchOutside(true);
                    warDia.setContentView(R.layout.dialog);
                    Button id = (Button) warDia.findViewById(R.id.id);

                    TextView war = (TextView) warDia.findViewById(R.id.war);
                    war.setText("For Report a movie/web-show you need to login first.");
                    id.setText("Login");
                    id.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Starts login on top of this screen, which stays on the back stack
                            // for the user's return.
                            Intent intent = new Intent(MovieDetailFromFavVisit.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    warDia.show();

                }

            }
        });
        review = findViewById(R.id.review);
        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The review row passes the movie's subTitle as the "all" extra. getData hides
                // this row when subTitle is null or empty.
                if (movieHolder == null) return;
                Intent intent = new Intent(MovieDetailFromFavVisit.this, NewsWebView.class);
                intent.putExtra("all", movieHolder.getSubTitle());
                startActivity(intent);
            }
        });

        watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadAdsForAdg();
                // Every handler that reads movieHolder does nothing until getData has set it.
                if (movieHolder == null) return;
                // Choice order for a movie with a server: "play" with a current player app, then
                // youtube or a marker link, then website/onlywatch, then a plain sheet that plays
                // in the player app. A movie with no server takes the else branch below.
                if (movieHolder.getServer()!=null) {
                    // isPackageInstalled runs before any server test, so its install or update
                    // dialog can appear for every server value, even when the "play" branch is not
                    // taken.
                    PackageManager pm = getApplicationContext().getPackageManager();
                    boolean isInstalled = isPackageInstalled("com.chatur.chaturplayer",pm);
                    // A "play" movie whose player app is missing or outdated falls through to the
                    // marker tests and later branches.
                    if (isInstalled && movieHolder.getServer().equals("play")) {
                        poketTvServerNowPlayInPlayer();
                    } else if (((movieHolder.getServer()!= null && movieHolder.getServer().equals("youtube"))) || movieHolder.getLink480().contains("srv87") || movieHolder.getLink780().contains("srv87") || movieHolder.getLink480().contains("srv1") || movieHolder.getLink780().contains("srv1") || movieHolder.getLink1080().contains("srv1") || movieHolder.getLink480().contains("ninjastream") || movieHolder.getLink780().contains("ninjastream") || movieHolder.getLink1080().contains("ninjastream")
                    || movieHolder.getLink480().contains("player123") || movieHolder.getLink780().contains("player123") || movieHolder.getLink1080().contains("player123")) {

                        // Reached for server "youtube" or when a quality link names srv87 (480/720
                        // only here), srv1, ninjastream or player123. For example, a 1080 link
                        // containing "ninjastream" lands here even with a blank server.
                        poketTvServerNowPlayInPlayer();
                    } else if (movieHolder.getServer()!= null && movieHolder.getServer().equals("website") || movieHolder.getServer().equals("onlywatch")) {

                        // Under Java precedence this reads as (server non-null and "website") or
                        // server equals "onlywatch". The ad is shown if loaded and the quality
                        // sheet opens at once beneath it, so the ad does not gate the sheet.
                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }
                        fileSizeSelection();

                    } else {
                        // The default for other servers: each row whose link is an empty string is
                        // hidden, and each visible row passes its raw link, without rewriting, to
                        // the player app.
                        bottomSheetDialog = new BottomSheetDialog(MovieDetailFromFavVisit.this);
                        bottomSheetDialog.setContentView(R.layout.select_video_size);
                        bottomSheetDialog.setCanceledOnTouchOutside(true);
                        RelativeLayout link480 = bottomSheetDialog.findViewById(R.id.link480);
                        RelativeLayout link720 = bottomSheetDialog.findViewById(R.id.link720);
                        RelativeLayout link1080 = bottomSheetDialog.findViewById(R.id.link1080);
                        if (movieHolder.getLink480().equals("")) {
                            link480.setVisibility(View.GONE);
                        }
                        if (movieHolder.getLink780().equals("")) {
                            link720.setVisibility(View.GONE);
                        }
                        if (movieHolder.getLink1080().equals("")) {
                            link1080.setVisibility(View.GONE);
                        }
                        //send user directly to the player app
                        link480.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (movieHolder.getServer()!= null) {
                                    playMovieInPlayer(movieHolder.getLink480());
                                }


                            }
                        });
                        link720.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                playMovieInPlayer(movieHolder.getLink780());
                            }
                        });

                        link1080.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                playMovieInPlayer(movieHolder.getLink1080());
                            }
                        });
                        bottomSheetDialog.show();
                    }
                }else{
                    // For a movie with no server, the same markers as above, here with srv87 also
                    // checked in the 1080 link, pick the external sheet. Anything else gets the
                    // sheet that plays straight in the player app.
                    if ((movieHolder.getLink480().contains("srv87") || movieHolder.getLink780().contains("srv87") || movieHolder.getLink1080().contains("srv87") || movieHolder.getLink480().contains("srv1") || movieHolder.getLink780().contains("srv1") || movieHolder.getLink1080().contains("srv1") || movieHolder.getLink1080().contains("srv1") || movieHolder.getLink480().contains("ninjastream") || movieHolder.getLink780().contains("ninjastream") || movieHolder.getLink1080().contains("ninjastream") || movieHolder.getLink480().contains("player123") || movieHolder.getLink780().contains("player123") || movieHolder.getLink1080().contains("player123"))) {
                        poketTvServerNowPlayInPlayer();
                    }else{
                        // Same sheet as the server branch above, which playMovieInPlayer dismisses
                        // through the bottomSheetDialog field after launching.
                        bottomSheetDialog = new BottomSheetDialog(MovieDetailFromFavVisit.this);
                        bottomSheetDialog.setContentView(R.layout.select_video_size);
                        bottomSheetDialog.setCanceledOnTouchOutside(true);
                        RelativeLayout link480 = bottomSheetDialog.findViewById(R.id.link480);
                        RelativeLayout link720 = bottomSheetDialog.findViewById(R.id.link720);
                        RelativeLayout link1080 = bottomSheetDialog.findViewById(R.id.link1080);
                        if (movieHolder.getLink480().equals("")) {
                            link480.setVisibility(View.GONE);
                        }
                        if (movieHolder.getLink780().equals("")) {
                            link720.setVisibility(View.GONE);
                        }
                        if (movieHolder.getLink1080().equals("")) {
                            link1080.setVisibility(View.GONE);
                        }
                        //send user directly to the player app
                        link480.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                playMovieInPlayer(movieHolder.getLink480());


                            }
                        });
                        link720.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                playMovieInPlayer(movieHolder.getLink780());
                            }
                        });

                        link1080.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                playMovieInPlayer(movieHolder.getLink1080());
                            }
                        });
                        bottomSheetDialog.show();
                    }
                }
            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAdsForAdg();
                // Returns before any link is read, because every branch below dereferences
                // movieHolder.
                if (movieHolder == null) return;

                // Download is refused for server "youtube" or "website", and when the 480 or 720
                // link names srv87 or srv1. A movie without a server is not refused and gets
                // show()'s quality sheet.
                if ((movieHolder.getServer()!= null && movieHolder.getServer().equals("youtube")) || movieHolder.getLink480().contains("srv87") || movieHolder.getLink780().contains("srv87") || movieHolder.getLink480().contains("srv1") || movieHolder.getLink780().contains("srv1") || "website".equals(movieHolder.getServer())) {
                    Toast.makeText(MovieDetailFromFavVisit.this, "This movie not available for download", Toast.LENGTH_SHORT).show();
                } else {
                    // show() decides between a download ad, a direct download intent and a quality
                    // sheet that hands links to the player app.
                    show();
                }

            }
        });
        trailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (movieHolder == null) return;

                // The movie name, with " trailer" appended, is escaped by Uri.encode so that
                // symbols such as & and # stay inside the query, and opened by whatever handles
                // the URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/results?search_query=" + Uri.encode(movieHolder.getMovieName() + " trailer")));
                startActivity(intent);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (movieHolder == null) return;


                // Plain-text share through the system chooser, so any app that accepts ACTION_SEND
                // text can receive it.
                Intent intent = new Intent(Intent.ACTION_SEND);
                String shareBody = "Hey, watch \uD83D\uDD25 *" + movieHolder.getMovieName() + "* \uD83D\uDD25 on *ChaturTv APP* let's you watch \uD83C\uDF89 *FREE* \uD83C\uDF89HD Movies, Shows with dual audio. Download it now from\n" +
                        "\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\n" +
                        " https://www.streaming-app.example";
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Download the ChaturTv App");
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // The chooser always appears, even when the user has set a default app for sharing
                // text.
                startActivity(Intent.createChooser(intent, "ChaturTV"));

            }
        });

        // The heart always starts as the black heart. Tapping the row calls removeFromMyList, which
        // deletes matching wish-list entries and then leaves the screen.
        Drawable unfav = getResources().getDrawable(R.drawable.black_heart);

        fav.setImageDrawable(unfav);
        favLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal requires a signed-in user, since removeFromMyList reads the current
                // user's uid.
                removeFromMyList();
            }
        });
    }

    private void goForWatch() {
        fileSizeSelection();
    }

    /**
     * Builds a local quality sheet whose rows go through selectLink. Callers must have checked
     * movieHolder, and all three links must be non-null for the equals tests. The sheet stays open
     * under whatever selectLink launches.
     */
    private void fileSizeSelection() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.select_video_size);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        RelativeLayout link480 = bottomSheetDialog.findViewById(R.id.link480);
        RelativeLayout link720 = bottomSheetDialog.findViewById(R.id.link720);
        RelativeLayout link1080 = bottomSheetDialog.findViewById(R.id.link1080);
        // An empty-string link hides its row, so a movie with only a 720 link shows a single row.
        if (movieHolder.getLink480().equals("")) {
            link480.setVisibility(View.GONE);
        }
        if (movieHolder.getLink780().equals("")) {
            link720.setVisibility(View.GONE);
        }
        if (movieHolder.getLink1080().equals("")) {

            link1080.setVisibility(View.GONE);
        }
        link480.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLink(movieHolder.getLink480());

            }
        });
        link720.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLink(movieHolder.getLink780());
            }
        });
        link1080.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectLink(movieHolder.getLink1080());
            }
        });
        bottomSheetDialog.show();
    }


    /**
     * Applies the rewrite chain: old→new, then srv1→new only when new is set, then pdfOld→pdfNew.
     * With all defaults each step is a no-op ("emp" replaced by "emp", srv1 step skipped), so the
     * link passes through unchanged.
     */
    public void selectLink(String link) {
        String url = link.replace(oldPocketValue, newPocketValue);
        if (!newPocketValue.equals("emp")) {
            url = url.replace("srv1", newPocketValue);
        }
        url = url.replace(oldPdfValue, newPdfValue);

        // A failed watch ad sends the rewritten link straight to WebViewPlayer under the "id"
        // extra.
        if (isFacebookIndascAdsFail) {
            Intent intent = new Intent(getApplicationContext(), WebViewPlayer.class);
            intent.putExtra("id", url);
            intent.putExtra("movieName", movieHolder.getMovieName());
            startActivity(intent);

        } else {


            // Before the first completed watch, a loaded ad is shown instead of the player, so
            // that tap opens no player. Without a loaded ad the player starts at once.
            if (!forWatchFirstCompleted) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), WebViewPlayer.class);
                    intent.putExtra("movieName", movieHolder.getMovieName());
                    intent.putExtra("id", url);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(getApplicationContext(), WebViewPlayer.class);
                intent.putExtra("movieName", movieHolder.getMovieName());
                intent.putExtra("id", url);
                startActivity(intent);

            }


            // Logs whether the first watch ad has completed, each time this branch runs.
            Log.d("SSSSSSSAAAA", "onClick: " + forWatchFirstCompleted);
        }
    }

    /**
     * Loads movies/{postID} once. A failed task or a missing document does nothing, so movieHolder
     * stays null and the buttons that read it do nothing until this load has set it.
     */
    private void getData(String postID) {
        // Reads movies/{postID} once rather than listening, so later changes to the document are
        // not reflected on this screen.
        CollectionReference collectionReference = FirebaseFirestore.getInstance().collection("movies");
        collectionReference.document(postID).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    movieHolder = task.getResult().toObject(MovieHolder.class);
                    // A movie removed since it was saved to the list gives no holder.
                    if (movieHolder == null) return;
                    // The review row is hidden for a null or empty subTitle, the same value the
                    // review handler forwards.
                    if (movieHolder.getSubTitle() == null) {
                        review.setVisibility(View.GONE);
                    } else if (movieHolder.getSubTitle().equals("")) {
                        review.setVisibility(View.GONE);
                    }
                    // Links on this host are pages rather than media. The page is loaded in the
                    // layout's WebView behind a progress dialog until a direct URL turns up.
                    if(movieHolder.getLink480().contains("dl.videoohot.com")) {
                        dialog= new Dialog(MovieDetailFromFavVisit.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(true);
                        // The dialog is cancelable, so the user can close it before a direct URL
                        // is found. movieHolder then keeps its page link.
                        dialog.setContentView(R.layout.progress_dialog);
                        dialog.show();

                        webview = findViewById(R.id.webview);
                        final WebSettings webSettings = webview.getSettings();
                        webview.setWebViewClient(new WebViewClient());
                        // JavaScript, DOM storage and pop-up windows are enabled so the page's
                        // scripts can run and issue the media request that gets intercepted.
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDomStorageEnabled(true);
                        // Wide viewport and overview mode with scale 1 fit the whole page into the
                        // view.
                        webview.setInitialScale(1);
                        webview.getSettings().setLoadWithOverviewMode(true);
                        webview.getSettings().setUseWideViewPort(true);
                        webview.loadUrl(movieHolder.getLink480());
                        webview.getSettings().setSupportMultipleWindows(true);
                        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                        webview.setWebViewClient(new WebViewClient(){
                            @Override
                            public void onPageFinished(WebView view, String url) {

                            }
                            @Nullable
                            @Override
                            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                                // a request carrying "?Expires" is the resolved direct link
                                Log.d("alex","shouldInterceptRequest: found " + url);
                                // Called for every sub-request of the page. Each URL containing
                                // "?Expires" replaces link480, so the last one seen wins.
                                // ExternalWebViewPlayer later treats such a link as direct and
                                // plays it without an ad.
                                if (url.contains("?Expires")) {
                                    movieHolder.setLink480(url);
                                    dialog.dismiss();
                                }

                                // Returning the default response lets the WebView fetch every
                                // request itself. The URL is only observed here.
                                return super.shouldInterceptRequest(view, url);
                            }

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                Log.d("SSSSSSAAADF", " " + url);

                                // Returning false keeps navigation inside this WebView instead of
                                // handing it to another app.
                                return false;
                            }

                        });
                    }
                    // Release date and story come only from the document, unlike the name and
                    // poster taken from the intent.
                    releaseDate.setText(movieHolder.getReleaseDate());

                    story.setText(movieHolder.getStory());
                    if(movieHolder.getServer()!=null) {
                        // Torrent and onlywatch movies hide the download button. Watching still
                        // works for them.
                        if (movieHolder.getServer().equals("torrent") || movieHolder.getServer().equals("onlywatch")) {
                            download.setVisibility(View.GONE);
                        }
                    }

                }
            }
        });

    }

    /**
     * Adds one document to "Reports" with the text, the movie name, the device's current time and
     * the uid. The uid is read again at submit time, and only success gives feedback.
     */
    private void submitReportData(String s, String movieName) {
        CollectionReference collectionReference = FirebaseFirestore.getInstance().collection("Reports");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("reportText", s);
        hashMap.put("movieName", movieName);
        hashMap.put("date", new Timestamp(new Date()));
        hashMap.put("uid", FirebaseAuth.getInstance().getCurrentUser().getUid());
        collectionReference.add(hashMap).addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
            @Override
            public void onComplete(@NonNull Task<DocumentReference> task) {
                if (task.isSuccessful()) {
                    Toast.makeText(MovieDetailFromFavVisit.this, "Thanks for Your feedback.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Deletes every child of UsersWishList/{uid} whose postID matches, so duplicates go too, and
     * then leaves the screen. No match still leaves. A cancelled query leaves the user on the
     * screen.
     */
    private void removeFromMyList() {
        final FirebaseAuth firebaseAuth;
        firebaseAuth = FirebaseAuth.getInstance();

        Query applesQuery = FirebaseDatabase.getInstance().getReference()
                .child("UsersWishList").child(firebaseAuth.getCurrentUser().getUid()).orderByChild("postID").equalTo(postID);

        applesQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot appleSnapshot : dataSnapshot.getChildren()) {
                    // Each removal is issued without waiting for it, so onBackPressed runs before
                    // the deletes are confirmed.
                    appleSnapshot.getRef().removeValue();
                }
                onBackPressed();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }


    /**
     * youtube downloads open the 1080 link and website/onlywatch open the 480 link, each behind
     * the download ad until the first completes. Other or missing servers get a sheet that feeds
     * startDownloading. The download handler refuses youtube and website before calling here.
     */
    private void show() {
        if (movieHolder.getServer() != null) {
            if (movieHolder.getServer().equals("youtube")) {
                // A failed download ad sends the user straight to the rewritten 1080 link.
                if (isFacebookIndascAdsFailForDownload) {
                    goForDownloadYoutubeFameLink();
                } else {

                    // Before the first completed download, a loaded ad is shown instead of the
                    // download intent. Without a loaded ad, the link opens at once.
                    if (!forDownloadFirstCompleted) {
                        if (adsForDownload.isAdLoaded()) {
                            adsForDownload.show();
                        } else {
                            goForDownloadYoutubeFameLink();
                        }
                    } else {
                        goForDownloadYoutubeFameLink();

                    }
                }


            } else if (movieHolder.getServer().equals("website") || movieHolder.getServer().equals("onlywatch")) {
                // Same ad choice as the youtube branch, but the destination is the 480 link
                // through goForDownload.
                if (isFacebookIndascAdsFailForDownload) {
                    goForDownload();


                } else {
                    if (!forDownloadFirstCompleted) {
                        if (adsForDownload.isAdLoaded()) {
                            adsForDownload.show();
                        } else {
                            goForDownload();
                        }
                    } else {
                        goForDownload();
                    }


                }
            } else {
                // A local sheet: each row starts the download for its link and then closes the
                // sheet itself.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MovieDetailFromFavVisit.this);
                bottomSheetDialog.setContentView(R.layout.select_video_size);
                bottomSheetDialog.setCanceledOnTouchOutside(true);
                RelativeLayout link480 = bottomSheetDialog.findViewById(R.id.link480);
                RelativeLayout link720 = bottomSheetDialog.findViewById(R.id.link720);
                RelativeLayout link1080 = bottomSheetDialog.findViewById(R.id.link1080);
                if (movieHolder.getLink480().equals("")) {
                    link480.setVisibility(View.GONE);
                }
                if (movieHolder.getLink780().equals("")) {
                    link720.setVisibility(View.GONE);
                }
                if (movieHolder.getLink1080().equals("")) {
                    link1080.setVisibility(View.GONE);
                }
                link480.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet is closed even when startDownloading only asked for permission
                        // or showed the player dialog.
                        startDownloading(movieHolder.getLink480());

                        bottomSheetDialog.dismiss();
                    }
                });
                link720.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startDownloading(movieHolder.getLink780());

                        bottomSheetDialog.dismiss();
                    }
                });
                link1080.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startDownloading(movieHolder.getLink1080());

                        bottomSheetDialog.dismiss();
                    }
                });
                bottomSheetDialog.show();
            }

        } else {
            // The no-server case uses the same sheet and rows as the branch above.
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MovieDetailFromFavVisit.this);
            bottomSheetDialog.setContentView(R.layout.select_video_size);
            bottomSheetDialog.setCanceledOnTouchOutside(true);
            RelativeLayout link480 = bottomSheetDialog.findViewById(R.id.link480);
            RelativeLayout link720 = bottomSheetDialog.findViewById(R.id.link720);
            RelativeLayout link1080 = bottomSheetDialog.findViewById(R.id.link1080);
            if (movieHolder.getLink480().equals("")) {
                link480.setVisibility(View.GONE);
            }
            if (movieHolder.getLink780().equals("")) {
                link720.setVisibility(View.GONE);
            }
            if (movieHolder.getLink1080().equals("")) {
                link1080.setVisibility(View.GONE);
            }
            link480.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDownloading(movieHolder.getLink480());

                    bottomSheetDialog.dismiss();
                }
            });
            link720.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDownloading(movieHolder.getLink780());

                    bottomSheetDialog.dismiss();
                }
            });
            link1080.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDownloading(movieHolder.getLink1080());

                    bottomSheetDialog.dismiss();
                }
            });
            bottomSheetDialog.show();
        }
    }

    /**
     * Opens the 1080 link with every "watch" turned into "download", for example ".../watch/7" to
     * ".../download/7", through any ACTION_VIEW handler.
     */
    private void goForDownloadYoutubeFameLink() {
        Intent intent1 = new Intent(Intent.ACTION_VIEW);
        intent1.setData(Uri.parse(StringUtils.replace(movieHolder.getLink1080(), "watch", "download")));
        startActivity(intent1);
    }

    /**
     * Same as goForDownloadYoutubeFameLink but from the 480 link, which is the one the WebView
     * interception may have replaced.
     */
    private void goForDownload() {
        Intent intent1 = new Intent(Intent.ACTION_VIEW);
        intent1.setData(Uri.parse(StringUtils.replace(movieHolder.getLink480(), "watch", "download")));
        startActivity(intent1);
    }




    /**
     * Without both storage permissions it only requests them with request code 1, and this tap
     * starts nothing. A later tap, once they are granted, takes the download branch.
     */
    private void startDownloading(String link) {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            PackageManager pm = getApplicationContext().getPackageManager();
            // When the player app is missing or outdated, isPackageInstalled has already shown its
            // dialog and nothing else happens.
            boolean isInstalled = isPackageInstalled("com.chatur.chaturplayer",pm);
            if (isInstalled) {

                String url;
                // The same three-step rewrite chain as selectLink, applied before the link leaves
                // this app.
                url = link.replace(oldPocketValue, newPocketValue);
                if (!newPocketValue.equals("emp")) {
                    url = url.replace("srv1", newPocketValue);
                }
                url = url.replace(oldPdfValue, newPdfValue);


                Intent intent = new Intent();
                // An explicit component in the player app plus its custom action. The extras carry
                // the link, the movie name as the file name, the poster URL and the ads flag from
                // preferences.
                intent.setClassName("com.chatur.chaturplayer", "com.chatur.chaturplayer.DownloadMangegar.DownloadActivity");
                intent.setAction("com.chatur.chaturplayer.Player");
                intent.putExtra("link", url);
                intent.putExtra("fileName", movieHolder.getMovieName());
                intent.putExtra("image", movieHolder.getPoster());
                intent.putExtra("adsFlag", activationFlag);
                startActivity(intent);
            }
        } else {
            // Ask for permission

            ActivityCompat.requestPermissions(MovieDetailFromFavVisit.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }
    /**
     * Reads a boolean switch from a Firestore document, and when it is true preloads an
     * interstitial. The field must exist, since the Boolean is unboxed into a boolean.
     */
    public void getApplovinAdsShowing() {
        FirebaseFirestore fs = FirebaseFirestore.getInstance();
        fs.collection("code").document("1X8KEdD5BdDFnCBHFGFL").get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                boolean falg = documentSnapshot.getBoolean("ApplovinAdsShowing");
                if (falg) {
                    applovinAdsDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(MovieDetailFromFavVisit.this), MovieDetailFromFavVisit.this);

                    // The preload result is not kept here: adReceived does nothing with the ad,
                    // and a failure is only logged with its error code.
                    AppLovinSdk.getInstance(MovieDetailFromFavVisit.this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(AppLovinAd appLovinAd) {

                        }

                        @Override
                        public void failedToReceiveAd(int errorCode) {
                            Log.d("KKKKKKKKKKK", "failedToReceiveAd: " + errorCode);
                            Log.d("GGGGGGGG", "onAdFailedToLoad: applovin ads ");
                        }
                    });
                }
            }
        });

    }

    /**
     * Maps the AdsPlugins document into AdsHolder on success. A failed read leaves adsHolder null,
     * since there is no failure listener.
     */
    private void getAdsPlugin() {
        DocumentReference adsPluginRef=FirebaseFirestore.getInstance().collection("AdsPlugins").document("IGvRwHVAhrO1V4cuITit");
        adsPluginRef.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                adsHolder=documentSnapshot.toObject(AdsHolder.class);
                Log.d("GGGGGGGGGGGGGGGGGGG", "onSuccess: "+adsHolder.getDownload());
            }
        });
    }


    /**
     * Whatever name is passed, the check is on the player package through the activity's own
     * PackageManager. It shows its own update or install dialog whenever it returns false, so
     * callers only test the result.
     */
    private boolean isPackageInstalled(String packageNam,PackageManager packageManager) {
        packageNam="com.chatur.chaturplayer";

        PackageManager pm = getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packageNam, 0);
            int v = info.versionCode;

            int c=Integer.parseInt(chaturPlayerCode);
            Log.d("HHHHHHHHHHH", "getChaturPlayerData: "+v + " chatur v "+chaturPlayerCode);
            // Example: installed version code 12 with chaturPlayerCode "15" gives 12 < 15, so the
            // update dialog is shown and false returned. With "0" any installed version returns
            // true.
            if(v < c) {

                final Dialog dia = new Dialog(MovieDetailFromFavVisit.this);
                dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dia.setCancelable(true);
                dia.setContentView(R.layout.download_chatur_player);
                TextView resume = (TextView) dia.findViewById(R.id.resume);
                TextView txt1 = (TextView) dia.findViewById(R.id.txt);
                txt1.setText("CHATUR PLAYER is Need Update..! Please update it from PLAY STORE Its Free.");
                resume.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens the store page for the player app and closes the dialog.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.chatur.chaturplayer")));
                        dia.dismiss();

                    }
                });

                dia.show();


                return false;

            }else {
                return true;
            }


        } catch (Exception e) {
            // Catches NameNotFoundException when the app is absent and NumberFormatException for a
            // non-numeric code, and shows the install dialog with its default text.
            Log.d("HHHHHHHHHHH", "in exception: " + e.getLocalizedMessage());
            final Dialog dia = new Dialog(MovieDetailFromFavVisit.this);
            dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dia.setCancelable(true);
            dia.setContentView(R.layout.download_chatur_player);
            TextView resume = (TextView) dia.findViewById(R.id.resume);

            resume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.chatur.chaturplayer")));
                    dia.dismiss();

                }
            });

            dia.show();
        }

        // Reached only after the catch block, so every failure path returns false.
        return false;
    }


    private void loadAdFromChaturPlayer() {

    }

    private void loadNativeAd() {
    }

    /**
     * Unregisters earlier views, inflates the custom ad layout into the native container and puts
     * the AdChoices view first in its container. It then fills the text fields and registers
     * media, icon, title and button as click targets.
     */
    private void inflateAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        ladView = (LinearLayout) inflater.inflate(R.layout.custom_native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(ladView);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView nativeAdIcon = ladView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = ladView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = ladView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = ladView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = ladView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = ladView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = ladView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                ladView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Quality sheet for marker links. Its rows pass raw links to ExternalWebViewPlayer, and it is
     * stored in the field so playMovieInPlayer and sendLink can dismiss it.
     */
    private void poketTvServerNowPlayInPlayer() {
        bottomSheetDialog=new BottomSheetDialog(MovieDetailFromFavVisit.this);
        bottomSheetDialog.setContentView(R.layout.select_video_size);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        RelativeLayout link480 = bottomSheetDialog.findViewById(R.id.link480);
        RelativeLayout link720 = bottomSheetDialog.findViewById(R.id.link720);
        RelativeLayout link1080 = bottomSheetDialog.findViewById(R.id.link1080);
        if (movieHolder.getLink480().equals("")) {
            link480.setVisibility(View.GONE);
        }
        if (movieHolder.getLink780().equals("")) {
            link720.setVisibility(View.GONE);
        }
        if (movieHolder.getLink1080().equals("")) {

            link1080.setVisibility(View.GONE);
        }
        link480.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExternalWebViewPlayer(movieHolder.getLink480());
            }
        });
        link720.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExternalWebViewPlayer(movieHolder.getLink780());
            }
        });
        link1080.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExternalWebViewPlayer(movieHolder.getLink1080());
            }
        });
        bottomSheetDialog.show();
    }
    /**
     * Hands the link as given, without rewriting, to the player app's PlayerActivity with ads
     * turned off. If the app is missing or outdated, only isPackageInstalled's dialog appears and
     * the sheet stays open.
     */
    private void playMovieInPlayer(String link) {
        PackageManager pm = getApplicationContext().getPackageManager();
        boolean isInstalled = isPackageInstalled("com.chatur.chaturplayer",pm);
        if (isInstalled){
            Intent intent = new Intent();
            intent.setClassName("com.chatur.chaturplayer", "com.chatur.chaturplayer.PlayerActivity");
            intent.setAction("com.chatur.chaturplayer.Player");
            intent.putExtra("link", link);
            intent.putExtra("fileName", movieHolder.getMovieName());
            intent.putExtra("adsFlag", "no");
            startActivity(intent);
            bottomSheetDialog.dismiss();
        }
    }
    /**
     * Rewrites like selectLink. A link containing "?Expires" counts as already direct and goes to
     * the player app with no ad. Anything else goes through the same ad choice as selectLink but
     * ends in sendLink.
     */
    private void ExternalWebViewPlayer(String link){
        String url = link.replace(oldPocketValue, newPocketValue);
        if (!newPocketValue.equals("emp")) {
            url = url.replace("srv1", newPocketValue);
        }
        url = url.replace(oldPdfValue, newPdfValue);
        if (url.contains("?Expires")){
            playMovieInPlayer(url);
        } else {
            if (isFacebookIndascAdsFail) {
                sendLink(url);

            } else {


                if (!forWatchFirstCompleted) {
                    if (interstitialAd.isAdLoaded()) {
                        // Before the first completed watch, a loaded ad is shown in place of
                        // sendLink, so this tap opens no player.
                        interstitialAd.show();
                    } else {
                        sendLink(url);
                    }
                } else {
                    sendLink(url);

                }


                Log.d("SSSSSSSAAAA", "onClick: " + forWatchFirstCompleted);
            }
        }
    }

    /**
     * Links naming srv, ninjastream, player123, dood.la, doodstream or goembed, or files.im for
     * server "play", go outside this app when the player is installed. Other links fall back to
     * selectLink, which applies the rewrite chain a second time; with defaults that changes
     * nothing.
     */
    private void sendLink(String link) {

        if (link.contains("srv") || link.contains("ninjastream") || link.contains("player123")  ||  link.contains("dood.la") || link.contains("doodstream")
                || (link.contains("files.im") && "play".equals(movieHolder.getServer())) || link.contains("goembed")
        ) {
            PackageManager pm = getApplicationContext().getPackageManager();
            boolean isInstalled = isPackageInstalled("com.chatur.chaturplayer",pm);
            // A matched link with no current player app gets only isPackageInstalled's dialog. It
            // is not sent to selectLink.
            if (isInstalled){
                if (webViewFlagForSendUserToPlayer.equals("insideApp")) {
                    // A Custom Tab with a dark toolbar keeps the user in a browser tab above this
                    // app.
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(Color.parseColor("#000317"));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.launchUrl(this, Uri.parse(link));
                    bottomSheetDialog.dismiss();
                } else {
                    // For any other flag value, the link goes to the player app's WebView screen
                    // through an explicit component.
                    Intent intent = new Intent();
                    intent.setClassName("com.chatur.chaturplayer", "com.chatur.chaturplayer.WebView");
                    intent.setAction("com.chatur.chaturplayer.Player");
                    intent.putExtra("link", link);
                    startActivity(intent);
                    bottomSheetDialog.dismiss();
                }
            }

        }else {
            selectLink(link);
        }
    }



private void loadAdsForAdg() {
}
    /**
     * Blocking network call: it must run off the main thread, or Android throws
     * NetworkOnMainThreadException. It joins every response line without newlines into resultOfIP,
     * passes that text to getAds and returns it. Connection and read errors propagate as
     * IOException.
     */
    public String getMobileIPAddress(String flagForNewAdsShow) throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        resultOfIP = "";

        URL url = new URL("https://ipv4bot.whatismyipaddress.com");

        HttpURLConnection httpcon
                = (HttpURLConnection) url.openConnection();
        httpcon.setRequestMethod("GET");
        httpcon.setDoInput(true);
        httpcon.connect();
        InputStream inputStream = httpcon.getInputStream();
        String line;

        // try-with-resources closes the reader, and the finally block disconnects even if reading
        // fails.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            while ((line = bufferedReader.readLine()) != null) {
                resultOfIP += line;
            }
        } finally {
            httpcon.disconnect();
        }

        getAds(resultOfIP);

        return resultOfIP;
    }
    private void getAds(final String result) {
        // A one-element array lets the anonymous Runnable write the id, since a local variable it
        // captures must be effectively final.
        final String[] googleAdsID = new String[1];
        new Runnable() {
            @Override
            public void run() {
                try {
                    // AdvertisingIdClient blocks, so it runs on the calling thread, which is
                    // getMobileIPAddress's and never the main one, before the URL is built. Any
                    // failure leaves the id null.
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(MovieDetailFromFavVisit.this);
                    googleAdsID[0] = adInfo != null ? adInfo.getId() : null;
                } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                }
            }
        }.run();

        // The ip parameter is the text returned by getMobileIPAddress, and uid is the advertising
        // id from the lookup above.
        String url = "https://adgebra.co.in/AdServing/PushNativeAds?pid=YOUR_PUBLISHER_ID&mkeys=&dcid=9&nads=5&deviceId=1&uid=" + googleAdsID[0] + "&ip=" + result + "&url=app.example&pnToken=YOUR_AD_TOKEN&inApp=1&slotId=0&templateId=128&articleTitle= &articleDescp= &refUrl= &chToken=YOUR_AD_TOKEN";

        // One request queue is created on the first call and kept for later ones.
        if (queue == null) queue = Volley.newRequestQueue(MovieDetailFromFavVisit.this);
        // A GET with no body that expects a JSON array. Volley performs it off the main thread and
        // delivers both callbacks on the main thread.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {

                        AdsHolderA maxPriceAd = null;
                        Log.d("DAAAAA", "onResponseQQQQQQ: " + response.length());
                        // Each element is parsed on its own. A missing key or a decoding error
                        // skips that element only, and the rest are still compared.
                        for (int i = 0; i < response.length(); ++i) {

                            try {
                                JSONObject jsonObjectdata = response.getJSONObject(i);
                                AdsHolderA adsHolderA = new AdsHolderA();
                                adsHolderA.setImageUrl(jsonObjectdata.getString("imageUrl"));
                                adsHolderA.setNotificationMessage(jsonObjectdata.getString("notificationMessage"));
                                adsHolderA.setTrackerUrl(jsonObjectdata.getString("trackerUrl"));
                                adsHolderA.setNotificationTitle(jsonObjectdata.getString("notificationTitle"));
                                adsHolderA.setIcon(jsonObjectdata.getString("icon"));
                                adsHolderA.setNotificationImage(jsonObjectdata.getString("notificationImage"));
                                adsHolderA.setBrandingLine(jsonObjectdata.getString("brandingLine"));
                                adsHolderA.setBrandingImageUrl(jsonObjectdata.getString("brandingImageUrl"));
                                adsHolderA.setImg990x505(jsonObjectdata.getString("img990x505"));
                                adsHolderA.setPrice(Float.parseFloat(jsonObjectdata.getString("price")));
                                // URL-decodes the message as UTF-8, so "Hello%20there+now" becomes
                                // "Hello there now".
                                String decodedMessage = URLDecoder.decode(adsHolderA.getNotificationMessage(), "UTF-8");

                                adsHolderA.setNotificationMessage(decodedMessage);

                                Log.d("DAAAAA", "onResponse: regular  "+adsHolderA.getPrice());
                                // keep the highest priced ad
                                if (maxPriceAd == null) {
                                    maxPriceAd = adsHolderA;

                                } else {

                                    // Strict greater-than keeps the earliest of equal prices: for
                                    // prices 1.5, 2.0, 2.0 the first 2.0 element is chosen.
                                    if (adsHolderA.getPrice() > maxPriceAd.getPrice()) {
                                        maxPriceAd = adsHolderA;

                                    }
                                }
                            } catch (JSONException | UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        // An empty array, or one where every element failed to parse, shows no ad.
                        if (maxPriceAd!=null) {
                            Log.d("DAAAAA", "onResponse: max " + maxPriceAd.getPrice());
                            showAdgAdsForA(maxPriceAd);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request is only logged and shows nothing.
                        Log.d("DAAAAA", "onErrorResponse: "+error.getLocalizedMessage());
                    }
                });

        queue.add(jsonArrayRequest);


    }
    private void showAdgAdsForA(AdsHolderA maxPriceAd) {

    }







}
