/*
 * Covers MainActivity's start-up work and its navigation. seed runs before each test: it stores
 * the ads plugin data and fixes the device's ANDROID_ID, which activation records are matched
 * against. Each test seeds the code document, activation records or notification nodes, then opens
 * the activity through TestSupport. It then checks the "pocket", "policy", "suscribeFlag" and
 * "noteFlag" preference files, along with dialogs, posted notifications and started intents. The
 * remote config is copied into pocket, and codeVer decides whether the update dialog or the terms
 * dialog appears. The notification watcher compares the stored count with the notes in the
 * database and stops when the screen is destroyed.
 */
package com.garraNex.ChaturTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ferfalk.simplesearchview.SimpleSearchView;
import com.garraNex.ChaturTV.Activitys.NotifiacationActivity;
import com.garraNex.ChaturTV.Activitys.RequastMovie;
import com.garraNex.ChaturTV.Activitys.SearchActivity;
import com.garraNex.ChaturTV.Activitys.SettingActivity;
import com.garraNex.ChaturTV.Fragments.FragmentContentDashboard;
import com.garraNex.ChaturTV.Fragments.IPL;
import com.garraNex.ChaturTV.Fragments.MoviesFrag;
import com.garraNex.ChaturTV.Fragments.MyList;
import com.garraNex.ChaturTV.Fragments.NewsFragment;
import com.garraNex.ChaturTV.Fragments.WebShowFrag;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** The main screen's remote config, activation, topic, notification watcher, navigation and search. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Written both as ANDROID_ID and as the imeiNumber of activation records, so those records
     * belong to this device.
     */
    private static final String DEVICE = "a1b2c3d4e5f60718";

    @Before
    public void seed() {
        TestSupport.putAdsPlugins();
        // Runs before every test, so each start sees the same device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
    }

    /**
     * Each field is set to "v-" plus its own name, so an assertion can tell which remote field
     * landed in which preference. codeVer chooses the dialog: "39" gives the update dialog and
     * "38" gives the terms dialog.
     */
    private static void putCode(String codeVer) {
        Map<String, Object> code = new HashMap<>();
        String[] fields = {"applink", "oldPocketValue", "newPocketValue", "playerCodeV", "hunkapplink", "oldPdfvalue",
                "newPdfvalue", "starClickAd", "flagForPlay", "ratio", "newStreamSbDomain", "startClickAdOpenInFlag"};
        for (String f : fields) code.put(f, "v-" + f);
        code.put("codeVer", codeVer);
        TestSupport.putDoc("code", "1X8KEdD5BdDFnCBHFGFL", code);
    }

    /**
     * The toolbar menu holds the searchBar and notification items that the search and badge checks
     * use.
     */
    private static Menu toolbarMenu(MainActivity main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void remoteConfigFillsPocketAndForcesUpdate() {
        putCode("39");
        MainActivity main = TestSupport.open(MainActivity.class);
        SharedPreferences pocket = TestSupport.prefs("pocket");
        // Each pair holds a preference key and the remote field copied into it. For example, "old"
        // must hold "v-oldPocketValue" and "chaturPlayerCode" must hold "v-playerCodeV".
        String[][] keys = {{"old", "oldPocketValue"}, {"new", "newPocketValue"}, {"pdfOld", "oldPdfvalue"},
                {"pdfNew", "newPdfvalue"}, {"starClickAd", "starClickAd"}, {"flagForPlay", "flagForPlay"},
                {"chaturPlayerCode", "playerCodeV"}, {"newStreamSbDomain", "newStreamSbDomain"}, {"ratio", "ratio"},
                {"startClickAdOpenInFlag", "startClickAdOpenInFlag"}};
        // The key is passed as the assertion message, so a failure names the missing preference.
        for (String[] k : keys) assertEquals(k[0], "v-" + k[1], pocket.getString(k[0], null));

        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // The update button opens applink in a view intent and leaves the activity running.
        update.findViewById(R.id.update).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("v-applink", open.getDataString());
        assertFalse(main.isFinishing());
        // Backing out of the update dialog finishes the activity, so the app cannot be used past a
        // required update.
        update.onBackPressed();
        TestSupport.settle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void termsDialogNeedsTheBoxAndShowsOnce() {
        // With "38" the dialog has no update view, which marks it as the terms dialog.
        putCode("38");
        TestSupport.open(MainActivity.class);
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        assertNull(terms.findViewById(R.id.update));
        // Submit stays disabled until the accept box is checked.
        assertFalse(terms.findViewById(R.id.submitPrivacy).isEnabled());
        ((CheckBox) terms.findViewById(R.id.accept)).setChecked(true);
        assertTrue(terms.findViewById(R.id.submitPrivacy).isEnabled());
        terms.findViewById(R.id.submitPrivacy).performClick();
        TestSupport.settle();
        assertFalse(terms.isShowing());
        // Accepting stores "accept" under "flag" in the policy file. The second open reads that
        // value and keeps its dialog hidden.
        assertEquals("accept", TestSupport.prefs("policy").getString("flag", null));

        MainActivity again = TestSupport.open(MainActivity.class);
        assertFalse(again.dialog.isShowing());
    }

    /**
     * activationDate is set daysAgo days and one more minute in the past. For daysAgo = 10 that is
     * now minus 864,000,000 minus 60,000 ms, just past the tenth whole day. The document id "act-"
     * plus daysAgo lets the test delete that exact record later.
     */
    private static void putActivation(String uid, int daysAgo) {
        Map<String, Object> record = new HashMap<>();
        record.put("userID", uid);
        record.put("imeiNumber", DEVICE);
        record.put("activationDate", new Date(System.currentTimeMillis() - daysAgo * 86_400_000L - 60_000L));
        TestSupport.putDoc("ActivatedUsers", "act-" + daysAgo, record);
    }

    @Test
    public void activationCheckKeepsOrExpiresTheRecord() {
        String uid = TestSupport.signIn("viewer@example.com");
        // Signed out, the start must write no painUser value even though a matching record exists.
        FirebaseAuth.getInstance().signOut();
        putActivation(uid, 10);
        TestSupport.open(MainActivity.class);
        assertNull(TestSupport.prefs("pocket").getString("painUser", null));

        TestSupport.signIn("viewer@example.com");
        TestSupport.open(MainActivity.class);
        // A 10-day-old record gives painUser "yes", and the elapsed day count 10 is stored in
        // "days".
        assertEquals("yes", TestSupport.prefs("pocket").getString("painUser", null));
        assertEquals(10, TestSupport.prefs("pocket").getInt("days", -1));

        // Deletes the 10-day record so that only the 40-day one is checked next.
        FirebaseFirestore.getInstance().collection("ActivatedUsers").document("act-10").delete();
        putActivation(uid, 40);
        TestSupport.open(MainActivity.class);
        // A 40-day-old record gives "no" and is deleted from ActivatedUsers. The listener
        // registered next confirms the deletion and only runs during settle.
        assertEquals("no", TestSupport.prefs("pocket").getString("painUser", null));
        FirebaseFirestore.getInstance().collection("ActivatedUsers").get()
                .addOnSuccessListener(snap -> assertTrue(snap.getDocuments().isEmpty()));
        TestSupport.settle();
    }

    @Test
    public void subscribesToTheTopicOnce() {
        // The first start subscribes and stores "sub". The toast is reset so the second start can
        // be shown to skip the subscription, because the "Sub...." toast does not appear again.
        TestSupport.open(MainActivity.class);
        assertEquals("sub", TestSupport.prefs("suscribeFlag").getString("flag", null));
        ShadowToast.reset();
        TestSupport.open(MainActivity.class);
        assertFalse(ShadowToast.showedToast("Sub...."));
    }

    @Test
    public void notificationWatcherPostsOnlyForNewNotes() {
        // Pushes two notes under Notifications/<uid>, so the database holds a count of 2.
        String uid = TestSupport.signIn("viewer@example.com");
        DatabaseReference notes = FirebaseDatabase.getInstance().getReference().child("Notifications").child(uid);
        notes.push().setValue("first");
        notes.push().setValue("second");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // The stored count equals the number of notes, so no notification with id 999 is posted.
        TestSupport.prefs("noteFlag").edit().putLong("count", 2).commit();
        TestSupport.open(MainActivity.class);
        assertNull(shadowOf(manager).getNotification(999));

        // A stored count of 1 is lower than 2, so notification 999 is posted. Its content intent
        // opens NotifiacationActivity, and the toolbar's notification item switches to the
        // badge_bg icon.
        TestSupport.prefs("noteFlag").edit().putLong("count", 1).commit();
        MainActivity main = TestSupport.open(MainActivity.class);
        Notification note = shadowOf(manager).getNotification(999);
        Intent opens = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(NotifiacationActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(R.drawable.badge_bg,
                shadowOf(toolbarMenu(main).findItem(R.id.notification).getIcon()).getCreatedFromResId());
    }

    @Test
    public void notificationWatcherStopsWithTheScreen() {
        String uid = TestSupport.signIn("viewer@example.com");
        // setup runs create, start and resume. After destroy, a newly pushed note must not post
        // notification 999, which shows the watcher is removed together with the screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        main.pause().stop().destroy();

        FirebaseDatabase.getInstance().getReference().child("Notifications").child(uid).push().setValue("late");
        TestSupport.settle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification(999));
    }

    /**
     * settle first lets pending fragment transactions commit, so the fragment found is the one
     * just selected.
     */
    private static Fragment content(MainActivity main) {
        TestSupport.settle();
        return main.getSupportFragmentManager().findFragmentById(R.id.contentView);
    }

    @Test
    public void bottomBarAndDrawerOpenTheirScreens() {
        MainActivity main = TestSupport.open(MainActivity.class);
        BottomNavigationView bottom = main.findViewById(R.id.bottomNavigation);
        // items[i] must show shown[i]. The bottom bar's R.id.setting shows IPL and R.id.bottom_fav
        // shows NewsFragment.
        int[] items = {R.id.bottom_movies, R.id.setting, R.id.bottom_shows, R.id.bottom_fav, R.id.bottom_home};
        Class<?>[] shown = {MoviesFrag.class, IPL.class, WebShowFrag.class, NewsFragment.class, FragmentContentDashboard.class};
        for (int i = 0; i < items.length; i++) {
            bottom.setSelectedItemId(items[i]);
            assertEquals(shown[i], content(main).getClass());
        }

        Menu drawer = ((NavigationView) main.findViewById(R.id.navigationView)).getMenu();
        // The drawer's own items map to fragments, and here fav shows MyList.
        items = new int[]{R.id.movies, R.id.shows, R.id.fav, R.id.ipl, R.id.home};
        shown = new Class<?>[]{MoviesFrag.class, WebShowFrag.class, MyList.class, IPL.class, FragmentContentDashboard.class};
        for (int i = 0; i < items.length; i++) {
            drawer.performIdentifierAction(items[i], 0);
            assertEquals(shown[i], content(main).getClass());
        }

        // In the drawer, R.id.setting starts SettingActivity instead of switching fragments.
        drawer.performIdentifierAction(R.id.setting, 0);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawer.performIdentifierAction(R.id.request, 0);
        assertEquals(RequastMovie.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The telegram item opens the channel link in a view intent.
        drawer.performIdentifierAction(R.id.telegram, 0);
        assertEquals("https://t.me/streamappchannel", shadowOf(main).getNextStartedActivity().getDataString());
        drawer.performIdentifierAction(R.id.share, 0);
        // share wraps a text/plain send intent in a chooser, and its text ends with the app's site
        // link.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://www.streamapp.example"));
    }

    @Test
    public void searchBarAndVoiceOpenSearch() {
        MainActivity main = TestSupport.open(MainActivity.class);
        SimpleSearchView bar = main.findViewById(R.id.searchView);
        // searchBar opens the SimpleSearchView, whose first child is the text field. Submitting
        // "Dune" starts SearchActivity with the lowercased query "dune".
        toolbarMenu(main).performIdentifierAction(R.id.searchBar, 0);
        assertTrue(bar.isSearchOpen());
        EditText input = (EditText) bar.getChildAt(0);
        input.setText("Dune");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("dune", search.getStringExtra("query"));

        // The notification item starts voice input. With no activity that handles
        // ACTION_RECOGNIZE_SPEECH, it only shows the unsupported toast.
        toolbarMenu(main).performIdentifierAction(R.id.notification, 0);
        assertEquals("Your Device Don't Support Speech Input", ShadowToast.getTextOfLatestToast());
        IntentFilter speech = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speech.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers a recogniser component with a default-category filter for the speech action,
        // so the next click finds a handler.
        ComponentName recogniser = new ComponentName("com.example.voice", "com.example.voice.Listen");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(recogniser);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(recogniser, speech);
        toolbarMenu(main).performIdentifierAction(R.id.notification, 0);
        Intent listen = shadowOf(main).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.getAction());
        Intent said = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Dune Part Two")));
        // Delivering RESULT_OK with a results list makes the activity start a search with the
        // first result lowercased.
        shadowOf(main).receiveResult(listen, Activity.RESULT_OK, said);
        assertEquals("dune part two", shadowOf(main).getNextStartedActivity().getStringExtra("query"));

        // The first back press only closes the open search bar, and the second one finishes the
        // activity.
        toolbarMenu(main).performIdentifierAction(R.id.searchBar, 0);
        main.onBackPressed();
        assertFalse(bar.isSearchOpen());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
