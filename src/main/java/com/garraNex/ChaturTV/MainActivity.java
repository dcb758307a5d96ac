/*
 * Hosts the main screen: a toolbar with a side drawer, a bottom navigation bar and a search view,
 * which swap fragments into the contentView container or start other activities. onCreate also
 * starts several asynchronous Firebase reads whose callbacks fill fields that the navigation
 * handlers and dialogs read later: ads data, the device's activation record, remote config values
 * and, for signed-in users, a live notifications listener. Remote values are written to the
 * "pocket" SharedPreferences through one editor shared by two callbacks. The remote version code
 * decides whether the single shared Dialog shows an update prompt or a terms prompt. Voice input
 * from the notification menu item reaches SearchActivity through onActivityResult.
 */
package com.garraNex.ChaturTV;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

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
import com.garraNex.ChaturTV.Holders.ActivatedUserHolder;
import com.garraNex.ChaturTV.Holders.AdsHolder;
import com.ferfalk.simplesearchview.SimpleSearchView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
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
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle toggle;
    private NavigationView navigationView;
    private Toolbar toolbar;
    private View contentView;
    private static final float END_SCALE = 0.9f;
    /**
     * Assigned near the end of onCreate and only used there to decide whether to attach the
     * notifications listener.
     */
    FirebaseAuth firebaseAuth;
    /**
     * The menu from the latest onCreateOptionsMenu call, used to find the notification item when
     * setting its badge.
     */
    Menu Allmenu;
    /**
     * Set to true by the notifications listener; onCreateOptionsMenu reads it to swap the
     * notification icon for the badge drawable.
     */
    boolean newNotes;
    private BottomNavigationView bottomNavigationView;
    private SimpleSearchView searchView;
    /**
     * One Dialog instance shared by the update prompt and the terms prompt, so the cancel listener
     * attached in onCreate applies to whichever one is shown.
     */
    Dialog dialog;
    /**
     * Stays "0" until getVertionCode reads a codeVer value; at "0" no dialog is shown, and the
     * cancel listener parses it as 0, which never exceeds the current version code.
     */
    String updatedCode = "0";
    /**
     * Remote link opened by the update dialog's Update button.
     */
    String appLink;
    /**
     * "emp" when the topic subscription has not yet succeeded on this install, "sub" after it has.
     */
    String flag;
    /**
     * Local version code, set in onCreate and compared with the remote codeVer to decide if an
     * update is required.
     */
    int CurrentAppVersionCode;
    SharedPreferences preferences;
    SharedPreferences policyPrefrance;
    /**
     * "accept" once the terms dialog has been submitted; any other value makes getVertionCode show
     * the terms dialog.
     */
    String policyFlag;
    String oldPocketValue;
    String newPocketValue;
    /**
     * Single editor on the "pocket" preferences, opened in onCreate and written by both
     * getIsSubsciptionUser and getVertionCode; each callback calls apply after its puts.
     */
    SharedPreferences.Editor pocketValuesEditer;
    String playerCodeV = "0";
    /**
     * Read from the "hunkapplink" field; a NewsFragment created before getVertionCode succeeds
     * receives null.
     */
    String newsPostsLink;
    ActivatedUserHolder activationHolder;
    /**
     * Holds the Settings.Secure.ANDROID_ID of this device, compared with the activation record's
     * stored value.
     */
    String IMEInumber;
    /**
     * Captured once in onCreate; the activation age is measured against this moment, not the time
     * the query returns.
     */
    Date todayDate;
    /**
     * Null until getAdsData succeeds; IPL fragments created before that receive null.
     */
    AdsHolder adsHolder;
    /**
     * Kept with notesListener so onDestroy can detach the listener from the same reference.
     */
    DatabaseReference notesReference;
    ValueEventListener notesListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Opened before the Firestore calls below, because their callbacks write through this
        // editor.
        pocketValuesEditer = getSharedPreferences("pocket",MODE_PRIVATE).edit();
        todayDate = new Date();

        dialog = new Dialog(this);
        bottomNavigationView = findViewById(R.id.bottomNavigation);
        searchView = findViewById(R.id.searchView);
        contentView = findViewById(R.id.contentView);
        toolbar = findViewById(R.id.toolbar);
        // For example a remote codeVer of "39" is greater than 38 and brings up the update dialog,
        // while "38" or lower leads to the terms check.
        CurrentAppVersionCode = 38;
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // The activation query filters by the current user's uid, so it only runs for a signed-in
        // user.
        if (firebaseUser!=null){
            IMEInumber = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            Log.d("SSSSSSSSAAAAAA", "onCreate: "+IMEInumber);
            getIsSubsciptionUser();
        }
        // The remote config read runs whether or not anyone is signed in.
        getVertionCode();

        // A missing key reads back as "emp", which is how an install that has not subscribed yet
        // is recognised.
        preferences = getSharedPreferences("suscribeFlag", MODE_PRIVATE);
        flag = preferences.getString("flag", "emp");

        policyPrefrance = getSharedPreferences("policy", MODE_PRIVATE);
        policyFlag = policyPrefrance.getString("flag", "emp");

        // Subscribes to the "chaturtv" messaging topic; the flag is written only on success, so a
        // failed attempt leaves "emp" and the next onCreate tries again.
        if (flag.equals("emp")) {
            FirebaseMessaging.getInstance().subscribeToTopic("chaturtv")
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                SharedPreferences.Editor editor = getSharedPreferences("suscribeFlag", MODE_PRIVATE).edit();
                                editor.putString("flag", "sub");
                                editor.apply();
                                Toast.makeText(MainActivity.this, "Sub....", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }

        setSupportActionBar(toolbar);
        navigationView = findViewById(R.id.navigationView);
        drawerLayout = findViewById(R.id.drawer);
        // The toggle must be registered as a drawer listener and synced so the toolbar's
        // navigation icon tracks the drawer's open state.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // Runs on every onCreate, including recreation, because savedInstanceState is not checked;
        // each run replaces whatever fragment was shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentView, new FragmentContentDashboard()).commit();


        // Each bottom item replaces the content with a new fragment instance; returning true marks
        // the tapped item as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.bottom_home:
                        getSupportFragmentManager().beginTransaction().replace(R.id.contentView, new FragmentContentDashboard()).commit();
                        break;

                    case R.id.bottom_movies:
                        getSupportFragmentManager().beginTransaction().replace(R.id.contentView, new MoviesFrag()).commit();
                        break;

                    // This bottom-bar id opens the IPL fragment with the current adsHolder; the
                    // drawer handler reuses the same id to start SettingActivity instead.
                    case R.id.setting:
                        IPL ipl = new IPL(adsHolder);
                        ipl.setRetainInstance(true);
                        getSupportFragmentManager().beginTransaction().replace(R.id.contentView,ipl).commit();
                        break;

                    case R.id.bottom_shows:
                        getSupportFragmentManager().beginTransaction().replace(R.id.contentView, new WebShowFrag()).commit();
                        break;

                    case R.id.bottom_fav:

                        // Passes newsPostsLink as it is at tap time, so the value depends on
                        // whether getVertionCode has already succeeded.
                        getSupportFragmentManager().beginTransaction().replace(R.id.contentView, new NewsFragment(newsPostsLink)).commit();

                        break;
                }
                return true;
            }
        });

        // Asynchronous; the result lands in adsHolder whenever the read completes, independent of
        // the navigation setup below.
        getAdsData();

        // Drawer handler: each branch either swaps the content fragment or starts an activity,
        // then closes the drawer; returning true marks the item as selected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

                switch (menuItem.getItemId()) {

                    case R.id.movies:

                        getSupportFragmentManager().beginTransaction().replace(R.id.contentView,
                                new MoviesFrag()).commit();
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;

                    case R.id.telegram:

                        // Opens the link in whatever app handles ACTION_VIEW for it.
                        Intent i=new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://t.me/streamappchannel"));
                        startActivity(i);
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;

                    case R.id.home:

                        getSupportFragmentManager().beginTransaction().replace(R.id.contentView,
                                new FragmentContentDashboard()).commit();
                        drawerLayout.closeDrawer(GravityCompat.START);

                        break;
                    case R.id.shows:
                        getSupportFragmentManager().beginTransaction().replace(R.id.contentView,
                                new WebShowFrag()).commit();
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.fav:

                        getSupportFragmentManager().beginTransaction().replace(R.id.contentView, new MyList()).commit();
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.setting:
                        startActivity(new Intent(MainActivity.this, SettingActivity.class));
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.ipl:
                        getSupportFragmentManager().beginTransaction().replace(R.id.contentView,
                                new IPL(adsHolder)).commit();
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;

                    case R.id.request:
                        Intent intent = new Intent(MainActivity.this, RequastMovie.class);
                        startActivity(intent);
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.share:
                        // Builds a plain-text share with a subject and body and lets the user pick
                        // the target app from a chooser.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        String shareBody = "\uD83D\uDD25 *DOWNLOAD* \uD83D\uDD25\n\n*ChaturTv APP*\n\nHey. \uD83D\uDE0A Check out ChaturTV APP and watch free movies,shows with dual audio its \uD83C\uDF89 *FREE* \uD83C\uDF89 Download the App from given Website Now..and share with your friends and family.\n\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\n https://www.streamapp.example";
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download the ChaturTv App");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(shareIntent, "ChaturTV"));
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                }
                return true;
            }
        });

        // A submitted query is lowercased and handed to SearchActivity under the "query" extra,
        // the same extra the voice search path fills.
        searchView.setOnQueryTextListener(new SimpleSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                intent.putExtra("query",query.toLowerCase());
                startActivity(intent);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextCleared() {
                return false;
            }
        });


        // Cancelling the dialog while an update is required closes the app
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Parsed at cancel time, so it sees the latest remote value: with "39" the
                // comparison with 38 is true and the activity finishes, with "0" the dialog is
                // simply dismissed.
                int updateCode = Integer.parseInt(updatedCode);
                if (updateCode > CurrentAppVersionCode) {
                    finish();
                }
            }
        });

        firebaseAuth = FirebaseAuth.getInstance();

        // getNotificationDATA dereferences getCurrentUser, so it is only called when a user is
        // signed in.
        if (firebaseAuth.getCurrentUser() != null) {
            getNotificationDATA();
        }

    }

    /**
     * Reads one fixed document from the "AdsPlugins" collection and maps it onto AdsHolder; only
     * the success path is handled, so on failure adsHolder stays null.
     */
    private void getAdsData() {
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
     * Looks up at most one "ActivatedUsers" document whose userID matches the current uid, keeps
     * its document id for deletion, and records in "pocket" whether the activation still counts
     * for this device.
     */
    private void getIsSubsciptionUser() {
        CollectionReference collectionReference = FirebaseFirestore.getInstance().collection("ActivatedUsers");
        Query query = collectionReference.whereEqualTo("userID", FirebaseAuth.getInstance().getUid()).limit(1);
        query.get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                // With limit(1) the loop runs at most once; with no match activationHolder keeps
                // its previous value, null on a fresh activity.
                for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots.getDocuments()) {
                    activationHolder = documentSnapshot.toObject(ActivatedUserHolder.class);
                    activationHolder.setDocID(documentSnapshot.getId());
                }

                // The record applies only when its stored value matches this device's ANDROID_ID,
                // compared case-insensitively; otherwise nothing is written.
                if (activationHolder !=null && activationHolder.getImeiNumber().equalsIgnoreCase(IMEInumber)){
                    long firebaseD = activationHolder.getActivationDate().getTime();
                    long todayD  = todayDate.getTime();
                    // Milliseconds divided by 86,400,000 and truncated: an activation 30.9 days
                    // old gives 30 and still counts, while 31.2 days gives 31 and is treated as
                    // expired.
                    int days = (int) ((todayD - firebaseD) / (1000 * 60 * 60 * 24));
                    Log.d("AAAAAAAAS", "onSuccess: "+days);
                    // Activations older than 30 days expire and are removed
                    if (days<=30){
                        // Stores "yes" under the "painUser" key along with the whole-day age under
                        // "days".
                        pocketValuesEditer.putString("painUser","yes");
                        pocketValuesEditer.putInt("days",days);

                    }else {
                        pocketValuesEditer.putString("painUser","no");
                        // Writes "no" and removes the Firestore document, so the next lookup finds
                        // no activation for this user.
                        deleteActivation(activationHolder);
                    }
                    // One apply after either branch commits the pending puts on the shared editor.
                    pocketValuesEditer.apply();

                }


            }
        });
    }

    /**
     * Deletes the activation document by the id saved in the query callback; only success is
     * logged and failures are ignored.
     */
    private void deleteActivation(ActivatedUserHolder activationHolder) {
        CollectionReference collectionReference = FirebaseFirestore.getInstance().collection("ActivatedUsers");
        collectionReference.document(activationHolder.getDocID()).delete().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()){
                    Log.d("JJJJJJAAAA", "onComplete: previes activation deleted");
                }
            }
        });
    }


    /**
     * Watches the signed-in user's notification node, until onDestroy removes the listener, and
     * posts a local notification when more entries appear than the stored count.
     */
    private void getNotificationDATA() {

        FirebaseAuth auth = FirebaseAuth.getInstance();

        // The path is Notifications/<uid>, so getCurrentUser must be non-null, which onCreate
        // checks before calling this.
        notesReference = FirebaseDatabase.getInstance().getReference().child("Notifications").child(auth.getCurrentUser().getUid());
        // addValueEventListener returns the listener it registered; it is stored so onDestroy can
        // remove that exact instance.
        notesListener = notesReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    SharedPreferences countSharedPreferences = getSharedPreferences("noteFlag", MODE_PRIVATE);
                    long count = countSharedPreferences.getLong("count", 0);
                    Log.d("CCCCCCCCCCCCCC", "onDataChange: " + count + " my data snap" + dataSnapshot.getChildrenCount());

                    // Notifies only when there are more children than the stored "count". That
                    // count defaults to 0, so any existing child triggers a notification. The
                    // listener stays registered until onDestroy, so it re-checks on every change.
                    if (dataSnapshot.getChildrenCount() > count) {
                        Random random = new Random();
                        // A random request code from 0 to 999 for the PendingIntent; FLAG_ONE_SHOT
                        // lets that intent be used only once.
                        int id = random.nextInt(1000);
                        Log.d("CCCCCCCCCCCCCC", "onDataChange: " + count + " my data snap" + dataSnapshot.getChildrenCount());
                        Intent myintent = new Intent(MainActivity.this, NotifiacationActivity.class);
                        myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        PendingIntent pIntent = PendingIntent.getActivities(MainActivity.this, id, new Intent[]{myintent}, PendingIntent.FLAG_ONE_SHOT);
                        // The data may arrive before the menu is inflated, so the badge is set
                        // in onCreateOptionsMenu, which this re-runs.
                        newNotes = true;
                        invalidateOptionsMenu();

                        // Notification channels exist only from Android O; the builder below posts
                        // to the "notification" channel id created here, and creating an existing
                        // id again keeps that channel.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            CharSequence channel_name = "my";
                            int importance = NotificationManager.IMPORTANCE_HIGH;
                            NotificationChannel channel = new NotificationChannel("notification", channel_name, importance);

                            NotificationManager notificationManager = getSystemService(NotificationManager.class);
                            notificationManager.createNotificationChannel(channel);

                        }
                        // setAutoCancel(false) keeps the notification visible after it is tapped.
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(MainActivity.this, "notification")
                                .setContentText("Hey, " + FirebaseAuth.getInstance().getCurrentUser().getDisplayName() + " Your Have a massage")
                                .setSmallIcon(R.drawable.logo_png)
                                .setAutoCancel(false)
                                .setContentIntent(pIntent)
                                .setContentTitle("from ChaturTV Team.");
                        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(MainActivity.this);
                        // The fixed id 999 makes each new notification replace the previous one
                        // instead of stacking.
                        managerCompat.notify(999, builder.build());
                    }
                }
            }

            // A cancelled or denied read is ignored, so no notification or badge is produced.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }


    /**
     * Reads every document in the "code" collection; each one overwrites the remote fields and is
     * saved to "pocket", so with several documents the last one returned wins. It then shows the
     * update dialog if the remote code is newer, or otherwise the terms dialog if the policy has
     * not been accepted.
     */
    private void getVertionCode() {
        CollectionReference collectionReference = FirebaseFirestore.getInstance().collection("code");
        collectionReference.get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots.getDocuments()) {
                    updatedCode = documentSnapshot.getString("codeVer");
                    appLink = documentSnapshot.getString("applink");
                    oldPocketValue = documentSnapshot.getString("oldPocketValue");
                    newPocketValue = documentSnapshot.getString("newPocketValue");
                    playerCodeV = documentSnapshot.getString("playerCodeV");
                    newsPostsLink = documentSnapshot.getString("hunkapplink");
                    String oldPdfValue = documentSnapshot.getString("oldPdfvalue");
                    String newPdfValue = documentSnapshot.getString("newPdfvalue");
                    String starClickAd = documentSnapshot.getString("starClickAd");
                    String flagForPlay = documentSnapshot.getString("flagForPlay");
                    String ratio = documentSnapshot.getString("ratio");
                    String newStreamSBdomain = documentSnapshot.getString("newStreamSbDomain");
                    String startClickAdOpenInFlag = documentSnapshot.getString("startClickAdOpenInFlag");


                    // putString with a null value removes the key, so a field missing from the
                    // document clears the saved value instead of keeping the older one.
                    pocketValuesEditer.putString("old",oldPocketValue);
                    pocketValuesEditer.putString("new",newPocketValue);
                    pocketValuesEditer.putString("pdfOld",oldPdfValue);
                    pocketValuesEditer.putString("pdfNew",newPdfValue);
                    pocketValuesEditer.putString("starClickAd",starClickAd);
                    pocketValuesEditer.putString("flagForPlay",flagForPlay);
                    pocketValuesEditer.putString("chaturPlayerCode",playerCodeV);
                    pocketValuesEditer.putString("newStreamSbDomain",newStreamSBdomain);
                    pocketValuesEditer.putString("ratio",ratio);
                    pocketValuesEditer.putString("startClickAdOpenInFlag",startClickAdOpenInFlag);
                    pocketValuesEditer.apply();

                    Log.d("GGGGGGGGGG", "onSuccess: "+oldPocketValue+" new "+newPocketValue);
                }
                // "0" means no document was read or codeVer itself is "0"; then neither dialog
                // appears on this launch.
                if (!updatedCode.equals("0")) {
                    int updateCode = Integer.parseInt(updatedCode);
                    if (updateCode > CurrentAppVersionCode) {

                        // requestWindowFeature must run before setContentView, otherwise the
                        // window feature request fails.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Back still cancels the dialog, which triggers the cancel listener from
                        // onCreate and finishes the activity; taps outside are disabled below.
                        dialog.setCancelable(true);
                        dialog.setContentView(R.layout.update_dialog_box);
                        Button Update = dialog.findViewById(R.id.update);
                        ImageView close = dialog.findViewById(R.id.close);

                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });

                        // Opens appLink in whatever app handles ACTION_VIEW; the dialog stays open
                        // afterwards.
                        Update.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Log.d("SSSSSSDDDDDDDDDD", "onClick: "+appLink);
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(appLink));
                                startActivity(i);
                            }
                        });

                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        // The terms dialog only appears when no update is required and the stored
                        // policy flag is not "accept".
                        if (!policyFlag.equals("accept")) {
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(true);
                            dialog.setContentView(R.layout.terms_dialog);
                            Button submitPrivacy = dialog.findViewById(R.id.submitPrivacy);

                            CheckBox acceptCheckBox = dialog.findViewById(R.id.accept);
                            // The submit button's enabled state follows the checkbox, so
                            // submitting requires the box to be checked.
                            acceptCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    if (b) {
                                        submitPrivacy.setEnabled(true);

                                    } else {
                                        submitPrivacy.setEnabled(false);
                                    }
                                }
                            });
                            // Dismisses first and then records "accept", so later launches skip
                            // the dialog; cancelling with back records nothing and the dialog
                            // returns on the next launch.
                            submitPrivacy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    SharedPreferences.Editor editor = getSharedPreferences("policy", MODE_PRIVATE).edit();
                                    editor.putString("flag", "accept");
                                    editor.apply();
                                }
                            });

                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                    }
                }
            }
        });
    }

    /**
     * The notification item starts voice input rather than a notification screen; the search item
     * only shows a toast, and the subscription item swaps in MyList.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {

            case R.id.notification:
                getSpeechInput();
                return true;
            case R.id.searchBar:
                Toast.makeText(this, "Click", Toast.LENGTH_SHORT).show();
                return true;

            case R.id.subsription:
                getSupportFragmentManager().beginTransaction().replace(R.id.contentView, new MyList()).commit();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Asks for free-form speech recognition; the resolveActivity check stops
     * startActivityForResult from being called when no activity on the device handles the intent.
     */
    public void getSpeechInput() {
        Locale locale = new Locale("mar_IN");
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale);
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Request code 10 is the value onActivityResult matches to recognise this result.
            startActivityForResult(intent, 10);
        } else {
            Toast.makeText(this, "Your Device Don't Support Speech Input", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends the first recognition result, lowercased like a typed query, to SearchActivity; a
     * cancelled or empty result does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 10:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    Intent intent = new Intent(MainActivity.this,SearchActivity.class);
                    intent.putExtra("query",result.get(0).toLowerCase());
                    startActivity(intent);
                }
                break;
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu allmenu) {
        // Binding the searchBar item to the search view lets that menu item open it.
        getMenuInflater().inflate(R.menu.main_menu, allmenu);
        MenuItem item = allmenu.findItem(R.id.searchBar);
        searchView.setMenuItem(item);
        this.Allmenu = allmenu;
        // invalidateOptionsMenu from the notifications listener re-runs this method, which is how
        // the badge appears once newNotes is true.
        if (newNotes) {
            MenuItem menuItem = Allmenu.findItem(R.id.notification);
            Drawable drawable = getResources().getDrawable(R.drawable.badge_bg);
            menuItem.setIcon(drawable);
        }

        return super.onCreateOptionsMenu(allmenu);
    }

    @Override
    public void onBackPressed() {
        // An open search view takes the back press first, closing itself instead of leaving the
        // activity.
        if (searchView.onBackPressed()){
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener exists only when a user was signed in during onCreate; removing it stops
        // callbacks from posting notifications after the activity is destroyed.
        if (notesListener != null) {
            notesReference.removeEventListener(notesListener);
        }
    }
}
