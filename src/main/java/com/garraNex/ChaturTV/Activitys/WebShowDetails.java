/*
 * Shows the details of one web show passed in the intent under "all": the poster with a blurred
 * copy as background, title, release date, story, an optional review link, and up to ten
 * horizontal season rows, each bound to its own adapter only when that season's data is present.
 * For a signed-in user, onCreate attaches a lasting Realtime Database listener on
 * UsersWishList/<uid> that sets flag to "AV" when this show's postID is there, and the favourite
 * tap reads flag to call either removeFromMyList or addToMyList. The report sheet writes to the
 * Firestore "Reports" collection, while share and trailer hand off to other apps through intents.
 * Ad handling runs alongside this: a SharedPreferences counter picks one opening in three for
 * loadAdFromChaturPlayer, a Firestore flag gates an AppLovin interstitial load, and
 * getMobileIPAddress, when called off the main thread, feeds getAds, which requests ads over
 * Volley and keeps the highest-priced one.
 */
package com.garraNex.ChaturTV.Activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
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
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.garraNex.ChaturTV.Adepters.WebShowSeasonDataAdepter;
import com.garraNex.ChaturTV.Holders.AdsHolderA;
import com.garraNex.ChaturTV.Holders.MyLishHolder;
import com.garraNex.ChaturTV.Holders.WebShowHolder;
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
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views and holders are looked up in onCreate and then read by the click listeners and database
 * callbacks registered there, which run on the main thread.
 */
public class WebShowDetails extends AppCompatActivity {

    /**
     * Filled from the holder's poster URL through Glide; the same URL also feeds the blurred
     * background and every season adapter's show image.
     */
    ImageView poster;
    TextView movieName;
    TextView releaseDate;
    TextView storyDescription;
    ImageView favButton;
    ImageView back;
    /**
     * Tapping opens NewsWebView with the review string; the row is hidden when the holder's review
     * is null or empty.
     */
    LinearLayout review;

    /**
     * Receives a blurred copy of the poster bitmap, produced from a second Glide load of the
     * poster at intensity 20.
     */
    ImageView itemBackgroundImage;
    /**
     * Each season uses a triple of adapter, RecyclerView and horizontal LinearLayoutManager; the
     * adapter is only created when the holder's matching season getter is non-null, so for absent
     * seasons it stays null.
     */
    WebShowSeasonDataAdepter season1Adepter;
    RecyclerView season1Recy;
    LinearLayoutManager season1Manger;

    WebShowSeasonDataAdepter season2Adepter;
    RecyclerView season2Recy;
    LinearLayoutManager season2Manger;

    WebShowSeasonDataAdepter season3Adepter;
    RecyclerView season3Recy;
    LinearLayoutManager season3Manger;

    WebShowSeasonDataAdepter season4Adepter;
    RecyclerView season4Recy;
    LinearLayoutManager season4Manger;

    WebShowSeasonDataAdepter season5Adepter;
    RecyclerView season5Recy;
    LinearLayoutManager season5Manger;

    WebShowSeasonDataAdepter season6Adepter;
    RecyclerView season6Recy;
    LinearLayoutManager season6Manger;

    WebShowSeasonDataAdepter season7Adepter;
    RecyclerView season7Recy;
    LinearLayoutManager season7Manger;

    WebShowSeasonDataAdepter season8Adepter;
    RecyclerView season8Recy;
    LinearLayoutManager season8Manger;

    WebShowSeasonDataAdepter season9Adepter;
    RecyclerView season9Recy;
    LinearLayoutManager season9Manger;

    WebShowSeasonDataAdepter season10Adepter;
    RecyclerView season10Recy;
    LinearLayoutManager season10Manger;

    /**
     * Season headings, made visible together with their RecyclerView only for seasons the holder
     * carries; otherwise they keep the visibility set in the layout.
     */
    TextView seasonNumber1;
    TextView seasonNumber2;
    TextView seasonNumber3;
    TextView seasonNumber4;
    TextView seasonNumber5;
    TextView seasonNumber6;
    TextView seasonNumber7;
    TextView seasonNumber8;
    TextView seasonNumber9;
    TextView seasonNumber10;

    /**
     * The show on screen, read from the intent; its postID is the key used to match, add and
     * remove entries in the user's list.
     */
    WebShowHolder webShowHolder;

    /**
     * The tappable area around favButton; a tap adds or removes the show depending on flag.
     */
    LinearLayout favaretLay;

    /** The lasting listener on the user's list and where it listens, removed in onDestroy. */
    DatabaseReference wishListrefrence;
    ValueEventListener wishListListener;

    private static final String TAG = "AAAAAAAAAAA";

    /**
     * "AV" means the show was found in the user's list, so the next tap removes it; any other
     * value, starting with "emp", makes the next tap add it. After addToMyList succeeds, flag
     * changes only once the listener attached by getShowInMyListOrNot sees the pushed entry.
     */
    private String flag = "emp";

    LinearLayout report;
    /**
     * One sheet per activity, created in onCreate and reused for every report tap.
     */
    BottomSheetDialog reportDialog;

    /**
     * Read once in onCreate; activationFlag is not refreshed while the screen is open.
     */
    SharedPreferences pocketSheredPref;
    String activationFlag;

    LinearLayout share;
    LinearLayout trailer;

    /**
     * applovinAdsDialog is created by getApplovinAdsShowing only when the remote flag is true;
     * until then it is null.
     */
    private AppLovinAd loadedAd;
    AppLovinInterstitialAdDialog applovinAdsDialog;

    String GameId = "YOUR_GAME_ID";
    boolean testMode = false;
    String indestrishialAdPlacement = "mo_details";

    boolean adsShown = false;

    boolean showAdsFlag = false;

    /**
     * Holds the body of the last address lookup; getMobileIPAddress clears it first, then appends
     * each line without separators, so a reply spread over several lines is joined into one
     * string.
     */
    String resultOfIP = "";

    /** The one Volley queue getAds sends its requests through, created on first use. */
    RequestQueue queue;

    Handler adHanlder;
    Runnable adRunnable;

    /**
     * Asks PackageManager for the application info of packageName; the call returns normally only
     * when the package is installed and visible to this app, and NameNotFoundException maps to
     * false. Flags 0 requests no extra metadata.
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
     * Checks the installer of a fixed other package named in the call below, not of this app; the
     * context only supplies the PackageManager. A null installer gives false, otherwise the
     * installer must be one of the two listed store packages.
     */
    boolean verifyInstallerId(Context context) {
        // A list with valid installers package name
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

        // Only logs each accepted installer name; the loop has no effect on the result.
        for (String s : validInstallers) {
            Log.d("FFFFFFFFFFsd", "onCreate: not install from play store" + s);
        }

        // The package name of the app that installed the player app
        final String installer = context.getPackageManager().getInstallerPackageName("com.chatur.chaturplayer");

        // true if the player app has been downloaded from Play Store
        return installer != null && validInstallers.contains(installer);
    }



    SharedPreferences preferences;

    Long savedTime;


    /**
     * Holds the most recently inflated native ad card, replaced on each inflateAd call.
     */
    private LinearLayout ladView;
    //native ad
    private NativeAd nativeAd;

    private NativeAdLayout nativeAdLayout;

    /**
     * Built in onCreate with a placement ID; the listener created next there only logs clicks and
     * impressions.
     */
    private InterstitialAd interstitialAd;


    private void loadAdFromChaturPlayer() {

    }

    private void loadAdsForAdg(){

    }

    /**
     * Does blocking network work, both here and in getAds's advertising-ID lookup, so it must run
     * off the main thread; on the main thread Android throws NetworkOnMainThreadException at
     * connect. It fetches the device's public address as plain text from an external service,
     * passes it to getAds and then returns it. GoogleID is only logged. IO failures propagate to
     * the caller; the two Play services exceptions in the throws clause are not thrown here,
     * because getAds catches them itself.
     */
    public String getMobileIPAddress(String GoogleID) throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {

        // Reset so repeated calls don't append to an earlier reply.
        resultOfIP = "";
        URL url = new URL("https://ipv4bot.whatismyipaddress.com");
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setDoInput(true);
        httpURLConnection.connect();
        // getInputStream throws IOException for an error status, which skips getAds entirely.
        InputStream inputStream = httpURLConnection.getInputStream();
        String s;
        // try-with-resources closes the reader and the stream under it; finally then disconnects
        // even if reading fails.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            while ((s = bufferedReader.readLine()) != null) {
                resultOfIP += s;
            }
        } finally {
            httpURLConnection.disconnect();
        }

        Log.d(TAG, "getMobileIPAddress: " + GoogleID);

        // Runs before the return, so the ad request is already queued when the caller gets the
        // address.
        getAds(resultOfIP);

        return resultOfIP;
    }

    /**
     * Builds one ad request from the given public address and the device's advertising ID, sends
     * it through the shared Volley queue, and, when the reply arrives on the main thread, picks
     * the highest-priced entry of the JSON array. The anonymous Runnable is invoked with run(),
     * not posted, so the ID is known before the URL is built.
     */
    private void getAds(String ip) {

        // One-element array so the anonymous Runnable can write a value the enclosing method reads
        // afterwards; locals captured by inner classes must be effectively final.
        final String[] gid = new String[1];

        new Runnable() {
            @Override
            public void run() {

                // Starts null, so a failed lookup leaves gid[0] at its default of null.
                com.google.android.gms.ads.identifier.AdvertisingIdClient.Info adInfo = null;
                try {
                    // getAdvertisingIdInfo blocks and may not be called on the main thread. It runs
                    // on the calling thread, getMobileIPAddress's and never the main one, before
                    // the URL below is built.
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(WebShowDetails.this);

                    if (adInfo != null) {
                        gid[0] = adInfo.getId();
                    } else {
                        gid[0] = null;
                    }

                    Log.d(TAG, "getAdsdddddd: " + gid[0]);
                } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                    // Unrecoverable error connecting to Google Play services (e.g.,
                    // the old version of the service doesn't support getting AdvertisingId).
                }

            }
        }.run();

        Log.d(TAG, "samssssssssForA: " + ip);


        // When the ID lookup failed or returned null, string concatenation writes the four letters
        // null into uid; ip is inserted exactly as getMobileIPAddress read it.
        String url = "https://adgebra.co.in/AdServing/PushNativeAds?pid=YOUR_PUBLISHER_ID&mkeys=&dcid=9&nads=5&deviceId=1&uid="+gid[0]+"&ip="+ip+"&url=app-player.example&pnToken=YOUR_CHANNEL_TOKEN&inApp=1&slotId=0&templateId=128&articleTitle= &articleDescp= &refUrl= &chToken=YOUR_CHANNEL_TOKEN";
        // Created lazily and kept in the field, so repeated calls reuse one queue rather than
        // starting new Volley dispatcher threads each time.
        if (queue == null) queue = Volley.newRequestQueue(WebShowDetails.this);
        // GET with a null body; Volley parses the reply as a JSON array, and a reply that isn't
        // one goes to the error listener instead.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                // Stays null when the array is empty or every entry failed to parse, which skips
                // showing.
                AdsHolderA maxAdsObj = null;

                Log.d("DAAAAA", "onResponseQQQQQQ: "+response.length());
                // Each entry is parsed on its own; a missing key or an undecodable message drops
                // only that entry through the catch below, and the loop goes on.
                for (int i = 0 ; i <response.length();i ++) {
                    try {
                        JSONObject jsonObjectdata = response.getJSONObject(i);

                        // A fresh AdsHolderA per entry, so the candidate kept as maximum is never
                        // overwritten by later entries.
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
                        // price is read as a string and parsed with Float.parseFloat, so "2.5"
                        // becomes 2.5f; only JSONException and UnsupportedEncodingException are
                        // caught below.
                        adsHolder.setPrice(Float.parseFloat(jsonObjectdata.getString("price")));



                        // The message arrives URL-encoded; decoding turns + into a space and %2C
                        // into a comma, so "Hello%2C+world" becomes "Hello, world".
                        String decodedMessage = URLDecoder.decode(adsHolder.getNotificationMessage(), "UTF-8");
                        adsHolder.setNotificationMessage(decodedMessage);


                        Log.d("DAAAAA", "onResponse: regular  "+adsHolder.getPrice());


                        // keep the highest priced ad
                        if (maxAdsObj == null)
                        {
                            // The first parsed entry seeds the maximum.
                            maxAdsObj = adsHolder;
                        }
                        else if (adsHolder.getPrice() > maxAdsObj.getPrice())
                        {
                            // Strict greater-than means the earlier entry wins a tie: prices 1.0,
                            // 3.0, 3.0, 2.0 keep the entry at index 1.
                            maxAdsObj = adsHolder;
                        }

                    } catch (JSONException | UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }


                if (maxAdsObj != null){

                    // Any exception from showing is logged with the chosen price instead of
                    // escaping into Volley's delivery.
                    try {
                        showAdgAdsForA(maxAdsObj);
                    }catch (Exception e){
                        Log.d("DAAAAA", "onResponse: max "+ maxAdsObj.getPrice()+" ex " + e.getLocalizedMessage());
                    }

                }

            }
        }, new Response.ErrorListener() {
            // Network failures, error statuses and unparsable replies end here; they are only
            // logged and nothing is retried.
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("DAAAAA", "onErrorResponse: " + error.getLocalizedMessage());
            }
        });

        // Returns at once; the listeners above run later on the main thread.
        queue.add(request);
    }

    private void showAdgAdsForA(AdsHolderA holderA) {

    }




    /**
     * RequiresApi is a lint marker only. Order matters in the body: views must be found before
     * listeners or adapters touch them, and webShowHolder must be read from the intent before any
     * step that dereferences it.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_show_details);

        loadAdsForAdg();

        pocketSheredPref = getSharedPreferences("pocket", Context.MODE_PRIVATE);
        // activationFlag holds the "painUser" entry of the "pocket" file, or "no" when that entry
        // is missing.
        activationFlag = pocketSheredPref.getString("painUser", "no");


        // The Audience Network SDK is initialized before any of its ad objects are built below.
        AudienceNetworkAds.initialize(WebShowDetails.this);


        SharedPreferences adsPreferences = getSharedPreferences("ads", Context.MODE_PRIVATE);
        int savedCount = adsPreferences.getInt("count", 0);

        Log.d(TAG, "onStartSSSSSS: " + savedCount);

        // apply() writes asynchronously, so the new count is visible in memory at once but
        // reaches disk later.
        SharedPreferences.Editor adsEditor = adsPreferences.edit();

        // The stored count cycles 0, 1, 2: an opening that finds less than 2 increments it, and
        // the opening that finds 2 calls loadAdFromChaturPlayer and resets it. From a fresh
        // install, openings store 1, then 2, and the third triggers and stores 0.
        if (savedCount >= 2) {
            loadAdFromChaturPlayer();
            adsEditor.putInt("count", 0);
            adsEditor.apply();
        } else {
            savedCount++;
            adsEditor.putInt("count", savedCount);
            Log.d(TAG, "onStartSSSSSS: after " + savedCount);
            adsEditor.apply();

        }



        // savedTime gets the "currentTime" entry of the "time" file, 0 when absent.
        preferences = getSharedPreferences("time", Context.MODE_PRIVATE);


        savedTime = preferences.getLong("currentTime", 0);


        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        InterstitialAdListener interstitialAdListener = new  InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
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




        loadNativeAd();

        reportDialog = new BottomSheetDialog(this);
        poster = findViewById(R.id.poster);
        report = findViewById(R.id.report);
        movieName = findViewById(R.id.movieName);
        releaseDate = findViewById(R.id.releaseDate);
        trailer = findViewById(R.id.trailer);

        share = findViewById(R.id.share);

        favaretLay = findViewById(R.id.favaretLay);
        itemBackgroundImage = findViewById(R.id.itemBackgroundImage);
        storyDescription = findViewById(R.id.storyDescription);

        favButton = findViewById(R.id.favButton);

        back = findViewById(R.id.back);

        // Each of the ten rows gets its own horizontal LinearLayoutManager because a layout
        // manager can be attached to only one RecyclerView at a time.
        season1Recy = findViewById(R.id.season1Recy);
        season1Manger = new LinearLayoutManager(this);
        season1Manger.setOrientation(LinearLayoutManager.HORIZONTAL);
        season1Recy.hasFixedSize();
        season1Recy.setLayoutManager(season1Manger);

        season2Recy = findViewById(R.id.season2Recy);
        season2Manger = new LinearLayoutManager(this);
        season2Manger.setOrientation(LinearLayoutManager.HORIZONTAL);
        season2Recy.hasFixedSize();
        season2Recy.setLayoutManager(season2Manger);

        season3Recy = findViewById(R.id.season3Recy);
        season3Manger = new LinearLayoutManager(this);
        season3Manger.setOrientation(LinearLayoutManager.HORIZONTAL);
        season3Recy.hasFixedSize();
        season3Recy.setLayoutManager(season3Manger);

        season4Recy = findViewById(R.id.season4Recy);
        season4Manger = new LinearLayoutManager(this);
        season4Manger.setOrientation(LinearLayoutManager.HORIZONTAL);
        season4Recy.hasFixedSize();
        season4Recy.setLayoutManager(season4Manger);

        season5Recy = findViewById(R.id.season5Recy);
        season5Manger = new LinearLayoutManager(this);
        season5Manger.setOrientation(LinearLayoutManager.HORIZONTAL);
        season5Recy.hasFixedSize();
        season5Recy.setLayoutManager(season5Manger);

        season6Recy = findViewById(R.id.season6Recy);
        season6Manger = new LinearLayoutManager(this);
        season6Manger.setOrientation(LinearLayoutManager.HORIZONTAL);
        season6Recy.hasFixedSize();
        season6Recy.setLayoutManager(season6Manger);

        season7Recy = findViewById(R.id.season7Recy);
        season7Manger = new LinearLayoutManager(this);
        season7Manger.setOrientation(LinearLayoutManager.HORIZONTAL);
        season7Recy.hasFixedSize();
        season7Recy.setLayoutManager(season7Manger);

        season8Recy = findViewById(R.id.season8Recy);
        season8Manger = new LinearLayoutManager(this);
        season8Manger.setOrientation(LinearLayoutManager.HORIZONTAL);
        season8Recy.hasFixedSize();
        season8Recy.setLayoutManager(season8Manger);

        season9Recy = findViewById(R.id.season9Recy);
        season9Manger = new LinearLayoutManager(this);
        season9Manger.setOrientation(LinearLayoutManager.HORIZONTAL);
        season9Recy.hasFixedSize();
        season9Recy.setLayoutManager(season9Manger);

        season10Recy = findViewById(R.id.season10Recy);
        season10Manger = new LinearLayoutManager(this);
        season10Manger.setOrientation(LinearLayoutManager.HORIZONTAL);
        season10Recy.hasFixedSize();
        season10Recy.setLayoutManager(season10Manger);


        seasonNumber1 = findViewById(R.id.seasonNumber1);
        seasonNumber2 = findViewById(R.id.seasonNumber2);
        seasonNumber3 = findViewById(R.id.seasonNumber3);
        seasonNumber4 = findViewById(R.id.seasonNumber4);
        seasonNumber5 = findViewById(R.id.seasonNumber5);
        seasonNumber6 = findViewById(R.id.seasonNumber6);
        seasonNumber7 = findViewById(R.id.seasonNumber7);
        seasonNumber8 = findViewById(R.id.seasonNumber8);
        seasonNumber9 = findViewById(R.id.seasonNumber9);
        seasonNumber10 = findViewById(R.id.seasonNumber10);


        // The activity requires a WebShowHolder under the "all" extra. Every later step
        // dereferences it, so starting without that extra fails at its first use below.
        webShowHolder = (WebShowHolder) getIntent().getSerializableExtra("all");


        review = findViewById(R.id.review);
        // The click reads getReview at tap time and passes it to NewsWebView under the same "all"
        // key; since the row is hidden below for null or empty reviews, a tap only happens for a
        // non-empty value.
        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(WebShowDetails.this, NewsWebView.class);
                intent.putExtra("all", webShowHolder.getReview());
                startActivity(intent);

            }
        });


        // Null is tested first so equals is never called on null; both cases hide the row, and any
        // other string leaves the layout's visibility.
        if (webShowHolder.getReview() == null) {
            review.setVisibility(View.GONE);
        } else if (webShowHolder.getReview().equals("")) {
            review.setVisibility(View.GONE);

        }



        // Only signed-in users get the lasting list listener; for guests wishListListener stays
        // null and the heart keeps its layout default.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (auth.getCurrentUser() != null) {
            getShowInMyListOrNot();
        }


        // Sign-in is checked at tap time, not once at creation, so a user who signs in while this
        // screen stays open can report on the next tap.
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FirebaseAuth auth = FirebaseAuth.getInstance();
                if (auth.getCurrentUser() != null) {

                    // Setting the content view on each tap replaces the sheet's previous content,
                    // so earlier text and listeners are dropped.
                    reportDialog.setContentView(R.layout.report);
                    reportDialog.setCanceledOnTouchOutside(true);

                    TextView movieNameHere = reportDialog.findViewById(R.id.movieNameHere);

                    Button submitReport = reportDialog.findViewById(R.id.submitReport);
                    EditText reportText = reportDialog.findViewById(R.id.reportText);

                    // The sheet shows the show name being reported; the same name is sent along
                    // with the text.
                    movieNameHere.setText(webShowHolder.getMovieName());

                    submitReport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An empty report keeps the sheet open and sends nothing; text made
                            // only of spaces still counts as non-empty.
                            if (!reportText.getText().toString().isEmpty()) {
                                reportDialog.dismiss();
                                // The sheet is dismissed before the write starts; success shows a
                                // toast later, and a failed write shows nothing.
                                submitReportData(reportText.getText().toString(), webShowHolder.getMovieName());

                            }
                        }
                    });



                    reportDialog.show();

                } else {
                    // Guests get a plain dialog whose button opens LoginActivity; the button's tap
                    // does not dismiss the dialog.
                    final Dialog dialog = new Dialog(WebShowDetails.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(R.layout.dialog);
                    Button id = dialog.findViewById(R.id.id);
                    TextView war = (TextView) dialog.findViewById(R.id.war);
                    war.setText("For Report a movie/web-show you need to login first.");
                    id.setText("Login");
                    id.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(WebShowDetails.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    dialog.show();


                }
            }
        });

        // The poster is loaded twice: once straight into the ImageView and once as a Bitmap,
        // because BlurImage takes the decoded bitmap rather than a view target.
        Glide.with(WebShowDetails.this).load(webShowHolder.getPoster()).into(poster);
        Glide.with(WebShowDetails.this)
                .asBitmap()
                .load(webShowHolder.getPoster())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Runs only when the bitmap arrives; if the load fails nothing is set and
                        // the background keeps its layout default.
                        BlurImage.with(getApplicationContext()).load(resource).intensity(20).Async(true).into(itemBackgroundImage);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

        // These texts come straight from the holder; a null value leaves the TextView empty.
        movieName.setText(webShowHolder.getMovieName());
        releaseDate.setText(webShowHolder.getReleaseDate());
        storyDescription.setText(webShowHolder.getStory());

        // Acts like the system back action, which finishes this activity since onBackPressed isn't
        // overridden here.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //show ads

        getApplovinAdsShowing();






        // Each of the ten blocks follows the same pattern: a non-null season list makes its
        // heading and row visible and binds a new adapter. A server value from the pair tested in
        // that block selects the four-argument constructor without the poster; any other server
        // value, or a null server passed on as an empty string, selects the five-argument one with
        // the poster.
        if (webShowHolder.getSeason1() != null) {
            seasonNumber1.setVisibility(View.VISIBLE);
            season1Recy.setVisibility(View.VISIBLE);

            // equals is only reached after the null check, so a missing server never throws here.
            if (webShowHolder.getServer() != null) {
                if (webShowHolder.getServer().equals("youtube") || webShowHolder.getServer().equals("website")) {
                    season1Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason1(), webShowHolder.getMovieName(), webShowHolder.getServer());
                } else {
                    season1Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason1(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());

                }
            } else {
                season1Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason1(), webShowHolder.getMovieName(), webShowHolder.getPoster(), "");

            }
            // setShowImage runs after either constructor, so each created adapter gets the poster
            // even when its constructor did not take it.
            season1Adepter.setShowImage(webShowHolder.getPoster());
            season1Recy.setAdapter(season1Adepter);
        }

        // The season getters are checked independently, so a show with seasons 1 and 3 but not 2
        // shows rows 1 and 3 and leaves row 2 hidden.
        if (webShowHolder.getSeason2() != null) {
            seasonNumber2.setVisibility(View.VISIBLE);
            season2Recy.setVisibility(View.VISIBLE);

            if (webShowHolder.getServer() != null) {
                if (webShowHolder.getServer().equals("torrent") || webShowHolder.getServer().equals("website")) {
                    season2Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason2(), webShowHolder.getMovieName(), webShowHolder.getServer());
                } else {
                    season2Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason2(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());

                }
            } else {
                season2Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason2(), webShowHolder.getMovieName(), webShowHolder.getPoster(), "");

            }
            season2Adepter.setShowImage(webShowHolder.getPoster());
            season2Recy.setAdapter(season2Adepter);
        }

        if (webShowHolder.getSeason3() != null) {
            seasonNumber3.setVisibility(View.VISIBLE);
            season3Recy.setVisibility(View.VISIBLE);
            if (webShowHolder.getServer() != null) {
                if (webShowHolder.getServer().equals("torrent") || webShowHolder.getServer().equals("website")) {
                    season3Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason3(), webShowHolder.getMovieName(), webShowHolder.getServer());
                } else {
                    season3Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason3(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());

                }
            } else {
                season3Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason3(), webShowHolder.getMovieName(), webShowHolder.getPoster(), "");

            }
            season3Adepter.setShowImage(webShowHolder.getPoster());
            season3Recy.setAdapter(season3Adepter);
        }

        if (webShowHolder.getSeason4() != null) {
            seasonNumber4.setVisibility(View.VISIBLE);
            season4Recy.setVisibility(View.VISIBLE);
            if (webShowHolder.getServer() != null) {
                if (webShowHolder.getServer().equals("torrent") || webShowHolder.getServer().equals("website")) {
                    season4Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason4(), webShowHolder.getMovieName(), webShowHolder.getServer());
                } else {
                    season4Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason4(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());

                }
            } else {
                season4Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason4(), webShowHolder.getMovieName(), webShowHolder.getPoster(), "");

            }
            season4Adepter.setShowImage(webShowHolder.getPoster());
            season4Recy.setAdapter(season4Adepter);
        }

        if (webShowHolder.getSeason5() != null) {
            seasonNumber5.setVisibility(View.VISIBLE);
            season5Recy.setVisibility(View.VISIBLE);
            if (webShowHolder.getServer() != null) {
                if (webShowHolder.getServer().equals("torrent") || webShowHolder.getServer().equals("website")) {
                    season5Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason5(), webShowHolder.getMovieName(), webShowHolder.getServer());
                } else {
                    season5Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason5(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());

                }
            } else {
                season5Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason5(), webShowHolder.getMovieName(), webShowHolder.getPoster(), "");

            }
            season5Adepter.setShowImage(webShowHolder.getPoster());
            season5Recy.setAdapter(season5Adepter);
        }

        if (webShowHolder.getSeason6() != null) {
            seasonNumber6.setVisibility(View.VISIBLE);
            season6Recy.setVisibility(View.VISIBLE);
            if (webShowHolder.getServer() != null) {
                if (webShowHolder.getServer().equals("torrent") || webShowHolder.getServer().equals("website")) {
                    season6Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason6(), webShowHolder.getMovieName(), webShowHolder.getServer());
                } else {
                    season6Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason6(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());

                }
            } else {
                season6Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason6(), webShowHolder.getMovieName(), webShowHolder.getPoster(), "");

            }
            season6Adepter.setShowImage(webShowHolder.getPoster());
            season6Recy.setAdapter(season6Adepter);
        }

        if (webShowHolder.getSeason7() != null) {
            seasonNumber7.setVisibility(View.VISIBLE);
            season7Recy.setVisibility(View.VISIBLE);
            if (webShowHolder.getServer() != null) {
                if (webShowHolder.getServer().equals("torrent") || webShowHolder.getServer().equals("website")) {
                    season7Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason7(), webShowHolder.getMovieName(), webShowHolder.getServer());
                } else {
                    season7Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason7(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());

                }
            } else {
                season7Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason7(), webShowHolder.getMovieName(), webShowHolder.getPoster(), "");

            }
            season7Adepter.setShowImage(webShowHolder.getPoster());
            season7Recy.setAdapter(season7Adepter);
        }

        if (webShowHolder.getSeason8() != null) {
            seasonNumber8.setVisibility(View.VISIBLE);
            season8Recy.setVisibility(View.VISIBLE);
            if (webShowHolder.getServer() != null) {
                if (webShowHolder.getServer().equals("torrent") || webShowHolder.getServer().equals("website")) {
                    season8Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason8(), webShowHolder.getMovieName(), webShowHolder.getServer());
                } else {
                    season8Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason8(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());

                }
            } else {
                season8Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason8(), webShowHolder.getMovieName(), webShowHolder.getPoster(), "");

            }
            season8Adepter.setShowImage(webShowHolder.getPoster());
            season8Recy.setAdapter(season8Adepter);
        }

        if (webShowHolder.getSeason9() != null) {
            seasonNumber9.setVisibility(View.VISIBLE);
            season9Recy.setVisibility(View.VISIBLE);
            if (webShowHolder.getServer() != null) {
                if (webShowHolder.getServer().equals("torrent") || webShowHolder.getServer().equals("website")) {
                    season9Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason9(), webShowHolder.getMovieName(), webShowHolder.getServer());
                } else {
                    season9Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason9(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());

                }
            } else {
                season9Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason9(), webShowHolder.getMovieName(), webShowHolder.getPoster(), "");

            }
            season9Adepter.setShowImage(webShowHolder.getPoster());
            season9Recy.setAdapter(season9Adepter);
        }

        if (webShowHolder.getSeason10() != null) {
            seasonNumber10.setVisibility(View.VISIBLE);
            season10Recy.setVisibility(View.VISIBLE);

            if (webShowHolder.getServer() != null) {
                if (webShowHolder.getServer().equals("torrent") || webShowHolder.getServer().equals("website")) {
                    season10Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason10(), webShowHolder.getMovieName(), webShowHolder.getServer());
                } else {
                    season10Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason10(), webShowHolder.getMovieName(), webShowHolder.getPoster(), webShowHolder.getServer());

                }
            } else {
                season10Adepter = new WebShowSeasonDataAdepter(this, webShowHolder.getSeason10(), webShowHolder.getMovieName(), webShowHolder.getPoster(), "");

            }

            season10Adepter.setShowImage(webShowHolder.getPoster());
            season10Recy.setAdapter(season10Adepter);
        }


        // Opens a YouTube search, not a fixed video; Uri.encode turns the name plus " trailer"
        // into a query string, so "Show One trailer" becomes Show%20One%20trailer.
        trailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/results?search_query=" + Uri.encode(webShowHolder.getMovieName() + " trailer")));
                startActivity(intent);
            }
        });
        // Sends plain text through the system chooser, with the show name set between asterisks in
        // a fixed message; the chooser lets the user pick the target app each time.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                String shareBody = "Hey, watch \uD83D\uDD25 *" + webShowHolder.getMovieName() + "* \uD83D\uDD25 on *ChaturTv APP* let's you watch\n \uD83C\uDF89 *FREE* \uD83C\uDF89HD Movies, Shows with dual audio. Download it now from\n\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\n https://www.tvapp.example";
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Download the ChaturTv App");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "ChaturTV"));
            }
        });

        // Signed-in users toggle by flag, "AV" removing and anything else adding; guests get a red
        // snackbar and no database call is made.
        favaretLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                if (firebaseAuth.getCurrentUser() != null) {
                    if (flag.equals("AV")) {
                        removeFromMyList();
                    } else {
                        addToMyList();
                    }
                } else {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Login to save favourite.", BaseTransientBottomBar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red));
                    TextView tv = (TextView) snackBarView.findViewById(com.google.android.material.R.id.snackbar_text);
                    tv.setTextColor(getResources().getColor(R.color.white));
                    snackbar.show();
                }
            }
        });

    }

    /**
     * Removing the listener here stops database callbacks from updating favButton and flag after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guests never add the listener.
        if (wishListListener != null) wishListrefrence.removeEventListener(wishListListener);
    }

    /**
     * Queries the user's list for children whose postID equals this show's and deletes each match
     * with removeValue without waiting for it to finish. With no match the loop body never runs,
     * so icon, flag and snackbar stay unchanged; with duplicate entries each is removed and the
     * snackbar is shown once per match. A signed-in user is required, which the click handler
     * checks before calling.
     */
    private void removeFromMyList() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        DatabaseReference wishRefrence = FirebaseDatabase.getInstance().getReference();
        Query applesQuery = wishRefrence.child("UsersWishList").child(firebaseAuth.getCurrentUser().getUid()).orderByChild("postID").equalTo(webShowHolder.getPostID());

        // addListenerForSingleValueEvent reads once and detaches, so deleting entries inside the
        // callback does not run it again.
        applesQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot appleSnapshot : dataSnapshot.getChildren()) {
                    appleSnapshot.getRef().removeValue();
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_add_favorite);
                    favButton.setImageDrawable(drawable);
                    flag = "emp";
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), "Remove from you'r list..", BaseTransientBottomBar.LENGTH_LONG)
                            .setActionTextColor(Color.RED);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red));
                    TextView tv = (TextView) snackBarView.findViewById(com.google.android.material.R.id.snackbar_text);
                    tv.setTextColor(getResources().getColor(R.color.white));
                    snackbar.show();
                }
            }

            // A denied or failed query is ignored; icon and flag keep their current state.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Pushes one entry under a new unique key in UsersWishList/<uid> with poster, name, type
     * "WebShow" and postID, the field removeFromMyList and the list listener match on. No check
     * for an existing entry is made, and flag is left for the listener to update.
     */
    private void addToMyList() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        DatabaseReference myListReferenc = FirebaseDatabase.getInstance().getReference();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("poster", webShowHolder.getPoster());
        hashMap.put("name", webShowHolder.getMovieName());
        hashMap.put("type", "WebShow");
        hashMap.put("postID", webShowHolder.getPostID());


        myListReferenc.child("UsersWishList").child(firebaseAuth.getCurrentUser().getUid()).push().setValue(hashMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // Both outcomes use the green background; only the text differs.
                if (task.isSuccessful()) {
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), "Show Added To Your List..", BaseTransientBottomBar.LENGTH_LONG)
                            .setActionTextColor(Color.RED);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.green));
                    TextView tv = (TextView) snackBarView.findViewById(com.google.android.material.R.id.snackbar_text);
                    tv.setTextColor(getResources().getColor(R.color.white));
                    snackbar.show();
                } else {
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), "Failed..", BaseTransientBottomBar.LENGTH_LONG)
                            .setActionTextColor(Color.RED);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.green));
                    TextView tv = (TextView) snackBarView.findViewById(com.google.android.material.R.id.snackbar_text);
                    tv.setTextColor(getResources().getColor(R.color.white));
                    snackbar.show();
                }
            }
        });
    }

    /**
     * addValueEventListener stays attached until onDestroy and fires on every change to the user's
     * list, so the heart follows additions made elsewhere. It only ever sets "AV", and the reset to
     * "emp" happens in removeFromMyList.
     */
    private void getShowInMyListOrNot() {
        // Requires a signed-in user, since getCurrentUser is dereferenced; onCreate calls this
        // only after that check.
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        wishListrefrence = FirebaseDatabase.getInstance().getReference().child("UsersWishList").child(firebaseUser.getUid());

        // addValueEventListener returns the listener passed to it, which is kept so onDestroy can
        // remove it.
        wishListListener = wishListrefrence.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The whole list is scanned on each change; a match sets the filled heart, but no
                // match leaves the current icon and flag, so an entry deleted elsewhere does not
                // reset them.
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                    // Each child is mapped onto MyLishHolder by field name before its postID is
                    // compared.
                    MyLishHolder myLishHolder = dataSnapshot1.getValue(MyLishHolder.class);
                    if (myLishHolder.getPostID().equals(webShowHolder.getPostID())) {
                        Drawable drawable = getResources().getDrawable(R.drawable.black_heart);
                        favButton.setImageDrawable(drawable);
                        flag = "AV";
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }

    /**
     * Adds one Firestore document with a generated ID to "Reports", holding the text, the show
     * name, the reporter's uid and a timestamp taken from the device clock at submit time. Only
     * success is acknowledged, with a toast. A signed-in user is required, which the report button
     * checks before showing the sheet.
     */
    private void submitReportData(String reportText, String movieName) {
        CollectionReference collectionReference = FirebaseFirestore.getInstance().collection("Reports");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("reportText", reportText);
        hashMap.put("movieName", movieName);
        hashMap.put("date", new Timestamp(new Date()));
        hashMap.put("uid", FirebaseAuth.getInstance().getCurrentUser().getUid());

        collectionReference.add(hashMap).addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
            @Override
            public void onComplete(@NonNull Task<DocumentReference> task) {
                if (task.isSuccessful()) {
                    Toast.makeText(WebShowDetails.this, "Thanks for Your feedback.", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /**
     * Reads one document of the "code" collection by a fixed ID and checks its ApplovinAdsShowing
     * field; when true it creates the interstitial dialog and asks the AppLovin ad service to load
     * the next interstitial. No failure listener is attached to the read, so a failed read does
     * nothing.
     */
    public void getApplovinAdsShowing() {
        FirebaseFirestore.getInstance().collection("code").document("1X8KEdD5BdDFnCBHFGFL").get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {


                        // getBoolean returns a boxed Boolean, which is null when the field is
                        // absent or not a boolean.
                        Boolean ApplovinAdsShowing = documentSnapshot.getBoolean("ApplovinAdsShowing");

                        if (ApplovinAdsShowing) {

                            // Created with this activity as its context, so the dialog belongs to
                            // this screen's window.
                            applovinAdsDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(WebShowDetails.this), WebShowDetails.this);


                            AppLovinSdk.getInstance(WebShowDetails.this).getAdService().loadNextAd
                                    (AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                                        @Override
                                        public void adReceived(AppLovinAd appLovinAd) {
                                        }

                                        @Override
                                        public void failedToReceiveAd(int i) {

                                            // i is the SDK's numeric error code; it is only
                                            // logged.
                                            Log.d("KKKKKKKKKKK", "failedToReceiveAd: " + i);
                                            Log.d("GGGGGGGG", "onAdFailedToLoad: applovin ads ");
                                        }
                                    });

                        }

                    }
                });

    }




    private void loadNativeAd() {

    }

    /**
     * Builds a native ad card from an Audience Network NativeAd: it inflates the custom layout
     * into native_ad_container, puts an ad options view in its own container, copies the ad's text
     * fields, then registers the clickable views. Each call adds another card to
     * native_ad_container without clearing it, while the options container is cleared first.
     */
    private void inflateAd(NativeAd nativeAds) {
        // Unregister last ad
        nativeAds.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        ladView = (LinearLayout) inflater.inflate(R.layout.custom_native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(ladView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // The options view is built from the ad and the NativeAdLayout and placed at index 0 after
        // the container is cleared, so only one options view sits there.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAds, nativeAdLayout);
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
        nativeAdTitle.setText(nativeAds.getAdvertiserName());
        nativeAdBody.setText(nativeAds.getAdBodyText());
        nativeAdSocialContext.setText(nativeAds.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the card when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAds.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAds.getAdCallToAction());
        sponsoredLabel.setText(nativeAds.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Title, media, icon and call to action are clickable; body, social context and the
        // sponsored label are not.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAds.registerViewForInteraction(ladView, nativeAdMedia, nativeAdIcon, clickableViews);

    }



}
