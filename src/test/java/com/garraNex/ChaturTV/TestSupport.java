package com.garraNex.ChaturTV;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Helpers the tests share: settle background work, seed the replacements, read the screen. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Lets background loaders (FirebaseUI paging, downloads) finish and runs what they post. */
    public static void settle() {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a document through the app's own Firestore API. */
    public static void putDoc(String collection, String id, Map<String, Object> fields) {
        FirebaseFirestore.getInstance().collection(collection).document(id).set(fields);
        settle();
    }

    /** Writes the ad ids MainActivity and the detail screens read from AdsPlugins/IGvRwHVAhrO1V4cuITit. */
    public static void putAdsPlugins() {
        Map<String, Object> ads = new HashMap<>();
        ads.put("download", "ad-d");
        ads.put("player_a", "ad-a");
        ads.put("player_b", "ad-b");
        putDoc("AdsPlugins", "IGvRwHVAhrO1V4cuITit", ads);
    }

    /** The remote documents the detail screens read: code/1X8KEdD5BdDFnCBHFGFL with ApplovinAdsShowing off, and the ad ids. */
    public static void putRemoteDocs() {
        Map<String, Object> code = new HashMap<>();
        code.put("ApplovinAdsShowing", false);
        putDoc("code", "1X8KEdD5BdDFnCBHFGFL", code);
        putAdsPlugins();
    }

    /** The app's shared preferences of that name ("pocket" holds what MainActivity copies from the remote config). */
    public static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Stores the "pocket" values the detail screens read: the host "oldhost" becomes "newhost", and the player version they ask for. */
    public static void putPocketValues(String chaturPlayerCode) {
        prefs("pocket").edit().putString("old", "oldhost").putString("new", "newhost")
                .putString("chaturPlayerCode", chaturPlayerCode).commit();
    }

    /** Signs a user in through the Auth stand-in and returns the uid. */
    public static String signIn(String email) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret");
        settle();
        return FirebaseAuth.getInstance().getUid();
    }

    /** Installs the external player app's package record with the given version code. */
    public static void installPlayer(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.chatur.chaturplayer";
        info.versionCode = versionCode;
        info.setLongVersionCode(versionCode);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Grants the storage permissions the download routes check. */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the activity with the intent (null: the plain launch intent) and lets its first loads finish. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the activity with the plain launch intent and lets its first loads finish. */
    public static <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /** Writes the ad ids, then starts MainActivity and lets its first loads finish. */
    public static MainActivity startMainActivity() {
        putAdsPlugins();
        return open(MainActivity.class);
    }

    /** Starts MainActivity as startMainActivity does and selects the item of its bottom bar. */
    public static MainActivity openBottomTab(int itemId) {
        MainActivity main = startMainActivity();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(itemId);
        settle();
        return main;
    }

    /** Clicks the view of the activity and lets what the click starts finish. */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Clicks the view of the latest dialog and lets what the click starts finish. */
    public static void tapInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle();
    }

    /** A web show episode as stored in a season list of WebShows. */
    public static Map<String, Object> episode(String clipName, String runTime) {
        Map<String, Object> episode = new HashMap<>();
        episode.put("link", "http://127.0.0.1/m/" + clipName + ".mp4");
        episode.put("clipName", clipName);
        episode.put("runTime", runTime);
        episode.put("subTitle", "");
        return episode;
    }

    /** The episode names a season list shows, after checking that the list is visible. */
    public static List<String> episodes(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        assertEquals(View.VISIBLE, list.getVisibility());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.addAll(texts(list.getChildAt(i)));
        }
        return names;
    }

    /** Taps the first episode's poster in a season list and returns the options dialog it opens. */
    public static Dialog tapEpisode(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        list.getChildAt(0).findViewById(R.id.poster).performClick();
        settle();
        return ShadowDialog.getLatestDialog();
    }

    /** The entries under UsersWishList/<uid>, read once. */
    public static List<DataSnapshot> wishList(String uid) {
        List<DataSnapshot> out = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child("UsersWishList").child(uid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        for (DataSnapshot child : snapshot.getChildren()) {
                            out.add(child);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        settle();
        return out;
    }

    /** The non-empty texts of the visible TextViews (buttons included) under a view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
