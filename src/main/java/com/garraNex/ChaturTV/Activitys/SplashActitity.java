/*
 * Splash screen that shows a poster from a Firestore document and opens MainActivity after a
 * three-second countdown. onCreate starts the timer and the document listener, and onDestroy
 * cancels the timer and removes the listener. Separately, getMobileIPAddress, which MobileIpLookup
 * calls, reads a text body from a fixed URL into resultOfIP and hands it to getAds. getAds adds
 * the advertising ID and queues a Volley GET whose reply is only logged. The resultOfIP and queue
 * fields persist between calls.
 */
package com.garraNex.ChaturTV.Activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.garraNex.ChaturTV.MainActivity;
import com.garraNex.ChaturTV.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;

public class SplashActitity extends AppCompatActivity {
    ImageView logo;
    TextView timer;
    CountDownTimer countDownTimer;
    ListenerRegistration posterListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_actitity);
        logo = findViewById(R.id.poster);
        timer = findViewById(R.id.timer);
        loadAdsForAdg();
        // Runs 3000 ms with 1000 ms ticks. The display uses integer division, so 2999 ms left
        // shows "Skip in: 2". onDestroy cancels it, so a splash left early opens nothing.
        countDownTimer = new CountDownTimer(3000L, 1000L) {
            @Override
            public void onTick(long l) {
                timer.setText("Skip in: " + (l / 1000));
            }

            @Override
            public void onFinish() {
                timer.setText("Loading...");
                // finish takes the splash off the back stack, so Back from MainActivity does not
                // return here.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            }
        }.start();
        // Only errors thrown while the listener is being registered land in this catch; later
        // failures reach the listener as its error argument.
        try {
            getNewMoviePoster();
        } catch (Exception e) {
            Log.d("DDDDDDDSSSSS", "onCreate: " + e.getLocalizedMessage());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
        // posterListener stays null if registration threw, hence the check before remove.
        if (posterListener != null) {
            posterListener.remove();
        }
    }

    private void loadAdsForAdg() {
    }

    /**
     * Reset at the start of each getMobileIPAddress call, so after a call finishes it holds that
     * call's body.
     */
    String resultOfIP = "";
    RequestQueue queue;

    /**
     * Performs blocking network reads, which Android rejects on the main thread, so it has to run
     * on another thread; any I/O failure propagates to the caller.
     */
    public String getMobileIPAddress(String value) throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        resultOfIP = "";

        URL url = new URL("https://ipv4bot.whatismyipaddress.com");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.setDoInput(true);
        connection.connect();
        InputStream inputStream = connection.getInputStream();

        String s;
        // readLine strips line breaks, so a body of "a" and "b" on two lines is stored as "ab".
        // Try-with-resources closes the reader and finally disconnects, even when reading fails.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            while ((s = bufferedReader.readLine()) != null) {
                resultOfIP += s;
            }
        } finally {
            connection.disconnect();
        }
        // getAds runs in this same thread before the text is returned.
        getAds(resultOfIP);
        return resultOfIP;
    }

    private void getAds(String ip) {
        // A one-element array lets the Runnable assign the advertising ID from inside the anonymous
        // class. It runs in the calling thread (getMobileIPAddress's), so the ID is set before the
        // URL is built.
        String googleAdsID[] = new String[1];
        new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(SplashActitity.this);
                    // A null info, or any of the caught exceptions, leaves the slot null.
                    googleAdsID[0] = adInfo != null ? adInfo.getId() : null;
                } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {

                }
            }
        }.run();
        // The ID and address are joined into the query string as they are; a null ID becomes the
        // literal text "null".
        String Url = "https://adgebra.co.in/AdServing/PushNativeAds?pid=YOUR_PUBLISHER_ID&mkeys=&dcid=9&nads=8&deviceId=1&uid=" + googleAdsID[0] + "&ip=" + ip + "&url=app-video.example&pnToken=YOUR_PN_TOKEN&inApp=1&slotId=0&templateId=128&articleTitle= &articleDescp= &refUrl= &chToken=YOUR_CH_TOKEN";

        // One request queue is created on the first call and kept for later ones.
        if (queue == null) queue = Volley.newRequestQueue(this);
        // Volley delivers both callbacks on the main thread, and a body that is not a JSON array
        // goes to the error listener; either way the only result is a log line.
        JsonArrayRequest req = new JsonArrayRequest(Request.Method.GET, Url, null, new Response.Listener<JSONArray>() {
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
        queue.add(req);

    }

    /**
     * Listens to a single document until onDestroy removes the listener. On every change it saves
     * the link and game fields to the "ads" preferences for other screens and shows "img" in the
     * logo view.
     */
    private void getNewMoviePoster() {
        DocumentReference documentReference = FirebaseFirestore.getInstance().collection("NewMovieForFlash").document("movie");
        posterListener = documentReference.addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot value, @Nullable FirebaseFirestoreException error) {
                // value is null when the listener reports an error, and then nothing is saved or
                // loaded.
                if (value != null) {
                    String img = value.getString("img");
                    String link = value.getString("reach");
                    String gamePoster = value.getString("gameImage");
                    String gameLink = value.getString("gameLink");
                    // A field missing from the document reads as null, and putString with null
                    // removes that key instead of storing a value.
                    SharedPreferences preferences = getSharedPreferences("ads", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("link", link);
                    editor.putString("gameImage", gamePoster);
                    editor.putString("gameLink", gameLink);
                    // apply updates the preferences in memory at once and writes them to disk in
                    // the background, so this callback does not block.
                    editor.apply();
                    DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
                    // Each change reloads the image with a cross-fade. DiskCacheStrategy.ALL
                    // caches both the original and the resized image, and the application context
                    // ties the load to the app rather than to this screen.
                    Glide.with(getApplicationContext())
                            .load(img)
                            .transition(DrawableTransitionOptions.withCrossFade(factory))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(logo);
                }
            }
        });
    }

}
