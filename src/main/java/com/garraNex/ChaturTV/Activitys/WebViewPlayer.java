/*
 * Full-screen activity that loads a page given by the intent in a WebView and watches every
 * resource request the page makes for a URL that looks like a video file or stream, then offers to
 * hand that URL to an external player or downloader app. onCreate rewrites the link's host
 * fragment from a saved preference, configures the WebView and installs a client whose
 * shouldInterceptRequest stores the latest match in movieLink and shows the choice dialog on the
 * UI thread. The dialog buttons read link and movieLink, so they depend on an interception having
 * happened first; the play action and startDownloading both go through isPackageInstalled, which
 * also shows an install or update prompt. getMobileIPAddress, run by IpLookupTask, fetches the
 * public IP text and passes it to getAds, which queues one ad request. onResume opens the promo
 * link in a custom tab once after the play button handed playback off.
 */
package com.garraNex.ChaturTV.Activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.garraNex.ChaturTV.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;

public class WebViewPlayer extends AppCompatActivity {
    WebView webview;
    private WebView mWebviewPop;
    ImageView back, closeBTN;
    RelativeLayout dialog;
    private AlertDialog alertDialog;
    private boolean mLoaded = false;
    /**
     * link is the page URL, rewritten in onCreate and again by the download button; movieLink is
     * the latest media URL captured by shouldInterceptRequest and stays null until a match is
     * seen, though both dialog buttons read it.
     */
    String link, movieName, movieLink, newStreamSBDomain;
    Button playInChaturPlayer, downloadInChaturPlay;
    private AlertDialog builder;
    private static final String uanormal = "Mozilla/5.0 (Linux; U; Android 2.3.3; en-gb; Nexus S Build/GRI20) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
    private boolean isNinjaServer = false;
    /**
     * resultOfIP holds the text last read by getMobileIPAddress; promoLink comes from the "ads"
     * preferences, and its default "link" means no promo is configured, which the play button and
     * onResume both test for.
     */
    String resultOfIP = "", promoLink;
    RequestQueue queue;
    /**
     * Set by the play button only when a promo is configured, so the next onResume opens the promo
     * once and clears it.
     */
    boolean flag = false;


    @SuppressLint({"InflateParams", "SetJavaScriptEnabled", "SourceLockedOrientationActivity"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_player);
        playInChaturPlayer = findViewById(R.id.playInChaturPlayer);
        downloadInChaturPlay = findViewById(R.id.downloadInChaturPlay);
        back = findViewById(R.id.back);
        closeBTN = findViewById(R.id.close);
        dialog = findViewById(R.id.dialog);


        // Sticky immersive flags for the first frame; hideSystemUI at the end of onCreate and on
        // every touch replaces them with its own set.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // The "id" extra is required: the replace calls below dereference it, so a missing extra
        // ends onCreate with a NullPointerException.
        link = getIntent().getStringExtra("id");
        SharedPreferences preferences = getSharedPreferences("pocket", MODE_PRIVATE);
        newStreamSBDomain = preferences.getString("newStreamSbDomain", "tubesb");
        Log.d("SLFAOKFOAKF", "before: " + link);
        // Both known host fragments become the saved domain, default "tubesb"; with no preference
        // saved, a link containing "streamsb" ends up containing "tubesb" instead.
        link = link.replace("cloudemb", newStreamSBDomain);
        link = link.replace("streamsb", newStreamSBDomain);
        Log.d("SLFAOKFOAKF", "after: " + link);

        movieName = getIntent().getStringExtra("movieName");

        webview = findViewById(R.id.webview);
        // This plain client is replaced by the intercepting one installed further down in this
        // same onCreate call.
        webview.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Scale 1 together with wide viewport and overview mode makes the page start zoomed out to
        // fit the screen width.
        webview.setInitialScale(1);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.loadUrl(link);

        SharedPreferences adsPreferences = getSharedPreferences("ads", MODE_PRIVATE);
        promoLink = adsPreferences.getString("link", "link");


        webview.getSettings().setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        playInChaturPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                PackageManager packageManager = getApplicationContext().getPackageManager();
                // isPackageInstalled is true only when the player app is present at versionCode 17
                // or above; otherwise it has already shown the install or update dialog, so
                // nothing else happens on this press.
                boolean isInstalled = isPackageInstalled("com.chatur.chaturplayer", packageManager);
                Log.d("VDDDDDF", "onClick: " + movieLink);

                if (isInstalled) {
                    Intent i = new Intent();
                    i.setClassName("com.chatur.chaturplayer", "com.chatur.chaturplayer.PlayerActivity");
                    i.setAction("com.chatur.chaturplayer.Player");
                    // Passes whatever shouldInterceptRequest stored last, which is null if no
                    // media request has been seen yet.
                    i.putExtra("link", movieLink);
                    i.putExtra("fileName", movieName);
                    i.putExtra("adsFlag", "no");
                    startActivity(i);

                    // With a promo configured, flag makes onResume open it when the user comes
                    // back; only without one is the page load stopped here.
                    if (!promoLink.equals("link")) {
                        flag = true;

                    } else {
                        webview.stopLoading();
                    }
                }

            }
        });


        downloadInChaturPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For links containing "sb" or "cloudemb" with an embed path "com/e" whose
                // captured stream is .m3u8, every "com/e" becomes "com/d" and that page loads in
                // place, e.g. a path .../com/e/abc turns into .../com/d/abc; the dialog is hidden
                // so the new page's media requests can reopen it. The movieLink test is reached
                // only when both link tests pass.
                if ((link.contains("sb") || link.contains("cloudemb")) && link.contains("com/e") && movieLink.endsWith(".m3u8")) {
                    link = StringUtils.replace(link, "com/e", "com/d");
                    webview.loadUrl(link);
                    dialog.setVisibility(View.GONE);
                    closeBTN.setVisibility(View.GONE);
                } else if (link.contains("voe")) {
                    // The embed prefix is stripped to leave the id for the download URL, e.g.
                    // prefix plus "xyz" gives id=xyz; if that exact prefix is absent the whole
                    // link is used. The link field keeps only the id afterwards, which later tests
                    // on link see.
                    link = StringUtils.remove(link, "https://voe.sx/e/");
                    String finalLink = "https://voe.sx/dl?op=download_orig&key=summer&id=" + link + "&mode";
                    Log.d("DDDDDASFA", "onClick: " + link + "     final link " + finalLink);
                    webview.loadUrl(finalLink);

                    dialog.setVisibility(View.GONE);
                    closeBTN.setVisibility(View.GONE);
                } else {
                    // Every other host hands the captured URL straight to the external downloader.
                    startDownloading(movieLink);
                }
            }
        });


        // shouldInterceptRequest runs for each resource the page loads on a thread other than the
        // main one, hence every view change goes through runOnUiThread; it only observes URLs and
        // always returns the default response, so page loading itself is never altered.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {


                Log.d("chetan", "shouldInterceptRequest: found " + url);
                // The two hosts tested here get their own rules: on the first only URLs ending in
                // video.mkv or video.mp4 count, on the other only URLs containing fvs.io; other
                // media-looking requests on those pages are ignored.
                if (link.contains("fcdn.stream") || link.contains("files.im")) {

                    if (link.contains("files.im")) {
                        if (url.endsWith("video.mkv") || url.endsWith("video.mp4")) {
                            movieLink = url;
                            Log.d("chetanAfromfiles.im", "shouldInterceptRequestADDDDDDS: found " + url);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.setVisibility(View.VISIBLE);
                                    closeBTN.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    } else {
                        if (url.contains("fvs.io")) {
                            movieLink = url;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("DDDDDSSSSSS", "run: " + url);
                                    dialog.setVisibility(View.VISIBLE);
                                    closeBTN.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }

                } else {
                    // Any other page: each request that looks like a media file or stream shows
                    // the choice dialog and replaces movieLink (on voe embed pages only .m3u8 ones do).
                    if (url.endsWith(".mp4?stream=1") || url.endsWith(".mp4") || url.endsWith(".m3u8") || url.endsWith(".mkv") || url.contains("mxdcontent.net")) {
                        if (!url.endsWith(".m3u8") && link.contains("https://voe.sx/e/")) {
                            // on voe embed pages only .m3u8 streams replace the stored link
                        } else {
                            movieLink = url;
                        }

                        Log.d("chetanA", "shouldInterceptRequestADDDDDDS: found " + url);
                        Log.d("chetanA", "shouldInterceptRequestADDDDDDS: link  " + movieLink);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Plain .m3u8 streams offer only playback, unless the link is one
                                // the download button rewrites into a download page ("sb",
                                // "cloudemb" or the voe fragment); any .mp4, .mkv or similar match
                                // always shows both buttons.
                                if (url.endsWith(".m3u8") && !link.contains("sb") && !link.contains("cloudemb") && !link.contains("voe.")) {
                                    downloadInChaturPlay.setVisibility(View.GONE);
                                } else {
                                    downloadInChaturPlay.setVisibility(View.VISIBLE);
                                }
                                dialog.setVisibility(View.VISIBLE);
                                closeBTN.setVisibility(View.VISIBLE);
                            }
                        });
                    } else if (url.contains("fvs.io")) {
                        movieLink = url;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("DDDDDSSSSSS", "run: " + url);
                                dialog.setVisibility(View.VISIBLE);
                                closeBTN.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            // Returning false lets the WebView follow every navigation itself, so redirects stay
            // in this view and their requests keep being intercepted.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("SSSSSSAAADF", "shouldOverrideUrlLoading: " + url);
                return false;
            }
        });

        // Reapplies the hidden-bars flags on each touch; returning false leaves the event for the
        // WebView to handle.
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideSystemUI();
                return false;
            }
        });


        // Hiding the dialog keeps movieLink, and the next matching request shows the dialog again.
        closeBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.setVisibility(View.GONE);
                closeBTN.setVisibility(View.GONE);
                mLoaded = true;
            }
        });

        hideSystemUI();

    }

    /**
     * Needs both storage read and write permissions; if either is missing it only requests them
     * with code 1 and returns, and nothing in this class retries, so the user must press download
     * again after granting.
     */
    private void startDownloading(String link) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            PackageManager packageManager = getApplicationContext().getPackageManager();
            boolean isInstalled = isPackageInstalled("com.chatur.chaturplayer", packageManager);
            if (isInstalled) {

                Intent i = new Intent();
                i.setClassName("com.chatur.chaturplayer", "com.chatur.chaturplayer.DownloadManger.DownloadActivity");
                i.setAction("com.chatur.chaturplayer.Player");
                i.putExtra("link", link);
                i.putExtra("fileName", movieName);
                i.putExtra("image", "");
                i.putExtra("adsFlag", "no");
                startActivity(i);

                // Loading stops once the downloader has been started, so the page produces no
                // further interceptions behind it.
                webview.stopLoading();
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }

    }

    /**
     * Ignores both parameters and always checks the fixed player package's versionCode against 17:
     * below that it shows the update dialog with its own text and returns false, e.g. 16 gives the
     * prompt and 17 returns true; if the lookup throws, as getPackageInfo does with
     * NameNotFoundException for a package that is not installed, it shows the same layout with its
     * default text and also returns false.
     */
    private boolean isPackageInstalled(String packageNam, PackageManager packageManager) {

        String PACKAGE_NAME = "com.chatur.chaturplayer";
        PackageManager manager = this.getPackageManager();

        try {
            PackageInfo info = manager.getPackageInfo(PACKAGE_NAME, 0);
            int chaturP = info.versionCode;
            int chaturV = Integer.parseInt("17");
            Log.d("HHHHHHHHHHH", "getChaturPlayerData: " + chaturP + " chatur v " + chaturV);
            if (chaturP < chaturV) {
                final Dialog dialog = new Dialog(WebViewPlayer.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.download_chatur_player);

                TextView yes = dialog.findViewById(R.id.resume);
                TextView txt = dialog.findViewById(R.id.txt);

                txt.setText("CHATUR PLAYER is Need Update..! Please update it from PLAY STORE Its Free.");

                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the store search in one specific browser package first and, if
                        // that package cannot take the intent, drops the package so any app
                        // handling the view intent is used.
                        String url = "https://play.google.com/store/search?q=chaturplayer";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage("com.android.chrome");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            // Chrome browser presumably not installed so allow user to choose instead
                            intent.setPackage(null);
                            startActivity(intent);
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
            Log.d("HHHHHHHHHHH", "in exception: " + e.getLocalizedMessage());
            final Dialog dialog = new Dialog(WebViewPlayer.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.download_chatur_player);

            TextView yes = dialog.findViewById(R.id.resume);

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = "https://play.google.com/store/search?q=chaturplayer";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage("com.android.chrome");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        // Chrome browser presumably not installed so allow user to choose instead
                        intent.setPackage(null);
                        startActivity(intent);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
            return false;
        }

    }


    /**
     * Unlike the sticky flags set in onCreate, plain immersive lets a swipe bring the bars back
     * until the next touch on the WebView calls this again.
     */
    private void hideSystemUI() {

        // Enables regular immersive mode.
        // For "lean back" mode, remove SYSTEM_UI_FLAG_IMMERSIVE.
        // Or for "sticky immersive," replace it with SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        // Set the content to appear under the system bars so that the
                        // content doesn't resize when the system bars hide and show.
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }


    @Override
    protected void onStart() {
        super.onStart();

        loadAdsForAdg();

    }

    private void loadAdsForAdg() {
    }

    /**
     * Blocking network call: a GET to a public what-is-my-IP service whose response lines are
     * concatenated without separators into resultOfIP, then passed to getAds and returned. The
     * from argument is not read. Android forbids network on the main thread, and IpLookupTask is
     * the caller shown. Because resultOfIP is cleared first, a failure before reading leaves it
     * empty and one during reading leaves partial text; either way the exception reaches the
     * caller and getAds is skipped.
     */
    public String getMobileIPAddress(String from) throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        resultOfIP = "";

        URL url = new URL("https://ipv4bot.whatismyipaddress.com");

        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setDoInput(true);
        httpURLConnection.connect();
        InputStream inputStream = httpURLConnection.getInputStream();

        String line;
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            while ((line = bufferedReader.readLine()) != null) {
                // The IP text is appended to the field, which this call cleared first.
                resultOfIP += line;
            }
        } finally {
            httpURLConnection.disconnect();
        }


        getAds(resultOfIP);
        return resultOfIP;

    }


    /**
     * Builds one ad-request URL from the advertising ID and the IP text and queues it. The
     * anonymous Runnable is invoked with run(), not started, so the ID lookup finishes before the
     * URL is built; a failed lookup leaves googleAdsID[0] null, which the concatenation below
     * writes as the text "null". The one-element array lets the anonymous class store a result in
     * an effectively final local.
     */
    private void getAds(String result) {
        String[] googleAdsID = new String[1];
        new Runnable() {
            @Override
            public void run() {
                try {
                    // getAdvertisingIdInfo blocks; it runs on the calling thread, which is
                    // IpLookupTask's and never the main one, before the link below is built.
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(WebViewPlayer.this);
                    googleAdsID[0] = adInfo != null ? adInfo.getId() : null;
                } catch (IOException | GooglePlayServicesRepairableException |
                         GooglePlayServicesNotAvailableException e) {
                    // advertising ID unavailable; the request goes out without it
                }
            }
        }.run();
        String link = "https://adgebra.co.in/AdServing/PushNativeAds?pid=YOUR_PUBLISHER_ID&mkeys=&dcid=9&nads=8&deviceId=1&uid=" + googleAdsID[0] + "&ip=" + result + "&url=app-player.example&pnToken=YOUR_AD_TOKEN&inApp=1&slotId=0&templateId=128&articleTitle= &articleDescp= &refUrl= &chToken=YOUR_AD_TOKEN";

        // Volley delivers both callbacks on the main thread; the response is only logged by its
        // array length.
        // One request queue is created on the first call and kept for later ones.
        if (queue == null) queue = Volley.newRequestQueue(WebViewPlayer.this);
        JsonArrayRequest arrayRequest = new JsonArrayRequest(Request.Method.GET, link, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("DAAAAA", "onErrorResponse: " + response.length());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("DAAAAA", "onErrorResponse: " + error.getLocalizedMessage());
            }
        });
        queue.add(arrayRequest);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // flag is set only by the play button when promoLink is not "link"; it is cleared before
        // launching so the promo opens once per hand-off. The non-short-circuit & always evaluates
        // promoLink, which onCreate has assigned before any onResume runs.
        if (flag & !promoLink.equals("link")) {
            flag = false;
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(Color.parseColor("#000317"));
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(WebViewPlayer.this, Uri.parse(promoLink));

        }
        Log.d("KFLLLLLLSDKFLLLLLLSD", "onResume: " + flag);


    }
}
