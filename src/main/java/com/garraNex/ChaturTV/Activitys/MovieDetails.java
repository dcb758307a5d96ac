/*
 * Shows one title passed in as a serialized MovieHolder under the "all" extra and wires its
 * buttons for watching, downloading, reporting, sharing, trailer search and the wish list, with
 * same-genre suggestions paged from Firestore below. Watch and download taps first check the
 * external player package and its version. Each quality link then goes through a picker, a host
 * rewrite driven by the "pocket" preferences, and ad gating, before it reaches the player, a
 * custom tab or WebViewPlayer. The bottomSheetDialog field is shared: the picker opened last is
 * the one playMovieInPlayer and sendLink dismiss. A persistent Realtime Database listener keeps
 * the heart icon and the flag field in step with the user's wish list until onDestroy.
 */
package com.garraNex.ChaturTV.Activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
import android.os.Handler;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garraNex.ChaturTV.Adepters.MoviesAdepter;
import com.garraNex.ChaturTV.Holders.AdsHolder;
import com.garraNex.ChaturTV.Holders.AdsHolderA;
import com.garraNex.ChaturTV.Holders.MovieHolder;
import com.garraNex.ChaturTV.Holders.MyLishHolder;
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
import com.firebase.ui.firestore.SnapshotParser;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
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

public class MovieDetails extends AppCompatActivity {
    LinearLayout favLay,review;
    ImageView poster,imgFav,back,itemBackgroundImage;
    Button watch,download;
    LinearLayout trailer,share,reportLay;
    TextView movieName,story,releaseDate;
    MovieHolder movieHolder;
    BottomSheetDialog bottomSheetDialog,dialogForStarClick;
    BottomSheetDialog reportDialog;
    FirestorePagingOptions<MovieHolder> moviesOptions;
    SharedPreferences preferences,pocketSheredPref;
    /**
     * These values are read once in onCreate from the "pocket" preferences, and their defaults
     * ("insideApp", "0", "emp", "out") decide behaviour when nothing was saved. For example, links
     * left at "emp" means the click-ad web view loads nothing and the delayed click-ad check after
     * a watch tap is never scheduled.
     */
    String webViewFlagForSendUserToPlayer, chaturPlayerCode,activationFlag, links, startClickAdOpenInFlag;
    Long savedTime;
    RecyclerView recyclerView;
    MoviesAdepter adepter;
    AdsHolder adsHolder;
    /**
     * These are the host-rewrite pairs applied to every playable or downloadable link: each
     * occurrence of the old value is replaced by the new one. With both values at the default
     * "emp", the replace maps "emp" to "emp" and the link is unchanged. ratio is a whole-number
     * string used to scale the click-ad web view.
     */
    String oldPocketValue,newPocketValue,oldPdfValue,newPdfValue,ratio;
    private static final String TAG = "sssssssssssssdddd";
    /**
     * Holds "AV" once the wish-list listener finds this title in the user's list, and "emp"
     * otherwise. The heart tap reads it to choose between removing and adding.
     */
    String flag = "emp";
    String resultOfIP = "";
    RequestQueue requestQueue;
    private InterstitialAd interstitialAd;
    private InterstitialAd adsForDownload;
    private InterstitialAd startAdd;
    /**
     * These are the ad-gating flags. When a ...Fail flag is true, the link opens without trying
     * the ad. While a ...FirstCompleted flag is false and its interstitial reports loaded, a tap
     * shows the ad instead of opening anything.
     */
    boolean isFacebookIndascAdsFail = false;
    boolean isFacebookIndascAdsFailForDownload = false;
    boolean forWatchFirstCompleted = false;
    boolean forDownloadFirstCompleted = false;
    AppLovinInterstitialAdDialog applovinAdsDialog;
    private AppLovinAd loadedAd;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout ladView;
    /**
     * Set only when the click-ad sheet hands a web link to a custom tab. From then on, the delayed
     * check after a watch tap no longer shows that sheet on this screen.
     */
    boolean clickAdLoaded = false;
    /** The lasting wish-list listener and where it listens, removed in onDestroy. */
    DatabaseReference favRef;
    ValueEventListener favListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_details);
        // Initializes the ad SDK before any of the interstitial objects below are created.
        AudienceNetworkAds.initialize(this);
        loadAdsForAdg();

        // Every third creation of this screen calls loadAdFromChaturPlayer. The stored count goes
        // 0 → 1 → 2 on successive visits, and a visit that reads 2 calls it and writes 0 back. The
        // count lives in the "ads" preferences file, so it survives restarts.
        SharedPreferences s = getSharedPreferences("ads", MODE_PRIVATE);
        int countCurrent = s.getInt("count", 0);
        Log.d(TAG, "onStartSSSSSS: " + countCurrent);
        SharedPreferences.Editor ed = getSharedPreferences("ads", MODE_PRIVATE).edit();

        if (countCurrent >= 2) {
            loadAdFromChaturPlayer();
            ed.putInt("count", 0);
            ed.apply();
        } else {
            countCurrent++;
            ed.putInt("count", countCurrent);
            Log.d(TAG, "onStartSSSSSS: after " + countCurrent);
            ed.apply();
        }
        // The click reads movieHolder, which is assigned further down in onCreate. Taps can only
        // arrive after onCreate returns, so the field is set by then. The tap passes the subtitle
        // string to NewsWebView under "all".
        review = findViewById(R.id.review);
        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MovieDetails.this, NewsWebView.class);
                i.putExtra("all", movieHolder.getSubTitle());
                startActivity(i);
            }
        });
        // interstitialAd is consulted by the watch paths and adsForDownload by show(). Each is
        // shown only when isAdLoaded() reports true at tap time; otherwise the flow continues
        // without an ad.
        interstitialAd = new InterstitialAd(this, "YOUR_WATCH_PLACEMENT_ID");
        adsForDownload = new InterstitialAd(this, "YOUR_DOWNLOAD_PLACEMENT_ID");
        startAdd = new InterstitialAd(this, "YOUR_START_PLACEMENT_ID");
        pocketSheredPref = getSharedPreferences("pocket", Context.MODE_PRIVATE);
        oldPocketValue = pocketSheredPref.getString("old", "emp");
        newPocketValue = pocketSheredPref.getString("new", "emp");
        oldPdfValue = pocketSheredPref.getString("pdfOld", "emp");
        newPdfValue = pocketSheredPref.getString("pdfNew", "emp");
        activationFlag = pocketSheredPref.getString("painUser", "no");
        // With "insideApp" (the default), sendLink opens stream links in a custom tab. Any other
        // stored value sends them to the player app's own web view activity.
        webViewFlagForSendUserToPlayer = pocketSheredPref.getString("flagForPlay", "insideApp");
        // This is the minimum player versionCode, kept as text. The default "0" accepts any
        // installed version, and a non-numeric value sends isPackageInstalled into its catch
        // branch as if the player were missing.
        chaturPlayerCode = pocketSheredPref.getString("chaturPlayerCode", "0");
        links = pocketSheredPref.getString("starClickAd", "emp");
        ratio = pocketSheredPref.getString("ratio", "1");
        startClickAdOpenInFlag = pocketSheredPref.getString("startClickAdOpenInFlag", "out");
        Log.d("SSSSSSSSSSS", "onCreate: " + chaturPlayerCode + " activationFla " + activationFlag);

        preferences = getSharedPreferences("time", MODE_PRIVATE);
        savedTime = preferences.getLong("currentTime", 0);
        // The report sheet is created once and reused. Each report tap calls setContentView again,
        // so the sheet gets freshly inflated views and an empty text box.
        reportDialog = new BottomSheetDialog(MovieDetails.this);
        poster = findViewById(R.id.poster);
        watch = findViewById(R.id.watch);
        download = findViewById(R.id.download);
        movieName = findViewById(R.id.movieName);
        releaseDate = findViewById(R.id.releaseDate);
        trailer = findViewById(R.id.trailer);
        share = findViewById(R.id.share);
        back = findViewById(R.id.back);
        itemBackgroundImage = findViewById(R.id.itemBackgroundImage);
        favLay = findViewById(R.id.favLay);
        imgFav = findViewById(R.id.imgFav);
        story = findViewById(R.id.story);
        reportLay = findViewById(R.id.reportLay);
        recyclerView = findViewById(R.id.suggetionRecyclerView);
        recyclerView.hasFixedSize();
        // A horizontal linear layout makes the suggestion row scroll sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // In these callbacks, a dismissal sets forWatchFirstCompleted and an error sets
        // isFacebookIndascAdsFail. These are the two flags that decide whether a watch tap shows
        // an ad or opens the link.
        InterstitialAdListener l = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                forWatchFirstCompleted = true;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                isFacebookIndascAdsFail = true;
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        // Only a signed-in user has a wish list to check, and getMovieIsAddedToFav reads the uid
        // without its own check. Its listener compares entries against movieHolder, which is
        // assigned just below; the data arrives asynchronously, after that assignment.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            getMovieIsAddedToFav();
        }

        // movieHolder must be read from the "all" extra before getSuggetionData, because the
        // suggestion query uses its genre.
        movieHolder = (MovieHolder) getIntent().getSerializableExtra("all");
        getSuggetionData();

        // A null or empty subtitle hides the review button, because its tap would hand that
        // subtitle to NewsWebView.
        if (movieHolder.getSubTitle()==null){
            review.setVisibility(View.GONE);
        }else if (movieHolder.getSubTitle().equals("")){
            review.setVisibility(View.GONE);
        }
        Log.d("KKKKAAAAAAAA:::::", "onCreate: " + movieHolder.getServer());
        // The same poster URL is loaded twice: once straight into the poster view, and once as a
        // Bitmap that BlurImage blurs at intensity 20 (with Async(true)) into the background
        // image.
        Glide.with(this).load(movieHolder.getPoster()).into(poster);
        Glide.with(this).asBitmap().load(movieHolder.getPoster())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        BlurImage.with(getApplicationContext())
                                .load(resource)
                                .intensity(20)
                                .Async(true)
                                .into(itemBackgroundImage);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
        movieName.setText(movieHolder.getMovieName());
        releaseDate.setText(movieHolder.getReleaseDate());
        story.setText(movieHolder.getStory());
        // Download is hidden for "youtube", "website" and "play" servers, and when the 480 or 720
        // link contains "srv87" or "srv1" (getLink780 feeds the 720 row). Because of the outer
        // null check, a null server keeps the button visible whatever the links contain. Example:
        // server "play" with ordinary links hides the button.
        if (movieHolder.getServer() != null) {
            if ((movieHolder.getServer() != null && movieHolder.getServer().equals("youtube")) || (movieHolder.getLink480().contains("srv87")) || (movieHolder.getLink780().contains("srv87")) || (movieHolder.getLink480().contains("srv1")) || (movieHolder.getLink780().contains("srv1")) || movieHolder.getServer().equals("website")||movieHolder.getServer().equals("play")) {
                download.setVisibility(View.GONE);
            }
        }
        reportLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    reportDialog.setContentView(R.layout.report);
                    reportDialog.setCanceledOnTouchOutside(true);

                    TextView movieNameHere = reportDialog.findViewById(R.id.movieNameHere);
                    Button submitReport = reportDialog.findViewById(R.id.submitReport);
                    EditText reportText = reportDialog.findViewById(R.id.reportText);

                    movieNameHere.setText(movieHolder.getMovieName());

                    submitReport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With empty text the tap does nothing and the sheet stays open.
                            // Otherwise the sheet closes before the Firestore write starts, and
                            // the thanks toast appears only if the write succeeds.
                            if (!reportText.getText().toString().isEmpty()) {
                                reportDialog.dismiss();
                                submitReportData(reportText.getText().toString(), movieHolder.getMovieName());
                            }
                        }
                    });

                    reportDialog.show();
                } else {
                    // A signed-out user gets a plain dialog whose single button opens
                    // LoginActivity. That tap does not dismiss the dialog itself.
                    final Dialog dialog = new Dialog(MovieDetails.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(R.layout.dialog);

                    Button id = (Button) dialog.findViewById(R.id.id);
                    TextView war = dialog.findViewById(R.id.war);
                    war.setText("For Report a movie/web-show you need to login first.");
                    id.setText("Login");

                    id.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(MovieDetails.this, LoginActivity.class);
                            startActivity(i);
                        }
                    });
                    dialog.show();
                }
            }
        });

        //watch click starts from here e.g. Video Watch Button

        watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isPackageInstalled both answers and, when it returns false, shows an install or
                // update dialog. So a watch tap on a device without a recent enough player shows
                // that dialog and opens nothing else.
                PackageManager pm = getApplicationContext().getPackageManager();
                boolean isLPPkgInstalled = isPackageInstalled("com.chatur.chaturplayer", pm);

                // Checks run in order: a "play" server always goes to the external-player picker,
                // and otherwise the link hosts decide. Example: server "website" with a 480 link
                // containing "srv87" matches the "srv" test first, so it takes the external picker
                // rather than the website branch.
                if (isLPPkgInstalled && "play".equals(movieHolder.getServer())) {
                    poketTvServerNowPlayInPlayer();
                } else if (isLPPkgInstalled) {
                    if (movieHolder.getServer() != null) {
                        // This test matches any "srv" substring, so it covers both "srv87" and
                        // "srv1" links as well as the listed stream hosts. The dood.la test looks
                        // only at the 1080 link.
                        if ((movieHolder.getServer() != null && movieHolder.getServer().equals("youtube")) || (movieHolder.getLink480().contains("srv")) || (movieHolder.getLink780().contains("srv")) || (movieHolder.getLink480().contains("srv")) || (movieHolder.getLink780().contains("srv")) || (movieHolder.getLink1080().contains("srv")) || (movieHolder.getLink480().contains("ninjastream")) || (movieHolder.getLink480().contains("ninjastream")) || (movieHolder.getLink780().contains("ninjastream")) || (movieHolder.getLink1080().contains("ninjastream")) || (movieHolder.getLink480().contains("player123")) || (movieHolder.getLink780().contains("player123")) || (movieHolder.getLink1080().contains("player123")) || (movieHolder.getLink1080().contains("dood.la"))) {
                            poketTvServerNowPlayInPlayer();
                            Log.d(TAG, "onClick: from 1");
                        } else if (movieHolder.getServer() != null && movieHolder.getServer().equals("website") || movieHolder.getServer().equals("onlywatch")) {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            }
                            Log.d(TAG, "onClick: from 2");

                            fileSizeSelection();
                        } else {
                            // Any other server gets a picker whose rows go straight to
                            // playMovieInPlayer, with no host rewrite and no ad.
                            bottomSheetDialog = new BottomSheetDialog(MovieDetails.this);
                            bottomSheetDialog.setContentView(R.layout.select_video_size);
                            bottomSheetDialog.setCanceledOnTouchOutside(true);
                            Log.d(TAG, "onClick: from 3");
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
                                public void onClick(View view) {
                                    if (movieHolder.getServer() != null) {
                                        playMovieInPlayer(movieHolder.getLink480());
                                    }
                                }
                            });

                            link720.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    playMovieInPlayer(movieHolder.getLink780());
                                }
                            });

                            link1080.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    playMovieInPlayer(movieHolder.getLink1080());
                                }
                            });
                            bottomSheetDialog.show();

                        }
                    } else {
                        // With no server set, only "srv87", "srv1" and the three named stream
                        // hosts lead to the external picker. A link containing "srv5", for
                        // example, falls through to the direct-player picker below, whereas the
                        // branch above matches any "srv".
                        if ((movieHolder.getLink480().contains("srv87")) || (movieHolder.getLink780().contains("srv87")) || (movieHolder.getLink1080().contains("srv87")) || (movieHolder.getLink480().contains("srv1")) || (movieHolder.getLink780().contains("srv1")) || (movieHolder.getLink1080().contains("srv1")) || (movieHolder.getLink1080().contains("srv1")) || (movieHolder.getLink480().contains("ninjastream")) || (movieHolder.getLink780().contains("ninjastream")) || (movieHolder.getLink1080().contains("ninjastream")) || (movieHolder.getLink480().contains("player123")) || (movieHolder.getLink780().contains("player123")) || (movieHolder.getLink1080().contains("player123"))) {
                            poketTvServerNowPlayInPlayer();
                            Log.d(TAG, "onClick: from 4");
                        } else {
                            Log.d(TAG, "onClick: from 5");
                            bottomSheetDialog = new BottomSheetDialog(MovieDetails.this);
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
                                public void onClick(View view) {
                                    playMovieInPlayer(movieHolder.getLink480());
                                }
                            });
                            link720.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    playMovieInPlayer(movieHolder.getLink780());
                                }
                            });
                            link1080.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    playMovieInPlayer(movieHolder.getLink1080());
                                }
                            });
                            bottomSheetDialog.show();
                        }
                    }
                }

                // This check runs 700 ms after every watch tap while a click-ad URL is configured,
                // even when the tap opened nothing. It shows the sheet unless clickAdLoaded was
                // set by an earlier visit out through a custom tab. dialogForStarClick is built
                // later in onCreate, which has finished before any tap arrives.
                if (!links.equals("emp")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!clickAdLoaded) {
                                dialogForStarClick.show();
                            }
                        }
                    }, 700);
                }
            }
        });

        //watch click ends here

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PackageManager pm = getApplicationContext().getPackageManager();
                boolean isLPPkgInstalled = isPackageInstalled("com.chatur.chaturplayer", pm);
                // Download continues only when the player passes isPackageInstalled. "youtube"
                // servers, and 480 or 720 links on "srv87" or "srv1", get a toast. Both remaining
                // branches call show(), which picks the download path by server.
                if (isLPPkgInstalled) {
                    if ((movieHolder.getServer() != null && movieHolder.getServer().equals("youtube")) || (movieHolder.getLink480().contains("srv87")) || (movieHolder.getLink780().contains("srv87")) || (movieHolder.getLink480().contains("srv1")) || (movieHolder.getLink780().contains("srv1"))) {
                        Toast.makeText(MovieDetails.this, "This movie not available for download", Toast.LENGTH_SHORT).show();
                    } else if (movieHolder.getLink480().contains("?Expires")) {
                        show();
                    } else {
                        show();
                    }
                }
            }
        });

        trailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uri.encode escapes the space, so a title "Dune" becomes the query
                // "Dune%20trailer". The view intent goes to whichever app handles that search URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/results?search_query=" + Uri.encode(movieHolder.getMovieName() + " trailer")));
                startActivity(intent);


            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is built fresh on each tap from the current title, and createChooser
                // makes the user pick the target app every time.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                String shareBody = "Hey, watch \uD83D\uDD25 *" + movieHolder.getMovieName() + "* \uD83D\uDD25 on *ChaturTv APP* let's you watch \uD83C\uDF89 *FREE* \uD83C\uDF89HD Movies, Shows with dual audio. Download it now from\n" + "\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\n https://www.movieapp.example";
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Download the ChaturTv App");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "ChaturTV"));
            }
        });

        favLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseAuth mAuth = FirebaseAuth.getInstance();
                FirebaseUser currentUser = mAuth.getCurrentUser();
                // For a signed-in user, the flag field picks the action: "AV" removes every
                // wish-list entry for this title, and anything else pushes a new one. The heart
                // icon changes in the database callbacks, not in this handler.
                if (currentUser != null) {
                    if (flag.equals("AV")) {
                        removeFromMyList();
                    } else {
                        addToMyList();
                    }
                } else {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Login to save favourite.", Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red));
                    TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.white));
                    snackbar.show();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The click-ad sheet is built once per screen and reused. Its web view starts loading the
        // configured URL now, so the page may already be loaded when a watch tap shows the sheet
        // 700 ms later.
        dialogForStarClick = new BottomSheetDialog(MovieDetails.this);
        dialogForStarClick.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogForStarClick.setCancelable(true);
        dialogForStarClick.setContentView(R.layout.start_click_ads);

        FullScreenVideoWebView webviews = (FullScreenVideoWebView) dialogForStarClick.findViewById(R.id.webview);
        // This default client keeps navigation inside the web view. When a click-ad URL is
        // configured, it is replaced below by one of two clients chosen by startClickAdOpenInFlag.
        webviews.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webviews.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webviews.getSettings().setLoadWithOverviewMode(true);
        webviews.getSettings().setUseWideViewPort(true);

        if (!links.equals("emp")) {
            webviews.loadUrl(links);
            // ratio multiplies the web view's current scale to give the initial scale; ratio "3"
            // with a scale of 1.0 gives 3. Integer.parseInt throws on a value like "1.5", so the
            // stored ratio must be a whole number.
            int mulRatio = Integer.parseInt(ratio);
            int initialScale = (int) (mulRatio * webviews.getScale());
            webviews.setInitialScale(initialScale);
            webviews.getSettings().setBuiltInZoomControls(false);

            // "in" keeps every page inside the sheet and only logs each resource request. Any
            // other value sends http and https navigations out to a custom tab.
            if (startClickAdOpenInFlag.equals("in")) {
                webviews.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                    }

                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                        Log.d("SSSSSSAAADF", "shouldInterceptRequest: found " + url);
                        return super.shouldInterceptRequest(view, url);
                    }
                });
            } else {
                webviews.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // web links open in a custom tab instead of the ad dialog
                        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(Color.parseColor("#000317"));
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.launchUrl(MovieDetails.this, Uri.parse(url));
                            // Dismissing the sheet and setting clickAdLoaded together stop the
                            // watch-tap timer from showing it again. Returning true tells the web
                            // view not to load the URL itself.
                            dialogForStarClick.dismiss();
                            clickAdLoaded = true;
                            return true;
                        } else {
                            // Other schemes close the sheet but return false, so the web view
                            // still tries to load them.
                            dialogForStarClick.dismiss();
                            return false;
                        }
                    }
                });
            }

        }

        // The Firestore read completes asynchronously, and adsHolder stays null until onSuccess
        // runs.
        getAdsPlugin();
    }

    /**
     * This check ignores version: getApplicationInfo throws NameNotFoundException for a package
     * that is not installed, and that maps to false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void loadAdFromChaturPlayer() {
    }

    // Shows the quality picker; each choice goes to the external web view player
    private void poketTvServerNowPlayInPlayer() {
        // The sheet is held in the field rather than a local because sendLink and
        // playMovieInPlayer dismiss bottomSheetDialog after launching. An empty link hides its
        // row, so with all three links empty the sheet opens with no choices.
        bottomSheetDialog = new BottomSheetDialog(MovieDetails.this);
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
            public void onClick(View view) {
                ExternalWebViewPlayer(movieHolder.getLink480());
            }
        });

        link720.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExternalWebViewPlayer(movieHolder.getLink780());
            }
        });

        link1080.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExternalWebViewPlayer(movieHolder.getLink1080());
            }
        });
        bottomSheetDialog.show();
    }

    private void ExternalWebViewPlayer(String link) {
        // The rewrite runs in a fixed order: the old→new pocket swap first, then "srv1" is
        // replaced by the new value, then the pdf pair. Example: with new value "N" and a link
        // "h/srv1/f" that lacks the old value, the result is "h/N/f".
        link = link.replace(oldPocketValue, newPocketValue);
        // An unset "new" value ("emp") leaves "srv1" as it is.
        if (!newPocketValue.equals("emp")) {
            link = link.replace("srv1", newPocketValue);
        }
        link = link.replace(oldPdfValue, newPdfValue);
        {
            // Links carrying "?Expires" skip the ad and go straight to the external player.
            // Otherwise, while forWatchFirstCompleted is false and the watch ad is loaded, the tap
            // only shows the ad and the link is not sent; the user has to pick a quality again
            // afterwards.
            if (link.contains("?Expires")) {
                playMovieInPlayer(link);
            } else if (isFacebookIndascAdsFail) {
                sendLink(link);
            } else {
                if (!(forWatchFirstCompleted)) {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else {
                        sendLink(link);
                    }
                } else {
                    sendLink(link);

                }
                Log.d("SSSSSSSAAAA", "onClick: " + forWatchFirstCompleted);

            }
        }
    }

    private void sendLink(String link) {
        // Known stream hosts go to a custom tab or the player's web view, and "files.im" counts
        // only for "play" servers. Any other link goes to selectLink, which applies the same
        // rewrite again to the already rewritten link and then opens WebViewPlayer.
        if ((link.contains("srv")) || (link.contains("ninjastream")) || (link.contains("player123")) || (link.contains("dood.la")) || (link.contains("doodstream")) || (link.contains("files.im")&& "play".equals(movieHolder.getServer())) || (link.contains("goembed"))) {
            {
                PackageManager pm = getApplicationContext().getPackageManager();
                boolean isLPPkgInstalled = isPackageInstalled("com.chatur.chaturplayer", pm);
                // If the player check fails here, its install or update dialog appears, nothing is
                // launched, and the picker stays open.
                if (isLPPkgInstalled) {

                    if (webViewFlagForSendUserToPlayer.equals("insideApp")) {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(Color.parseColor("#000317"));
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.launchUrl(this, Uri.parse(link));
                        bottomSheetDialog.dismiss();
                    } else {
                        Intent intent = new Intent();
                        intent.setClassName("com.chatur.chaturplayer", "com.chatur.chaturplayer.WebView");
                        intent.setAction("com.chatur.chaturplayer.Player");
                        intent.putExtra("link", link);
                        startActivity(intent);
                        bottomSheetDialog.dismiss();
                    }
                }
            }
        } else {
            selectLink(link);
        }
    }

    /**
     * Hands the link to the player activity by explicit package and class name, with the title as
     * fileName and adsFlag "no". It dismisses the bottomSheetDialog field, so it must be called
     * while that field holds a picker; show() uses its own local sheets and never calls this
     * method.
     */
    private void playMovieInPlayer(String link) {
        PackageManager pm = getApplicationContext().getPackageManager();
        boolean isLPPkgInstalled = isPackageInstalled("com.chatur.chaturplayer", pm);
        if (isLPPkgInstalled) {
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
     * This differs from poketTvServerNowPlayInPlayer only in where the rows go: each calls
     * selectLink, which ends in the in-app WebViewPlayer rather than an external app.
     */
    private void fileSizeSelection() {
        bottomSheetDialog = new BottomSheetDialog(MovieDetails.this);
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
            public void onClick(View view) {
                selectLink(movieHolder.getLink480());
            }
        });
        link720.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectLink(movieHolder.getLink780());
            }
        });
        link1080.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectLink(movieHolder.getLink1080());
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Applies the same three-step rewrite and ad gating as ExternalWebViewPlayer, but the
     * destination is WebViewPlayer, with the link under "id" and the title under "movieName". It
     * is reached from the fileSizeSelection rows and from sendLink for links that match no listed
     * host.
     */
    public void selectLink(String linkX) {
        linkX = linkX.replace(oldPocketValue, newPocketValue);
        if (!newPocketValue.equals("emp")) {
            linkX = linkX.replace("srv1", newPocketValue);
        }
        linkX = linkX.replace(oldPdfValue, newPdfValue);
        {
            if (linkX.contains("?Expires")) {
                playMovieInPlayer(linkX);
            } else if (isFacebookIndascAdsFail) {
                Intent intent = new Intent(getApplicationContext(), WebViewPlayer.class);
                intent.putExtra("id", linkX);
                intent.putExtra("movieName", movieHolder.getMovieName());
                startActivity(intent);
            } else {
                if (!(forWatchFirstCompleted)) {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), WebViewPlayer.class);
                        intent.putExtra("id", linkX);
                        intent.putExtra("movieName", movieHolder.getMovieName());
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getApplicationContext(), WebViewPlayer.class);
                    intent.putExtra("movieName", movieHolder.getMovieName());
                    intent.putExtra("id", linkX);
                    startActivity(intent);
                }
                Log.d("SSSSSSSAAAA", "onClick: " + forWatchFirstCompleted);
            }
        }
    }

    /**
     * Opens the WebViewPlayer quality picker directly, without any package or ad check.
     */
    private void goForWatch() {
        fileSizeSelection();

    }

    private void getAdsPlugin() {
        // Reads one fixed document from AdsPlugins and maps its fields onto an AdsHolder.
        DocumentReference docRef = FirebaseFirestore.getInstance().collection("AdsPlugins").document("IGvRwHVAhrO1V4cuITit");
        docRef.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                adsHolder = documentSnapshot.toObject(AdsHolder.class);
                Log.d("GGGGGGGGGGGGGGGGGGG", "onSuccess: " + adsHolder.getDownload());
            }
        });
    }

    /**
     * Returns true only when the player package is installed and its versionCode is at least
     * chaturPlayerCode. It looks up the fixed player package through this activity's
     * PackageManager. Example: installed 12 with required "15" shows the update dialog and returns
     * false; required "12" or the default "0" returns true.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        String packagenamea = "com.chatur.chaturplayer";
        PackageManager packageManagera = getPackageManager();
        try {
            PackageInfo packageInfo = packageManagera.getPackageInfo(packagenamea, 0);
            int chaturV = packageInfo.versionCode;
            int chaturVinInt = Integer.parseInt(chaturPlayerCode);
            Log.d("HHHHHHHHHHH", "getChaturPlayerData: " + chaturV + " chatur v " + chaturPlayerCode);
            if (chaturV < chaturVinInt) {
                // An update dialog is built and shown on each failing call. Tapping its text opens
                // a store search and then dismisses the dialog.
                final Dialog dialog = new Dialog(MovieDetails.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.download_chatur_player);

                TextView yes = (TextView) dialog.findViewById(R.id.resume);
                TextView txt = (TextView) dialog.findViewById(R.id.txt);
                txt.setText("CHATUR PLAYER is Need Update..! Please update it from PLAY STORE Its Free.");
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = "https://play.google.com/store/search?q=chaturplayer";
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setPackage("com.android.chrome");
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException ex) {
                            // Chrome browser presumably not installed so allow user to choose instead
                            i.setPackage(null);
                            startActivity(i);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return false;
            } else {
                return true;
            }


        } catch (Exception e) {
            // Reached when the player is not installed (NameNotFoundException) or chaturPlayerCode
            // is not a whole number. Both cases show the install dialog and report false.
            Log.d("HHHHHHHHHHH", "in exception: " + e.getLocalizedMessage());
            final Dialog dialog = new Dialog(MovieDetails.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.download_chatur_player);
            TextView yes = (TextView) dialog.findViewById(R.id.resume);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = "https://play.google.com/store/search?q=chaturplayer";
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setPackage("com.android.chrome");
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException ex) {
                        // Chrome browser presumably not installed so allow user to choose instead
                        i.setPackage(null);
                        startActivity(i);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
            return false;
        }
    }

    /**
     * Returns true only when the installer recorded for the player package is one of the two
     * listed packages. A null installer, as for a package installed by hand, gives false. The loop
     * only logs the list.
     */
    boolean verifyInstallerId(Context context) {
        // A list with valid installers package name
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

        for (String s : validInstallers) {
            Log.d("FFFFFFFFFFsd", "onCreate: not install from play store" + s);
        }
        // The package name of the app that installed the player
        final String installer = context.getPackageManager().getInstallerPackageName("com.chatur.chaturplayer");

        // true if the player came from one of the valid installers
        return installer != null && validInstallers.contains(installer);
    }

    /**
     * Adds a new auto-ID document to Reports holding the text, the title, the current time as a
     * Timestamp, and the uid. It reads the current user without a check, so callers must be signed
     * in; the report submit button exists only in the signed-in branch.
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
                    Toast.makeText(MovieDetails.this, "Thanks for Your feedback.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * This listener stays registered until onDestroy, so every change to the user's wish list
     * reruns the scan. A matching postID sets the filled heart and flag "AV". It never sets the
     * flag back; removeFromMyList does that.
     */
    private void getMovieIsAddedToFav() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        favRef = FirebaseDatabase.getInstance().getReference().child("UsersWishList").child(user.getUid());
        favListener = favRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot data : snapshot.getChildren()) {
                    MyLishHolder list = data.getValue(MyLishHolder.class);
                    if (list.getPostID().equals(movieHolder.getDocID())) {
                        Drawable res = getResources().getDrawable(R.drawable.black_heart);
                        imgFav.setImageDrawable(res);
                        flag = "AV";
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    private void getSuggetionData() {
        // Suggestions are titles of the same genre (equality on movieGen), newest date first.
        // Pages of two documents are fetched as the row scrolls, starting with an initial load of
        // two.
        Query query = FirebaseFirestore.getInstance().collection("movies").orderBy("date", Query.Direction.DESCENDING).whereEqualTo("movieGen", movieHolder.getMovieGen());
        PagedList.Config config = new PagedList.Config.Builder().setInitialLoadSizeHint(2).setPageSize(2).build();
        moviesOptions = new FirestorePagingOptions.Builder<MovieHolder>()
                .setQuery(query, config, new SnapshotParser<MovieHolder>() {
                    @NonNull
                    @Override
                    public MovieHolder parseSnapshot(@NonNull DocumentSnapshot snapshot) {
                        MovieHolder p = snapshot.toObject(MovieHolder.class);
                        // The document ID is set from the snapshot so each suggestion carries the
                        // docID that the wish-list code stores and compares as postID.
                        p.setDocID(snapshot.getId());
                        return p;
                    }
                }).build();

        // adepter must exist before onStart, which calls startListening on it; building it in
        // onCreate guarantees that order.
        adepter = new MoviesAdepter(moviesOptions, this);
        recyclerView.setAdapter(adepter);
    }

    private void addToMyList() {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        HashMap<String, Object> data = new HashMap<>();
        data.put("poster", movieHolder.getPoster());
        data.put("name", movieHolder.getMovieName());
        data.put("type", "movie");
        data.put("postID", movieHolder.getDocID());
        // push() creates a new child key on every call, so tapping add twice stores two entries,
        // and removeFromMyList deletes every entry with this postID. The heart and flag change
        // when the persistent listener sees the new entry, not in this callback.
        databaseReference.child("UsersWishList").child(mAuth.getCurrentUser().getUid())
                .push().setValue(data).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Movie Added To Your List..", Snackbar.LENGTH_LONG).setActionTextColor(Color.RED);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.green));
                    TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.white));
                    snackbar.show();
                } else {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Failed..", Snackbar.LENGTH_LONG).setActionTextColor(Color.RED);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.green));
                    TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.white));
                    snackbar.show();
                }
            }
        });
    }

    /**
     * The download picker is chosen by server. "youtube" goes to a download page, after the
     * download ad if it is loaded and not yet completed. "website" offers only the 480 link, and
     * only when it carries "?Expires". Any other or null server offers every non-empty quality,
     * each row starting startDownloading.
     */
    private void show() {
        if (movieHolder.getServer() != null) {
            if (movieHolder.getServer().equals("youtube")) {
                if (isFacebookIndascAdsFailForDownload) {
                    goForDownloadYoutubeFameLink();
                } else {
                    if (!(forDownloadFirstCompleted)) {
                        if (adsForDownload.isAdLoaded()) {
                            adsForDownload.show();
                        } else {
                            goForDownloadYoutubeFameLink();
                        }
                    } else {
                        goForDownloadYoutubeFameLink();
                    }

                }

            } else if (movieHolder.getServer().equals("website")) {
                // A "website" server whose 480 link lacks "?Expires" gets no sheet at all, so the
                // tap does nothing.
                if (movieHolder.getLink480().contains("?Expires")) {
                    // These sheets are locals that shadow the field, so the watch pickers'
                    // bottomSheetDialog is left untouched and each row closes its own sheet after
                    // starting the download.
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MovieDetails.this);
                    bottomSheetDialog.setContentView(R.layout.select_video_size);
                    bottomSheetDialog.setCanceledOnTouchOutside(true);
                    RelativeLayout link480 = bottomSheetDialog.findViewById(R.id.link480);
                    RelativeLayout link720 = bottomSheetDialog.findViewById(R.id.link720);
                    RelativeLayout link1080 = bottomSheetDialog.findViewById(R.id.link1080);
                    link1080.setVisibility(View.GONE);
                    link720.setVisibility(View.GONE);
                    if (movieHolder.getLink480().equals("")) {
                        link480.setVisibility(View.GONE);
                    }
                    link480.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startDownloading(movieHolder.getLink480());
                            bottomSheetDialog.dismiss();
                        }
                    });
                    bottomSheetDialog.show();
                }
            } else {
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MovieDetails.this);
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
                    public void onClick(View view) {
                        startDownloading(movieHolder.getLink480());
                        bottomSheetDialog.dismiss();
                    }
                });
                link720.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startDownloading(movieHolder.getLink780());
                        bottomSheetDialog.dismiss();
                    }
                });
                link1080.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startDownloading(movieHolder.getLink1080());
                        bottomSheetDialog.dismiss();
                    }
                });
                bottomSheetDialog.show();
            }


        } else {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MovieDetails.this);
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
                public void onClick(View view) {
                    startDownloading(movieHolder.getLink480());
                    bottomSheetDialog.dismiss();
                }
            });
            link720.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startDownloading(movieHolder.getLink780());
                    bottomSheetDialog.dismiss();
                }
            });
            link1080.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startDownloading(movieHolder.getLink1080());
                    bottomSheetDialog.dismiss();
                }
            });
            bottomSheetDialog.show();
        }
    }

    /**
     * Replaces every "watch" in the 1080 link with "download" and opens the result with any app
     * that handles it; for example, ".../watch?v=x" becomes ".../download?v=x".
     */
    private void goForDownloadYoutubeFameLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(StringUtils.replace(movieHolder.getLink1080(), "watch", "download")));
        startActivity(intent);
    }


    /**
     * Applies the same "watch" to "download" swap to the 480 link.
     */
    private void goForDownload() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(StringUtils.replace(movieHolder.getLink480(), "watch", "download")));
        startActivity(intent);

    }

    private void startDownloading(final String downloadLink) {
        // Both storage permissions must already be granted. Otherwise the request dialog (request
        // code 1) is shown and this tap starts nothing, so the user picks the quality again after
        // granting.
        int permissionRead = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionWrite = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionRead == PackageManager.PERMISSION_GRANTED && permissionWrite == PackageManager.PERMISSION_GRANTED) {
            PackageManager pm = getApplicationContext().getPackageManager();
            boolean isLPPkgInstalled = isPackageInstalled("com.chatur.chaturplayer", pm);
            if (isLPPkgInstalled) {
                // The same three-step rewrite as the watch paths runs here. The result goes to the
                // player's download activity with an empty image and adsFlag "no".
                String link = downloadLink;
                link = link.replace(oldPocketValue, newPocketValue);
                if (!newPocketValue.equals("emp")) {
                    link = link.replace("srv1", newPocketValue);
                }
                link = link.replace(oldPdfValue, newPdfValue);
                Log.d("JJJJJJJJ", "startDownloading: " + link);
                Intent intent = new Intent();
                intent.setClassName("com.chatur.chaturplayer", "com.chatur.chaturplayer.DownloadManger.DownloadActivity");
                intent.setAction("com.chatur.chaturplayer.Player");
                intent.putExtra("link", link);
                intent.putExtra("fileName", movieHolder.getMovieName());
                intent.putExtra("image", "");
                intent.putExtra("adsFlag", "no");
                startActivity(intent);
            }
        } else
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

    }


    private void removeFromMyList() {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // This query matches every child whose postID equals this title's docID, so duplicates
        // from repeated adds are all removed, with one snackbar per removed entry. If nothing
        // matches, the icon, the flag and the screen stay as they were.
        com.google.firebase.database.Query applesQuery = FirebaseDatabase.getInstance().getReference().child("UsersWishList").child(mAuth.getCurrentUser().getUid()).orderByChild("postID").equalTo(movieHolder.getDocID());

        applesQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                for (DataSnapshot appleSnapshot : snapshot.getChildren()) {
                    appleSnapshot.getRef().removeValue();
                    Drawable res = getResources().getDrawable(R.drawable.icon_add_favorite);
                    imgFav.setImageDrawable(res);
                    flag = "emp";
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Remove from you'r list..", Snackbar.LENGTH_LONG).setActionTextColor(Color.RED);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red));
                    TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.white));
                    snackbar.show();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here and starting in onStart keep the paging adapter's Firestore listeners
        // active only while the screen is visible. Both calls rely on adepter having been built in
        // onCreate.
        adepter.stopListening();
        Log.d("JJJJJJJJJJJJJJ", "STOP: ");


    }

    @Override
    public void onStart() {
        super.onStart();
        adepter.startListening();
        Log.d("JJJJJJJJJJJJJJ", "Start: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Signed-out users never add the wish-list listener.
        if (favListener != null) favRef.removeEventListener(favListener);
    }

    private void loadAdsForAdg() {
    }

    /**
     * This is a blocking network call, and Android throws NetworkOnMainThreadException if it runs
     * on the main thread. Lines are appended to the resultOfIP field, which each call clears first.
     */
    public String getMobileIPAddress(final String s) throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        resultOfIP = "";
        URL url = new URL("https://ipv4bot.whatismyipaddress.com");
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setDoInput(true);
        httpURLConnection.connect();
        InputStream inputStream = httpURLConnection.getInputStream();
        String line = "";

        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            while ((line = bufferedReader.readLine()) != null) {
                resultOfIP += line;
            }
        } finally {
            httpURLConnection.disconnect();
        }

        Log.d(TAG, "getMobileIPAddress: " + s);
        // getAds runs on this same thread, so its advertising-ID lookup also stays off the main
        // thread; its Volley request is only queued here.
        getAds(resultOfIP);
        return resultOfIP;

    }

    private void getAds(final String s) {
        // A one-element array lets the anonymous Runnable store the ID so the code after run() can
        // read it.
        String[] googleAdsID = new String[1];
        // AdvertisingIdClient must not be called on the main thread. getAds is called only from
        // getMobileIPAddress, which must not run there either, so the lookup runs on that thread
        // before the URL below is built.
        new Runnable() {
            @Override
            public void run() {
                AdvertisingIdClient.Info AdInfo;
                try {
                    AdInfo = AdvertisingIdClient.getAdvertisingIdInfo(MovieDetails.this);
                    String id = null;
                    if (AdInfo != null) {
                        id = AdInfo.getId();
                    }
                    // If the lookup throws, googleAdsID[0] stays null, and string concatenation
                    // then writes the text "null" as the uid in the URL below.
                    googleAdsID[0] = id;
                    Log.d(TAG, "getAdsdddddd: " + id);
                } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException exception) {
                    // pass for now, or tell the user
                }
            }
        }.run();

        Log.d(TAG, "chetanssssssssForA: " + s);
        String url = "https://adgebra.co.in/AdServing/PushNativeAds?pid=YOUR_PUBLISHER_ID&mkeys=&dcid=9&nads=5&deviceId=1&uid=" + googleAdsID[0] + "&ip=" + s + "&url=app-player.example&pnToken=YOUR_AD_TOKEN&inApp=1&slotId=0&templateId=128&articleTitle= &articleDescp= &refUrl= &chToken=YOUR_AD_TOKEN";
        // One request queue is created on the first call and kept for later ones.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        // Volley performs the request on its own threads and delivers onResponse and
        // onErrorResponse on the main thread, so showAdgAdsForA may touch views.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The loop keeps the first ad with the highest price. The comparison is strict, so
                // for prices 0.5, 1.2, 1.2 the first 1.2 wins. An entry missing a field, or
                // failing to decode, is skipped by the catch without stopping the loop.
                AdsHolderA maxPriceAd = null;
                Log.d("DAAAAA", "onResponseQQQQQQ: " + response.length());
                // keep the highest priced ad
                for (int i = 0; i < response.length(); i++) {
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
                        String notificationMessage = adsHolderA.getNotificationMessage();
                        // URLDecoder turns "%xx" escapes and "+" into characters, so
                        // "Hello+World%21" becomes "Hello World!".
                        notificationMessage = URLDecoder.decode(notificationMessage, "UTF-8");
                        adsHolderA.setNotificationMessage(notificationMessage);
                        Log.d("DAAAAA", "onResponse: regular  " + adsHolderA.getPrice());
                        if (maxPriceAd == null) {
                            maxPriceAd = adsHolderA;
                        } else if ((adsHolderA.getPrice()) > maxPriceAd.getPrice()) {
                            maxPriceAd = adsHolderA;
                        }


                    } catch (JSONException | UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                if (maxPriceAd != null) {
                    Log.d("DAAAAA", "onResponse: max " + maxPriceAd.getPrice());
                    if (MovieDetails.this != null) {
                        try {

                            // Any exception while showing the ad is logged and dropped, so it
                            // cannot escape the response handler.
                            showAdgAdsForA(maxPriceAd);
                        } catch (Exception e) {
                            Log.d("sssssssssssssdddd", "onResponse:eeeeee " + e.getLocalizedMessage());
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("DAAAAA", "onErrorResponse: " + error.getLocalizedMessage());
            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    private void showAdgAdsForA(AdsHolderA maxPriceAd) {
    }

    private void loadNativeAd() {
    }

    private void inflateAd(NativeAd nativeAd) {

        // Unregistering first releases views tied to any earlier registration before the new
        // layout is registered below.
        nativeAd.unregisterView();

        // inflate
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(MovieDetails.this);
        // The layout is inflated with attachToRoot false and then added by hand, so the returned
        // view is the layout's own root LinearLayout, which the cast and the lookups below rely
        // on.
        ladView = (LinearLayout) inflater.inflate(R.layout.custom_native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(ladView);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MovieDetails.this, nativeAd, nativeAdLayout);
        // Clearing the container first means repeated calls leave a single AdOptionsView, placed
        // at index 0.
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
        // Without a call to action, the button is INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Only the media, icon, title and button are passed as clickable. The body, social context
        // and sponsored label are shown but do not trigger the ad click.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdMedia);

        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The root view, media view and icon view are bound to the ad here so the SDK can fill the
        // media and icon and track impressions and clicks on the listed views.
        nativeAd.registerViewForInteraction(
                ladView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
}
