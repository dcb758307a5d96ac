/*
 * Shows the detail screen for a web show opened from the user's saved list. The poster and name
 * come straight from the launching intent, while the Firestore "WebShows" document whose ID is
 * postID fills in the release date, story and the season rows one through ten. onCreate reads
 * preferences, starts ad loading, binds the views, wires the tap handlers and calls getWebShowData
 * last; the trailer, share, report and review handlers all depend on the webShowHolder field that
 * read sets. The saved-list control deletes the matching entries under the user's node in the
 * realtime database and then leaves the screen. Reports go to the Firestore "Reports" collection
 * with the user's uid and a timestamp.
 */
package com.garraNex.ChaturTV.Activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garraNex.ChaturTV.Adepters.WebShowSeasonDataAdepter;
import com.garraNex.ChaturTV.Holders.WebShowHolder;
import com.garraNex.ChaturTV.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jackandphantom.blurimage.BlurImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebShowVisitFromFav extends AppCompatActivity {
    ImageView poster,fav,back;
    LinearLayout share,review,reportLay,trailer,favaretLay;
    /**
     * Season labels pair with the RecyclerViews below by number: seasonNumber3 heads season3Recy.
     * getWebShowData makes a label and its list visible together, and only for a season the
     * document contains.
     */
    TextView releaseDate,storyDescription,seasonNumber1,
            seasonNumber2,seasonNumber3,seasonNumber4,
            seasonNumber5,seasonNumber6,seasonNumber7,
            seasonNumber8,seasonNumber9,seasonNumber10,
            movieName;
    /**
     * Each list gets its own horizontal LinearLayoutManager in onCreate, but no adapter until the
     * Firestore read succeeds.
     */
    RecyclerView season1Recy,season2Recy,season3Recy,
            season4Recy,season5Recy,season6Recy,season7Recy,
            season8Recy,season9Recy,season10Recy;
    LinearLayoutManager season1Manger,season2Manger,season3Manger,season4Manger,
            season5Manger,season6Manger,
            season7Manger,season8Manger,
            season9Manger,season10Manger;
    /**
     * Built in getWebShowData, one per non-null season, with a constructor picked by the show's
     * server value.
     */
    WebShowSeasonDataAdepter season1Adepter,season2Adepter,season3Adepter,
            season4Adepter,season5Adepter,season6Adepter,
            season7Adepter,season8Adepter,season9Adepter,season10Adepter;
    /**
     * Read from the "postID" intent extra. It is used both as the Firestore document ID for the
     * show and as the value matched against the postID child of each saved-list entry.
     */
    String postID;
    String name;
    /**
     * Read from the "poster" intent extra and loaded twice by Glide: once as-is and once as a
     * bitmap for the blurred background.
     */
    String posterURI;
    BottomSheetDialog reportDialog;
    ImageView itemBackgroundImage;
    SharedPreferences pocketSheredPref,preferences;
    Long savedTime;
    String activationFlag;
    private LinearLayout ladView;
    /**
     * Set only when the remote ApplovinAdsShowing flag reads true; otherwise it stays null.
     */
    AppLovinInterstitialAdDialog applovinAdsDialog;
    Handler adHanlder;
    Runnable adRunnable;
    boolean showAdsFlag = false;
    /**
     * Created and loaded in onCreate with a listener whose callbacks are all empty.
     */
    private InterstitialAd interstitialAd;
    private AppLovinAd loadedAd;
    private NativeAd nativeAd;
    /**
     * Assigned in inflateAd from the native_ad_container view before the inflated ad layout is
     * added to it.
     */
    private NativeAdLayout nativeAdLayout;
    /**
     * Returns true only when the named player package was installed by one of the two listed
     * installers. A null installer (installed some other way) gives false; a missing package
     * makes getInstallerPackageName throw IllegalArgumentException.
     */
    boolean verifyInstallerId(Context context) {
        // A list with valid installers package name
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

        // Each accepted installer name is written to the debug log first. The loop does not touch
        // the list, so it has no effect on the result.
        for (String s
                : validInstallers) {
            Log.d("FFFFFFFFFFsd", "onCreate: not install from play store"+s);
        }
        // The package name of the app that has installed the player app
        String installer = context.getPackageManager().getInstallerPackageName("com.chatur.chaturplayer");
        // true if the player app has been downloaded from Play Store
        return installer != null && validInstallers.contains(installer);
    }
    /**
     * Checks whether a package is present by asking PackageManager for its ApplicationInfo with no
     * flags. The returned info is ignored: reaching the next line means the lookup succeeded.
     * NameNotFoundException is caught and turned into false, so the caller never sees the
     * exception.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            return true; // App is installed
        } catch (PackageManager.NameNotFoundException e) {
            return false; // App is not installed
        }
    }
    /**
     * This is null until getWebShowData succeeds. The trailer, share, report and review handlers
     * read the movie name or review from it when tapped, and do nothing while it is null.
     */
    WebShowHolder webShowHolder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_show_visit_from_fav);
        // A "currentTime" value that was never saved reads as 0.
        preferences = getSharedPreferences("time",MODE_PRIVATE);
        savedTime = preferences.getLong("currentTime", 0);
        pocketSheredPref = getSharedPreferences("pocket",MODE_PRIVATE);
        // The "painUser" key in the "pocket" preferences defaults to "no" when absent. The
        // com.facebook.ads interstitial is created on this same line, and it must exist before the
        // listener and load call below use it.
        activationFlag = pocketSheredPref.getString("painUser","no");       interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        // Every callback here is empty, so a failed, loaded, clicked or dismissed interstitial
        // changes nothing on this screen.
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Interstitial ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

        };

        // The load is asynchronous: it returns at once, and the result reaches only the empty
        // listener above.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
        // None of these three calls reads the views bound below, so it does not matter that they
        // run before the findViewById calls.
        getApplovinAdsShowing();
        loadAdFromChaturPlayer();
        loadNativeAd();
        // Created once and reused. The report handler replaces its content view on every tap.
        reportDialog = new BottomSheetDialog(this);
        poster = findViewById(R.id.poster);
        reportLay = findViewById(R.id.report);
        movieName = findViewById(R.id.movieName);
        releaseDate = findViewById(R.id.releaseDate);
        trailer = findViewById(R.id.trailer);
        share = findViewById(R.id.share);
        fav = findViewById(R.id.fav);
        favaretLay = findViewById(R.id.favaretLay);
        itemBackgroundImage = findViewById(R.id.itemBackgroundImage);
        storyDescription = findViewById(R.id.storyDescription);
        back=findViewById(R.id.back);
        // Seasons 1 to 10 repeat the same steps: find the RecyclerView, give it a new
        // LinearLayoutManager and set that manager to horizontal so episodes scroll sideways. The
        // adapters are attached later, in getWebShowData, only for seasons the document has.
        season1Recy=findViewById(R.id.season1Recy);
        season1Manger=new LinearLayoutManager(this);
        season1Manger.setOrientation(LinearLayout.HORIZONTAL);
        season1Recy.hasFixedSize();
        season1Recy.setLayoutManager(season1Manger);
        season2Recy=findViewById(R.id.season2Recy);
        season2Manger=new LinearLayoutManager(this);
        season2Manger.setOrientation(LinearLayout.HORIZONTAL);
        season2Recy.hasFixedSize();
        season2Recy.setLayoutManager(season2Manger);
        season3Recy=findViewById(R.id.season3Recy);
        season3Manger=new LinearLayoutManager(this);
        season3Manger.setOrientation(LinearLayout.HORIZONTAL);
        season3Recy.hasFixedSize();
        season3Recy.setLayoutManager(season3Manger);
        season4Recy=findViewById(R.id.season4Recy);
        season4Manger=new LinearLayoutManager(this);
        season4Manger.setOrientation(LinearLayout.HORIZONTAL);
        season4Recy.hasFixedSize();
        season4Recy.setLayoutManager(season4Manger);
        season5Recy=findViewById(R.id.season5Recy);
        season5Manger=new LinearLayoutManager(this);
        season5Manger.setOrientation(LinearLayout.HORIZONTAL);
        season5Recy.hasFixedSize();
        season5Recy.setLayoutManager(season5Manger);
        season6Recy=findViewById(R.id.season6Recy);
        season6Manger=new LinearLayoutManager(this);
        season6Manger.setOrientation(LinearLayout.HORIZONTAL);
        season6Recy.hasFixedSize();
        season6Recy.setLayoutManager(season6Manger);
        season7Recy=findViewById(R.id.season7Recy);
        season7Manger=new LinearLayoutManager(this);
        season7Manger.setOrientation(LinearLayout.HORIZONTAL);
        season7Recy.hasFixedSize();
        season7Recy.setLayoutManager(season7Manger);
        season8Recy=findViewById(R.id.season8Recy);
        season8Manger=new LinearLayoutManager(this);
        season8Manger.setOrientation(LinearLayout.HORIZONTAL);
        season8Recy.hasFixedSize();
        season8Recy.setLayoutManager(season8Manger);
        season9Recy=findViewById(R.id.season9Recy);
        season9Manger=new LinearLayoutManager(this);
        season9Manger.setOrientation(LinearLayout.HORIZONTAL);
        season9Recy.hasFixedSize();
        season9Recy.setLayoutManager(season9Manger);
        season10Recy=findViewById(R.id.season10Recy);
        season10Manger=new LinearLayoutManager(this);
        season10Manger.setOrientation(LinearLayout.HORIZONTAL);
        season10Recy.hasFixedSize();
        season10Recy.setLayoutManager(season10Manger);
        review=findViewById(R.id.review);
        seasonNumber1=findViewById(R.id.seasonNumber1);
        seasonNumber2=findViewById(R.id.seasonNumber2);
        seasonNumber3=findViewById(R.id.seasonNumber3);
        seasonNumber4=findViewById(R.id.seasonNumber4);
        seasonNumber5=findViewById(R.id.seasonNumber5);
        seasonNumber6=findViewById(R.id.seasonNumber6);
        seasonNumber7=findViewById(R.id.seasonNumber7);
        seasonNumber8=findViewById(R.id.seasonNumber8);
        seasonNumber9=findViewById(R.id.seasonNumber9);
        seasonNumber10=findViewById(R.id.seasonNumber10);
        // All three extras come from the launching intent. postID is passed to getWebShowData at
        // the end of onCreate, and the name and poster are shown at once without waiting for
        // Firestore.
        postID= getIntent().getStringExtra("postID");
        posterURI= getIntent().getStringExtra("poster");
        name= getIntent().getStringExtra("name");
        Glide.with(this).load(posterURI).into(poster);
        // The same poster URI is fetched again as a Bitmap because BlurImage takes a bitmap. It
        // blurs the bitmap at intensity 20 off the main thread and puts the result into the
        // background image. onLoadCleared is empty, so the background keeps whatever it last
        // showed.
        Glide.with(this)
                .asBitmap()
                .load(posterURI)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        BlurImage.with(getApplicationContext()).load(resource).intensity(20F).Async(true).into(itemBackgroundImage);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
        // The title comes from the intent extra, so it is on screen before the Firestore document
        // arrives. Firestore's name is used only by the handlers.
        movieName.setText(name);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow behaves the same as the system back action.
                onBackPressed();
            }
        });
        trailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webShowHolder==null) return;
                // The search text is the movie name followed by " trailer", encoded so that symbols
                // stay inside the query. It is used only after the show's data has loaded.
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/results?search_query="+Uri.encode(webShowHolder.getMovieName()+" trailer")));
                startActivity(intent);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webShowHolder==null) return;
                // The share text is built from the loaded show's name, so sharing waits for
                // webShowHolder like the other handlers do.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                String shareBody = "Hey, watch \uD83D\uDD25 *"+webShowHolder.getMovieName()+"* \uD83D\uDD25 on *ChaturTv APP* let's you watch\n \uD83C\uDF89 *FREE* \uD83C\uDF89HD Movies, Shows with dual audio. Download it now from\n" +
                        "\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\n https://www.streamapp.example";
                //Type of content to share.
                shareIntent.setType("text/plain");

                //Subject of content.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download the ChaturTv App");

                //Text to share.
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // createChooser makes the app picker appear on every tap, titled "ChaturTV",
                // rather than reusing a default target.
                startActivity(Intent.createChooser(shareIntent, "ChaturTV"));

            }
        });
        favaretLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping this removes the show from the user's list and then closes the screen.
                removeFromMyList();
            }
        });
        reportLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting needs a signed-in user because submitReportData stores that user's
                // uid. A guest gets a login prompt instead of the sheet.
                if (FirebaseAuth.getInstance().getCurrentUser()!=null){
                    // The sheet shows the show's name, so it opens only once the show has loaded.
                    if (webShowHolder==null) return;
                    // Setting the content view on each tap inflates fresh views, so text typed
                    // into an earlier report does not carry over and the submit listener binds to
                    // the new field.
                    reportDialog.setContentView(R.layout.report);
                    reportDialog.setCanceledOnTouchOutside(true);
                    TextView movieNameHere = reportDialog.findViewById(R.id.movieNameHere);
                    Button submitReport = reportDialog.findViewById(R.id.submitReport);
                    EditText reportText = reportDialog.findViewById(R.id.reportText);
                    movieNameHere.setText(webShowHolder.getMovieName());
                    submitReport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Empty text does nothing and the sheet stays open. Whitespace counts
                            // as text, so "   " is submitted.
                            if (!reportText.getText().toString().isEmpty()){
                                // The sheet closes before the write starts. The user learns the
                                // outcome only from the success toast.
                                reportDialog.dismiss();
                                submitReportData(reportText.getText().toString(),webShowHolder.getMovieName());
                            }
                        }
                    });
                    reportDialog.show();
                }
                else {
                    // The guest branch builds a new untitled dialog each time from the shared
                    // dialog layout, filling its message and button text here.
                    Dialog dialog = new Dialog(WebShowVisitFromFav.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(R.layout.dialog);
                    Button id=dialog.findViewById(R.id.id);
                    TextView war = dialog.findViewById(R.id.war);
                    war.setText("For Report a movie/web-show you need to login first.");
                    id.setText("Login");
                    id.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The login button opens LoginActivity and leaves this screen in the
                            // back stack.
                            Intent intent=new Intent(WebShowVisitFromFav.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });

                    dialog.show();
                }
            }
        });
        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webShowHolder==null) return;
                // The review string goes to NewsWebView in the "all" extra. getWebShowData has
                // already hidden this button when the review is null or empty.
                Intent intent=new Intent(WebShowVisitFromFav.this, NewsWebView.class);
                intent.putExtra("all",webShowHolder.getReview());
                startActivity(intent);
            }
        });
        // The read starts last, so every view and handler it relies on is already set up when its
        // callback runs.
        getWebShowData(postID);
    }

    private void getWebShowData(String postID) {
        // The read is asynchronous: onCreate returns before the document arrives, and the callback
        // runs on the main thread to update views.
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        CollectionReference reference = firestore.collection("WebShows");
        reference.document(postID).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful() && task.getResult().exists()){
                    // The document ID is the postID passed in. If the read fails or there is no
                    // such document, nothing happens: the poster and name from the intent stay on
                    // screen, and no seasons or story are added.
                    webShowHolder = task.getResult().toObject(WebShowHolder.class);
                    // The review button is hidden for null or "". A review of only spaces keeps it
                    // visible.
                    if (webShowHolder.getReview()==null){
                        review.setVisibility(View.GONE);
                    } else if (webShowHolder.getReview().equals("")) {
                        review.setVisibility(View.GONE);
                    }
                    // Release date and story are set only from the document, so they stay at their
                    // layout values when the read fails.
                    releaseDate.setText(webShowHolder.getReleaseDate());
                    storyDescription.setText(webShowHolder.getStory());
                    // Each season block first checks its own list field, then shows its label and
                    // list and builds an adapter from that season's data.
                    if (webShowHolder.getSeason1()!=null){
                        seasonNumber1.setVisibility(View.VISIBLE);
                        season1Recy.setVisibility(View.VISIBLE);
                        // The server value "torrent" or "website" selects the four-argument
                        // adapter, which omits the poster. Any other value, and a null server,
                        // passes the poster too. For example, server "drive" includes the poster,
                        // and server null also includes it.
                        if (webShowHolder.getServer()!=null) {
                            if (webShowHolder.getServer().equals("torrent") || webShowHolder.getServer().equals("website")) {
                                season1Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason1(), webShowHolder.getMovieName(), webShowHolder.getServer());
                            } else {
                                season1Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason1(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());
                            }
                        }
                        else {
                            season1Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason1(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());

                        }
                        season1Recy.setAdapter(season1Adepter);
                    }
                    // Seasons 2 to 10 repeat the season 1 block with their own label, list and
                    // adapter. The checks are independent, so a document with seasons 1 and 3 but
                    // no season 2 shows rows 1 and 3 and leaves row 2 untouched.
                    if (webShowHolder.getSeason2()!=null){
                        seasonNumber2.setVisibility(View.VISIBLE);
                        season2Recy.setVisibility(View.VISIBLE);
                        if (webShowHolder.getServer()!=null) {
                            if (webShowHolder.getServer().equals("torrent") || webShowHolder.getServer().equals("website")) {
                                season2Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason2(), webShowHolder.getMovieName(), webShowHolder.getServer());
                            } else {
                                season2Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason2(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());
                            }
                        }
                        else {
                            season2Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason2(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());

                        }
                        season2Recy.setAdapter(season2Adepter);
                    }
                    if (webShowHolder.getSeason3()!=null){
                        seasonNumber3.setVisibility(View.VISIBLE);
                        season3Recy.setVisibility(View.VISIBLE);
                        if (webShowHolder.getServer()!=null) {
                            if (webShowHolder.getServer().equals("torrent") || webShowHolder.getServer().equals("website")) {
                                season3Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason3(), webShowHolder.getMovieName(), webShowHolder.getServer());
                            } else {
                                season3Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason3(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());
                            }
                        }
                        else {
                            season3Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason3(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());
                        }
                        season3Recy.setAdapter(season3Adepter);
                    }
                    if (webShowHolder.getSeason4()!=null){
                        seasonNumber4.setVisibility(View.VISIBLE);
                        season4Recy.setVisibility(View.VISIBLE);
                        if (webShowHolder.getServer()!=null) {
                            if (webShowHolder.getServer().equals("torrent") || webShowHolder.getServer().equals("website")) {
                                season4Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason4(), webShowHolder.getMovieName(), webShowHolder.getServer());
                            } else {
                                season4Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason4(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());
                            }
                        }
                        else {
                            season4Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason4(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());
                        }
                        season4Recy.setAdapter(season4Adepter);
                    }
                    if (webShowHolder.getSeason5()!=null){
                        seasonNumber5.setVisibility(View.VISIBLE);
                        season5Recy.setVisibility(View.VISIBLE);
                        if (webShowHolder.getServer()!=null) {
                            if (webShowHolder.getServer().equals("torrent") || webShowHolder.getServer().equals("website")) {
                                season5Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason5(), webShowHolder.getMovieName(), webShowHolder.getServer());
                            } else {
                                season5Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason5(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());
                            }
                        }
                        else {
                            season5Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason5(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());
                        }
                        season5Recy.setAdapter(season5Adepter);
                    }
                    if (webShowHolder.getSeason6()!=null){
                        seasonNumber6.setVisibility(View.VISIBLE);
                        season6Recy.setVisibility(View.VISIBLE);
                        if (webShowHolder.getServer()!=null) {
                            if (webShowHolder.getServer().equals("torrent") || webShowHolder.getServer().equals("website")) {
                                season6Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason6(), webShowHolder.getMovieName(), webShowHolder.getServer());
                            } else {
                                season6Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason6(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());
                            }
                        }
                        else {
                            season6Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason6(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());
                        }
                        season6Recy.setAdapter(season6Adepter);
                    }
                    if (webShowHolder.getSeason7()!=null){
                        seasonNumber7.setVisibility(View.VISIBLE);
                        season7Recy.setVisibility(View.VISIBLE);
                        if (webShowHolder.getServer()!=null) {
                            if (webShowHolder.getServer().equals("torrent") || webShowHolder.getServer().equals("website")) {
                                season7Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason7(), webShowHolder.getMovieName(), webShowHolder.getServer());
                            } else {
                                season7Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason7(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());
                            }
                        }
                        else {
                            season7Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason7(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());
                        }
                        season7Recy.setAdapter(season7Adepter);
                    }
                    if (webShowHolder.getSeason8()!=null){
                        seasonNumber8.setVisibility(View.VISIBLE);
                        season8Recy.setVisibility(View.VISIBLE);
                        if (webShowHolder.getServer()!=null) {
                            if (webShowHolder.getServer().equals("torrent") || webShowHolder.getServer().equals("website")) {
                                season8Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason8(), webShowHolder.getMovieName(), webShowHolder.getServer());
                            } else {
                                season8Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason8(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());
                            }
                        }
                        else {
                            season8Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason8(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());
                        }
                        season8Recy.setAdapter(season8Adepter);
                    }
                    if (webShowHolder.getSeason9()!=null){
                        seasonNumber9.setVisibility(View.VISIBLE);
                        season9Recy.setVisibility(View.VISIBLE);
                        if (webShowHolder.getServer()!=null) {
                            if (webShowHolder.getServer().equals("torrent") || webShowHolder.getServer().equals("website")) {
                                season9Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason9(), webShowHolder.getMovieName(), webShowHolder.getServer());
                            } else {
                                season9Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason9(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());
                            }
                        }
                        else {
                            season9Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason9(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());
                        }
                        season9Recy.setAdapter(season9Adepter);
                    }
                    if (webShowHolder.getSeason10()!=null){
                        seasonNumber10.setVisibility(View.VISIBLE);
                        season10Recy.setVisibility(View.VISIBLE);
                        if (webShowHolder.getServer()!=null) {
                            if (webShowHolder.getServer().equals("torrent") || webShowHolder.getServer().equals("website")) {
                                season10Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason10(), webShowHolder.getMovieName(), webShowHolder.getServer());
                            } else {
                                season10Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason10(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());
                            }
                        }
                        else {
                            season10Adepter = new WebShowSeasonDataAdepter(WebShowVisitFromFav.this, webShowHolder.getSeason10(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());
                        }
                        season10Recy.setAdapter(season10Adepter);
                    }


                }

            }
        });
    }
    /**
     * Finds saved-list entries under UsersWishList/<uid> whose postID child equals this screen's
     * postID, deletes each one, and then leaves the screen. The query reads the current user's uid
     * first, so a user must be signed in.
     */
    private void removeFromMyList() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference reference = database.getReference();
        DatabaseReference dataRef = reference.child("UsersWishList").child(firebaseAuth.getCurrentUser().getUid());
        Query usersQuery = dataRef.orderByChild("postID").equalTo(postID);
        // A single-value listener reads the query result once and stops listening, so the
        // deletions below cannot trigger it again.
        usersQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Duplicate saved entries for the same show are all removed, because every
                // matching child is deleted, not just the first.
                for (DataSnapshot appleSnapshot : dataSnapshot.getChildren()) {
                    appleSnapshot.getRef().removeValue();

                }
                // The screen closes right after the deletes are issued, without waiting for them
                // to finish. It also closes when nothing matched.
                onBackPressed();
            }
            // A cancelled query is ignored: nothing is deleted and the screen stays open.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
    /**
     * Writes one report as a new auto-ID document holding the text, the show name, the current
     * time as a Firestore Timestamp and the reporter's uid.
     */
    private void submitReportData(String reportText, String movieName) {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        CollectionReference reference = firestore.collection("Reports");
        Map<String,Object> map = new HashMap<>();
        map.put("reportText",reportText);
        map.put("movieName",movieName);
        map.put("date",new Timestamp(new Date()));
        map.put("uid", FirebaseAuth.getInstance().getCurrentUser().getUid());
        // A failed write shows nothing. The success toast is the only feedback, and the sheet is
        // already closed by then.
        reference.add(map).addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
            @Override
            public void onComplete(@NonNull Task<DocumentReference> task) {
                if (task.isSuccessful()){
                    Toast.makeText(WebShowVisitFromFav.this, "Thanks for Your feedback.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Reads the ApplovinAdsShowing boolean from a fixed document in the "code" collection. When it
     * is true, the method creates an AppLovin interstitial dialog and asks the SDK to load the
     * next interstitial ad.
     */
    public void getApplovinAdsShowing(){
        FirebaseFirestore.getInstance().collection("code").document("1X8KEdD5BdDFnCBHFGFL").get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                // The field is read into a primitive boolean, so its value decides whether an
                // AppLovin ad is requested.
                boolean ApplovinAdsShowing = documentSnapshot.getBoolean("ApplovinAdsShowing");
                if (ApplovinAdsShowing){

                    applovinAdsDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(WebShowVisitFromFav.this) , WebShowVisitFromFav.this);
                    // adReceived is empty, so the received ad is not kept in loadedAd or shown
                    // here. A failed load only logs the SDK's error code.
                    AppLovinSdk.getInstance(WebShowVisitFromFav.this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(AppLovinAd appLovinAd) {

                        }

                        @Override
                        public void failedToReceiveAd(int i) {
                            Log.d("KKKKKKKKKKK", "failedToReceiveAd: "+i);
                            Log.d("GGGGGGGG", "onAdFailedToLoad: applovin ads ");
                        }
                    });
                }
            }
        });
    }
    private void loadAdFromChaturPlayer() {

    }

    private void loadNativeAd() {

    }

    /**
     * Builds the native ad view inside native_ad_container from a loaded NativeAd. The ad is first
     * unregistered so it is detached from any earlier views, and then it is registered with the
     * newly inflated ones at the end.
     */
    private void inflateAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(WebShowVisitFromFav.this);
        // Inflate the Ad view.
        ladView = (LinearLayout) inflater.inflate(R.layout.custom_native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(ladView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(WebShowVisitFromFav.this, nativeAd, nativeAdLayout);
        // The choices container is cleared before the AdOptionsView is added at index 0, so
        // repeated calls do not stack several options views.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = ladView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = ladView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = ladView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = ladView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = ladView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = ladView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = ladView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action,
        // so the layout does not shift. Its text is still set from the ad on the next line.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // The clickable areas of the ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                ladView, nativeAdMedia, nativeAdIcon, clickableViews);


    }
}
