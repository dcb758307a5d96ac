/*
 * An Application subclass that starts Firebase and a push-notification library when the process
 * starts, and registers itself as that library's listener. When a received notification's link
 * contains "chaturtv", it calls loadAdsForAdg. getMobileIPAddress, run through IpLookupRunnable,
 * reads the public IP from a web service. It then calls getAds, which looks up the advertising ID
 * and queues a Volley GET to an ad endpoint carrying both values. Opening a notification parses
 * the payload and restarts the app at SplashActitity in a new task.
 */
package com.garraNex.ChaturTV.Holders;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.garraNex.ChaturTV.Activitys.SplashActitity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.IgnoreExtraProperties;
import com.izooto.NotificationHelperListener;
import com.izooto.Payload;
import com.izooto.iZooto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@IgnoreExtraProperties
public class MyFriendClass extends Application implements NotificationHelperListener {

    String resultOfIP = "";
    /**
     * Created on the first getAds call and reused for every request after that.
     */
    RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("TAG", "onCreate: izooto");
        // Firebase is set up before the notification library starts, so both are ready before any
        // activity runs.
        FirebaseApp.initializeApp(this);
        iZooto.initialize(this).setNotificationReceiveListener(this).build();
    }


    @Override
    public void onNotificationReceived(Payload payload) {
        Log.d("TAG", "onNotificationReceived: "+payload.getLink());

        // contains is case-sensitive. A link holding "chaturtv" matches, but one holding only
        // "ChaturTV" does not.
        if (payload.getLink().contains("chaturtv")){
            loadAdsForAdg();
        }

    }

    private void loadAdsForAdg() {

    }




    public String getMobileIPAddress (String dd) throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        // Reset on each call so that text from an earlier lookup does not sit in front of the new
        // result.
        resultOfIP = "";



        URL ipHttp  = new URL("https://ipv4bot.whatismyipaddress.com");

        HttpURLConnection httpURLConnection = (HttpURLConnection) ipHttp.openConnection();
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setDoInput(true);
        // For an HTTP error status, getInputStream throws an IOException, and that exception goes
        // up to the caller.
        httpURLConnection.connect();

        InputStream inputStream = httpURLConnection.getInputStream();
        String line;
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            while ( (line = bufferedReader.readLine()) != null){
                resultOfIP += line;
            }
        } finally {
            // Runs whether or not reading fails. The try-with-resources closes the reader before
            // this disconnect.
            httpURLConnection.disconnect();
        }

        // getAds runs on this same thread and queues its request before the IP string is returned.
        getAds(resultOfIP);
       return resultOfIP;
    }

    private void getAds(String resultOfIP) {

            // A one-element array, because the anonymous Runnable cannot assign to a captured
            // local variable but can write into an array slot.
            final String[] googleAdsID = new String[1];

        // The advertising ID lookup blocks; it runs in the calling thread (getMobileIPAddress's,
        // off the main thread), so the ID is set before the URL is built. Any of the three
        // exceptions leaves the slot null.
        new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                    googleAdsID[0] = info != null ? info.getId() : null;
                } catch (IOException e) {


                } catch (GooglePlayServicesRepairableException e) {

                } catch (GooglePlayServicesNotAvailableException e) {

                }
            }
        }.run();



        // The values are joined in without URL encoding. If the ID lookup failed, string
        // concatenation puts the text "null" after uid=.
        String adgHitURl = "https://adgebra.co.in/AdServing/PushNativeAds?pid=YOUR_PUBLISHER_ID&mkeys=&dcid=9&nads=8&deviceId=1&uid="+googleAdsID[0]+"&ip="+resultOfIP+"&url=app.example&pnToken=YOUR_PN_TOKEN&inApp=1&slotId=0&templateId=128&articleTitle= &articleDescp= &refUrl= &chToken=YOUR_CH_TOKEN";


        // One request queue is created on the first call and kept for later ones.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());

        // A reply that is not a JSON array is delivered to the error listener as a parse failure.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, adgHitURl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("DAAAAA", "onErrorResponse: "+response.length());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("DAAAAA", "onErrorResponse: "+error.getLocalizedMessage());

            }
        });

        // The request is queued asynchronously, and Volley delivers its listeners on the main
        // thread.
        requestQueue.add(jsonArrayRequest);
    }


    @Override
    public void onNotificationOpened(String payload) {
        Log.d("TAG", "onNotificationOpened: "+payload);
        Log.d("Payloadopnersssssssssss",payload);
        Log.d("DDDDSFFFF", "onNotificationOpened: " );
        // notification part

        JSONObject bigObject = null;
        try {
            // The whole payload must be a JSON object. If parsing fails, the exception is printed
            // and bigObject stays null.
            bigObject  = new JSONObject(payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // optString returns an empty string when "additionalData" is absent, and parsing that
        // empty string then fails, leaving additionalDataJson empty and the id "".
        String additionalData = bigObject.optString("additionalData");

        JSONObject additionalDataJson  = new JSONObject();
        try {
            additionalDataJson = new JSONObject(additionalData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // optString gives "" when the id key is missing.
        String newsID = additionalDataJson.optString("id");

        Log.d("SSSSSSDDD", "onNotificationOpened: "+newsID);

        Intent intent = new Intent(getApplicationContext(), SplashActitity.class);
        // NEW_TASK is needed to start an activity from the application context. CLEAR_TASK
        // finishes the task's existing activities, so the splash screen becomes the only one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplicationContext().startActivity(intent);

    }
}
