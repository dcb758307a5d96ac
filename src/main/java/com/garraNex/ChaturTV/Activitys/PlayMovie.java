/*
 * Plays one remote video full screen in ExoPlayer, with a resume prompt, audio and subtitle
 * language switching, sideloaded SubRip subtitles, resize-mode cycling and a download through the
 * system DownloadManager. onCreate reads the link, title and subtitle URL from the launching
 * intent, rewrites the link with values from the "pocket" preferences, prepares the player and
 * wires every control and listener; the other methods are lifecycle hooks and helpers those
 * handlers call. The language lists are filled by a player listener when playback first starts,
 * and the language dialogs map those display names back to language codes. The resume point is
 * written on back press under "videoCred" and read in the next onCreate. Ads are requested on a
 * ten-minute timer, at the playback midpoint and before a download.
 */
package com.garraNex.ChaturTV.Activitys;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.appnext.ads.fullscreen.FullScreenVideo;
import com.appnext.base.Appnext;
import com.garraNex.ChaturTV.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PlayMovie extends AppCompatActivity {
    /**
     * Created in onCreate and shared by every listener, dialog and lifecycle hook below; it is
     * released when the screen is left.
     */
    public SimpleExoPlayer simpleExoPlayer;
    PlayerView playerView;
    Uri movieURI;
    LinearLayout downloadLayout;
    /**
     * The video-only source. setSelectedSubtitle merges it with a subtitle source, so each added
     * subtitle is merged with this original rather than with an earlier merge, and a second
     * subtitle replaces the first.
     */
    MediaSource mediaSource;
    ImageView back,download,view;
    /**
     * Set by the track scan in onIsPlayingChanged so that the audio and subtitle lists are not
     * filled again each time playback resumes.
     */
    boolean flag = false;
    TextView clipName;
    TextView viewIndicater;
    LinearLayout trackLayout;
    TrackSelector selector;
    /**
     * Display names of the audio languages found in the stream, such as "Hindi". The audio dialog
     * lists these and matches on the same strings.
     */
    List<String> audioLand;
    /**
     * Display names of the subtitle languages found in the stream. The subtitle dialog lists them
     * and maps each name back to a language code.
     */
    List<String> subtitleLang;
    TextView selectSubtitle;
    TextView selectSubFromStorage;
    SingleSampleMediaSource subtitleSource;
    MergingMediaSource mergedSource;
    ImageView temp;
    String movieSubtitle;
    SharedPreferences pocketSheredPref;
    SharedPreferences movieSharedPref;
    /**
     * Resume position in milliseconds, stored by the last back press. It is 0 when nothing is
     * stored.
     */
    Long saveMovieTime;
    String saveMovieName;
    SharedPreferences preferences;
    String link;

    FullScreenVideo fullscreen_ad;

    private RewardedVideoAd mRewardedVideoAd;
    String movieTITLE;
    /**
     * Midpoint of the video in whole seconds, compared with the poll's currentSec. It stays 0
     * until the player first reaches the ready state.
     */
    int halfTime;
    long allTime,totalSeconds;
    Long savedTime;
    TextView tempView;
    long currentTime,currentSec;
    /**
     * Becomes true on the first ready state, once allTime, totalSeconds and halfTime are filled.
     * It is never reset, so a later seek or a re-prepare for a subtitle does not recompute them.
     */
    boolean durationSet = false;
    ProgressBar progressBar;
    boolean  finalFlag = true;
    Runnable adRunnable;
    Handler adHanlder,handler;
    Runnable runnable;
    /**
     * The link fragment to replace and its replacement, read from the "pocket" preferences. Each
     * is "emp" when nothing is stored.
     */
    String oldPocketValue,newPocketValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_play_movie);


        Appnext.init(this);
        fullscreen_ad = new FullScreenVideo(this, "YOUR_APPNEXT_PLACEMENT_ID");
        fullscreen_ad.loadAd();

        preferences = getSharedPreferences("time", MODE_PRIVATE);
        savedTime = preferences.getLong("currentTime", 0);

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");



        movieSharedPref = getSharedPreferences("videoCred", MODE_PRIVATE);
        // "emp" marks that no movie was saved. The name is compared with the intent's title
        // further down to decide whether to offer resuming.
        saveMovieName = movieSharedPref.getString("movieName", "emp");
        saveMovieTime = movieSharedPref.getLong("pointer", 0);


        pocketSheredPref = getSharedPreferences("pocket",MODE_PRIVATE);

     oldPocketValue = pocketSheredPref.getString("old","emp");
     newPocketValue = pocketSheredPref.getString("new","emp");

        playerView = findViewById(R.id.video_view);
        back = playerView.findViewById(R.id.back);
        download = playerView.findViewById(R.id.download);
        view = playerView.findViewById(R.id.view);
        temp = playerView.findViewById(R.id.temp);
        progressBar = findViewById(R.id.pd);

        audioLand = new ArrayList<>();
        subtitleLang = new ArrayList<>();

        selectSubFromStorage = playerView.findViewById(R.id.selectSubFromStorage);
        tempView = playerView.findViewById(R.id.exo_position);


        link = getIntent().getStringExtra("link");
        movieTITLE = getIntent().getStringExtra("clipName");
        // The subtitle extra may be absent. The "online" choice in the subtitle dialog checks it
        // for null before using it.
        movieSubtitle = getIntent().getStringExtra("subtitle");

        Log.d("LLLLLLLLLLL","old link: "+link);


        // The stored "old" fragment of the link is swapped for the "new" one, and "srv1" is
        // swapped as well when a "new" value is stored. When nothing is stored, both values are
        // "emp", so the link stays as it was. The "link" extra is required, since these calls
        // dereference it. The rewritten link is also the one later handed to the download.
        link = link.replace(oldPocketValue,newPocketValue);
        if (link.contains("srv1") && !newPocketValue.equals("emp")){
           link= link.replace("srv1",newPocketValue);
        }

        // The parsed URI feeds the media source below.
        movieURI = Uri.parse(link);

        Log.d("LLLLLLLLLLL","onCreate: "+oldPocketValue+"  "+newPocketValue+" link \n"+link);


        Log.d("SHHHHHHS", "onCreate: " + movieSubtitle);

        downloadLayout = playerView.findViewById(R.id.downloadLayout);
        clipName = playerView.findViewById(R.id.clipName);
        viewIndicater = playerView.findViewById(R.id.viewIndicater);

        trackLayout = playerView.findViewById(R.id.trackLayout);

        selectSubtitle = playerView.findViewById(R.id.selectSubtitle);


        playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                Log.d("SSSSSSSSAAAAAA", "onVisibilityChange: " + visibility);
                // When the controller hides, immersive mode is re-applied.
                if (visibility == View.GONE) {
                    hideSystemUI();
                }
            }
        });


        selectSubFromStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers two subtitle sources. "Online" loads the URL that came with the intent.
                // "Storage" opens a system file chooser, and its result returns through
                // onActivityResult under request code 1111.
                Dialog dialog = new Dialog(PlayMovie.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.select_subtitle);

                RelativeLayout online = dialog.findViewById(R.id.select_online);
                RelativeLayout storage = dialog.findViewById(R.id.storage);


                online.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Without a subtitle URL the dialog closes with a notice. The dismiss
                        // after this if/else runs on both branches.
                        if (movieSubtitle != null) {

                            setSelectedSubtitle(Uri.parse(movieSubtitle));

                        } else {
                            dialog.dismiss();
                            Toast.makeText(PlayMovie.this, "Not Available", Toast.LENGTH_SHORT).show();
                        }

                        dialog.dismiss();
                    }
                });


                storage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        // Any MIME type is accepted. setSelectedSubtitle parses whatever file is
                        // picked as SubRip.
                        intent.setType("*/*");
                        intent = Intent.createChooser(intent, "Choose a file");
                        startActivityForResult(intent, 1111);
                        dialog.dismiss();
                    }
                });


                dialog.show();
            }
        });


        clipName.setText(movieTITLE);
        // The fullscreen window flag hides the status bar. The hideSystemUI call near the end of
        // onCreate also hides the navigation bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LoadControl loadControl = new DefaultLoadControl();
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        // Kept in a field because the language dialogs rewrite its parameters on this same
        // selector.
        selector = new DefaultTrackSelector();
        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(this, selector, loadControl);
        DataSource.Factory httpDataSource = new DefaultHttpDataSourceFactory("exoplayer_video");
        ExtractorsFactory factory1 = new DefaultExtractorsFactory();
        // An extractor source plays a single progressive file, read over HTTP with the user agent
        // "exoplayer_video".
        mediaSource = new ExtractorMediaSource(movieURI, httpDataSource, factory1, null, null);
        playerView.setPlayer(simpleExoPlayer);
        playerView.setKeepScreenOn(true);
        simpleExoPlayer.prepare(mediaSource);
        // Playback starts as soon as the source is ready, unless the resume dialog below pauses it
        // first.
        simpleExoPlayer.setPlayWhenReady(true);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

        adHanlder = new Handler();

       adRunnable = new Runnable() {
            @Override
            public void run() {
                loadRewardedVideoAd();

                Log.d("JJJJJJJJJ", "run: tilll running");
            }
        };
        // After 600,000 ms (ten minutes) the rewarded ad is requested once. onStop removes this
        // post and nothing posts it again, so if the screen stops before ten minutes, this timer
        // request never happens.
        adHanlder.postDelayed(adRunnable, 600000);

        handler = new Handler();

        runnable = new Runnable() {
            @Override
            public void run() {

                // The poll runs on the main thread through handler, the thread that created the
                // player, so reading the position here needs no extra synchronisation. Integer
                // division turns 3,600,999 ms into 3600 s.
                currentTime = simpleExoPlayer.getCurrentPosition();

                currentSec = currentTime / 1000;


                Log.d("HHHHHHHGGGGGGG", "run: " + halfTime + " current time " + currentSec);


                // The midpoint trigger fires only when a one-second poll lands on exactly the
                // midpoint second. A seek that jumps past that second leaves the loop polling
                // every second until onDestroy removes it. For a 7,200,000 ms movie, totalSeconds
                // is 7200 and halfTime is 3600, so the poll must see a position from 3,600,000 to
                // 3,600,999 ms.
                // durationSet keeps the startup values (halfTime 0, currentSec 0) from matching at
                // once.
                if (halfTime==currentSec && durationSet){

                    finalFlag= false;


                    // Both ad networks load at the midpoint. The Appnext full-screen video loaded
                    // here is what onRewardedVideoAdFailedToLoad shows if the rewarded ad fails.
                    loadRewardedVideoAd();
                    fullscreen_ad.loadAd();

                    // Removing the post

                    handler.removeCallbacks(runnable);

                    Log.d("HHHHHHHGGGGGGG", "run: callll finallly ");

                }
                else{
                    // Running again after 1 secons
                    handler.postDelayed(runnable, 1000);
                }

            }
        };

        // The first poll runs as soon as the main thread is free, before the duration is known.
        handler.postDelayed(runnable, 0);


        // Setting the current duration
        simpleExoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                // The duration is read only on the first ready state, because the player reports
                // no real duration before the source is ready.
                if (playbackState == Player.STATE_READY && !durationSet) {

                    allTime = simpleExoPlayer.getDuration();
                    totalSeconds = allTime / 1000;

                    // Integer division drops the half second. For 5,401,000 ms, totalSeconds is
                    // 5401 and halfTime is 2700.
                    halfTime = (int) (totalSeconds / 2);

                    durationSet = true;


                    Log.d("ALLLLLLLLL", "run: " + totalSeconds);


                }

            }
        });




        // A matching stored title means this video was last left by a back press, so playback
        // stays paused until the user picks. If the user cancels the dialog by tapping outside it,
        // nothing resumes the video, and it stays paused until play is pressed.
        if (saveMovieName.equals(movieTITLE)) {
            simpleExoPlayer.setPlayWhenReady(false);

            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.resume_player);

            TextView resume = dialog.findViewById(R.id.resume);
            TextView starOver = dialog.findViewById(R.id.startOver);


            simpleExoPlayer.setPlayWhenReady(false);

            resume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Seeks to the stored millisecond position before playing. "Start over" skips
                    // the seek and so plays from the start.
                    simpleExoPlayer.seekTo(saveMovieTime);
                    simpleExoPlayer.setPlayWhenReady(true);

                    dialog.dismiss();

                }
            });


            starOver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    simpleExoPlayer.setPlayWhenReady(true);
                    dialog.dismiss();

                }
            });


            dialog.show();
        }

        // Only two callbacks act. Closing the rewarded ad resumes playback and hides the bars
        // again. A failed load falls back to the Appnext video when that video has already loaded;
        // otherwise nothing is shown.
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                simpleExoPlayer.setPlayWhenReady(true);
                hideSystemUI();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

               if (fullscreen_ad.isAdLoaded()){
                        fullscreen_ad.showAd();

               }

                Log.d("GGGGGGGGGGGGGGGGG", "onRewardedVideoAdFailedToLoad: ");


            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });


        selectSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Built from subtitleLang when tapped, so the list is empty until the track scan
                // has run.
                final ArrayAdapter arrayAdapter = new ArrayAdapter(PlayMovie.this, R.layout.item, subtitleLang);

                final Dialog dialog = new Dialog(PlayMovie.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.select_track_box);
                ListView listView = dialog.findViewById(R.id.list);
                TextView textView = dialog.findViewById(R.id.txt);

                textView.setText("Select Subtitle");


                listView.setAdapter(arrayAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Each branch maps a display name back to its language code, caps video at
                        // SD size, hides the system bars again and closes the dialog. Names must
                        // match the scan's strings exactly, including "Greek,Modern". The Thai
                        // branch also sets the preferred audio language. A name with no branch
                        // leaves the dialog open.
                        String selected = ((TextView) view).getText().toString();

                        if (selected.equals("Hindi")) {

                            ((DefaultTrackSelector) selector).setParameters(((DefaultTrackSelector) selector).getParameters().buildUpon().setMaxVideoSizeSd().setPreferredTextLanguage("hi").build());
                            hideSystemUI();
                            dialog.dismiss();
                        } else if (selected.equals("English")) {

                            ((DefaultTrackSelector) selector).setParameters(((DefaultTrackSelector) selector).getParameters().buildUpon().setMaxVideoSizeSd().setPreferredTextLanguage("en").build());
                            hideSystemUI();
                            dialog.dismiss();
                        } else if (selected.equals("Tamil")) {

                            ((DefaultTrackSelector) selector).setParameters(((DefaultTrackSelector) selector).getParameters().buildUpon().setMaxVideoSizeSd().setPreferredTextLanguage("ta").build());
                            hideSystemUI();
                            dialog.dismiss();
                        } else if (selected.equals("Telugu")) {
                            ((DefaultTrackSelector) selector).setParameters(((DefaultTrackSelector) selector).getParameters().buildUpon().setMaxVideoSizeSd().setPreferredTextLanguage("te").build());
                            hideSystemUI();
                            dialog.dismiss();
                        } else if (selected.equals("Punjabi")) {
                            ((DefaultTrackSelector) selector).setParameters(((DefaultTrackSelector) selector).getParameters().buildUpon().setMaxVideoSizeSd().setPreferredTextLanguage("pa").build());
                            hideSystemUI();
                            dialog.dismiss();
                        } else if (selected.equals("Marathi")) {

                            ((DefaultTrackSelector) selector).setParameters(((DefaultTrackSelector) selector).getParameters().buildUpon().setMaxVideoSizeSd().setPreferredTextLanguage("mr").build());
                            hideSystemUI();
                            dialog.dismiss();
                        } else if (selected.equals("Arabic")) {

                            ((DefaultTrackSelector) selector).setParameters(((DefaultTrackSelector) selector).getParameters().buildUpon().setMaxVideoSizeSd().setPreferredTextLanguage("ar").build());
                            hideSystemUI();
                            dialog.dismiss();
                        } else if (selected.equals("Chinese")) {

                            ((DefaultTrackSelector) selector).setParameters(((DefaultTrackSelector) selector).getParameters().buildUpon().setMaxVideoSizeSd().setPreferredTextLanguage("zh").build());
                            hideSystemUI();
                            dialog.dismiss();
                        } else if (selected.equals("Czech")) {

                            ((DefaultTrackSelector) selector).setParameters(((DefaultTrackSelector) selector).getParameters().buildUpon().setMaxVideoSizeSd().setPreferredTextLanguage("cs").build());
                            hideSystemUI();
                            dialog.dismiss();
                        } else if (selected.equals("Danish")) {

                            ((DefaultTrackSelector) selector).setParameters(((DefaultTrackSelector) selector).getParameters().buildUpon().setMaxVideoSizeSd().setPreferredTextLanguage("da").build());
                            hideSystemUI();
                            dialog.dismiss();
                        }else if (selected.equals("Finnish")) {

                            ((DefaultTrackSelector) selector).setParameters(((DefaultTrackSelector) selector).getParameters().buildUpon().setMaxVideoSizeSd().setPreferredTextLanguage("fi").build());
                            hideSystemUI();
                            dialog.dismiss();
                        }else if (selected.equals("French")) {

                            ((DefaultTrackSelector) selector).setParameters(((DefaultTrackSelector) selector).getParameters().buildUpon().setMaxVideoSizeSd().setPreferredTextLanguage("fr").build());
                            hideSystemUI();
                            dialog.dismiss();
                        }else if (selected.equals("German")) {

                            ((DefaultTrackSelector) selector).setParameters(((DefaultTrackSelector) selector).getParameters().buildUpon().setMaxVideoSizeSd().setPreferredTextLanguage("de").build());
                            hideSystemUI();
                            dialog.dismiss();

                        }else if (selected.equals("Greek,Modern")) {

                            ((DefaultTrackSelector) selector).setParameters(((DefaultTrackSelector) selector).getParameters().buildUpon().setMaxVideoSizeSd().setPreferredTextLanguage("el").build());
                            hideSystemUI();
                            dialog.dismiss();


                        }else if (selected.equals("Vietnamese")) {

                            ((DefaultTrackSelector) selector).setParameters(((DefaultTrackSelector) selector).getParameters().buildUpon().setMaxVideoSizeSd().setPreferredTextLanguage("vi").build());
                            hideSystemUI();
                            dialog.dismiss();
                        }else if (selected.equals("Turkish")) {

                            ((DefaultTrackSelector) selector).setParameters(((DefaultTrackSelector) selector).getParameters().buildUpon().setMaxVideoSizeSd().setPreferredTextLanguage("tr").build());
                            hideSystemUI();
                            dialog.dismiss();

                        }else if (selected.equals("Thai")) {

                            ((DefaultTrackSelector) selector).setParameters(((DefaultTrackSelector) selector).getParameters().buildUpon().setMaxVideoSizeSd().setPreferredTextLanguage("th").setPreferredAudioLanguage("th").build());
                            hideSystemUI();
                            dialog.dismiss();

                        }
                    }
                });

                dialog.show();


            }
        });


        trackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Built from audioLand when tapped. Each pick below sets the preferred audio and
                // text language to the same code and also caps video at SD size.
                final ArrayAdapter arrayAdapter1 = new ArrayAdapter(PlayMovie.this, R.layout.item, audioLand);

                final Dialog dialog = new Dialog(PlayMovie.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.select_track_box);
                ListView listView = dialog.findViewById(R.id.list);

                listView.setAdapter(arrayAdapter1);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Only the six languages the scan can add to audioLand have branches here.
                        String selected = ((TextView) view).getText().toString();

                        if (selected.equals("Hindi")) {

                            ((DefaultTrackSelector) selector).setParameters(((DefaultTrackSelector) selector).getParameters().buildUpon().setMaxVideoSizeSd().setPreferredTextLanguage("hi").setPreferredAudioLanguage("hi").build());
                            hideSystemUI();
                            dialog.dismiss();
                        } else if (selected.equals("English")) {

                            ((DefaultTrackSelector) selector).setParameters(((DefaultTrackSelector) selector).getParameters().buildUpon().setMaxVideoSizeSd().setPreferredTextLanguage("en").setPreferredAudioLanguage("en").build());
                            hideSystemUI();
                            dialog.dismiss();
                        } else if (selected.equals("Tamil")) {

                            ((DefaultTrackSelector) selector).setParameters(((DefaultTrackSelector) selector).getParameters().buildUpon().setMaxVideoSizeSd().setPreferredTextLanguage("ta").setPreferredAudioLanguage("ta").build());
                            hideSystemUI();
                            dialog.dismiss();
                        } else if (selected.equals("Telugu")) {
                            ((DefaultTrackSelector) selector).setParameters(((DefaultTrackSelector) selector).getParameters().buildUpon().setMaxVideoSizeSd().setPreferredTextLanguage("te").setPreferredAudioLanguage("te").build());
                            hideSystemUI();
                            dialog.dismiss();
                        } else if (selected.equals("Punjabi")) {
                            ((DefaultTrackSelector) selector).setParameters(((DefaultTrackSelector) selector).getParameters().buildUpon().setMaxVideoSizeSd().setPreferredTextLanguage("pa").setPreferredAudioLanguage("pa").build());
                            hideSystemUI();
                            dialog.dismiss();
                        } else if (selected.equals("Marathi")) {

                            ((DefaultTrackSelector) selector).setParameters(((DefaultTrackSelector) selector).getParameters().buildUpon().setMaxVideoSizeSd().setPreferredTextLanguage("mr").setPreferredAudioLanguage("mr").build());
                            hideSystemUI();
                            dialog.dismiss();
                        }


                    }
                });

                dialog.show();
            }
        });


        simpleExoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {

                if (isPlaying) {


                    // The scan runs the first time playback actually starts. Groups are read from
                    // index 1, so group 0 is never listed. Only format 0 of each group is checked.
                    // Groups without an id or language, and languages with no branch, are skipped.
                    // Duplicate languages are added twice. flag is set inside the loop, so with
                    // fewer than two groups the scan runs again on each later start of playback.
                    if (!flag) {

                        //check track supported or not
                        for (int groupIndex = 1; groupIndex < simpleExoPlayer.getCurrentTrackGroups().length; groupIndex++) {

                            String mime = simpleExoPlayer.getCurrentTrackGroups().get(groupIndex).getFormat(0).sampleMimeType;
                            String language = simpleExoPlayer.getCurrentTrackGroups().get(groupIndex).getFormat(0).language;
                            String id = simpleExoPlayer.getCurrentTrackGroups().get(groupIndex).getFormat(0).id;

                            flag = true;

                            if (mime.contains("audio") && id != null && language != null) {
                                if (language.equals("hi")) {
                                    audioLand.add("Hindi");
                                } else if (language.equals("en")) {
                                    audioLand.add("English");
                                } else if (language.equals("ta")) {
                                    audioLand.add("Tamil");
                                } else if (language.equals("te")) {
                                    audioLand.add("Telugu");
                                } else if (language.equals("pa")) {
                                    audioLand.add("Punjabi");
                                } else if (language.equals("mr")) {
                                    audioLand.add("Marathi");
                                }
                            }

                            if (mime.contains("text") && id != null && language != null) {
                                if (language.equals("hi")) {
                                    subtitleLang.add("Hindi");
                                } else if (language.equals("en")) {
                                    subtitleLang.add("English");
                                } else if (language.equals("ta")) {
                                    subtitleLang.add("Tamil");
                                } else if (language.equals("te")) {
                                    subtitleLang.add("Telugu");
                                } else if (language.equals("pa")) {
                                    subtitleLang.add("Punjabi");
                                } else if (language.equals("mr")) {
                                    subtitleLang.add("Marathi");
                                } else if (language.equals("ar")) {
                                    subtitleLang.add("Arabic");
                                } else if (language.equals("zh")) {
                                    subtitleLang.add("Chinese");
                                }else if (language.equals("cs")) {
                                    subtitleLang.add("Czech");
                                }else if (language.equals("da")) {
                                    subtitleLang.add("Danish");
                                }else if (language.equals("fi")) {
                                    subtitleLang.add("Finnish");
                                }else if (language.equals("fr")) {
                                    subtitleLang.add("French");
                                }else if (language.equals("de")) {
                                    subtitleLang.add("German");
                                }else if (language.equals("el")) {
                                    subtitleLang.add("Greek,Modern");
                                } else if (language.equals("vi")) {
                                    subtitleLang.add("Vietnamese");
                                } else if (language.equals("tr")) {
                                    subtitleLang.add("Turkish");
                                }else if (language.equals("th")) {
                                    subtitleLang.add("Thai");
                                }
                            }

                        }


                        // The audio-track control appears after the scan even when audioLand is
                        // empty.
                        trackLayout.setVisibility(View.VISIBLE);

                    }
                }

            }
        });




        simpleExoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The spinner follows buffering. The ended and idle states leave it as it was.
                if (playbackState == simpleExoPlayer.STATE_BUFFERING) {

                    progressBar.setVisibility(View.VISIBLE);
                } else if (playbackState == simpleExoPlayer.STATE_READY) {

                    progressBar.setVisibility(View.GONE);
                }

            }

        });

        simpleExoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {

                // Playback errors are only logged. Nothing here retries the load or tells the
                // user.
                Log.d("HHHHHHHHHHHHHHH", "onPlayerError: " + error);

            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });




        // After confirmation, a rewarded ad is requested and the rewritten link is handed to
        // startDownloading.
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dialog dialog = new Dialog(PlayMovie.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.continu_download);

                TextView yes = dialog.findViewById(R.id.resume);
                TextView no = dialog.findViewById(R.id.startOver);


                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        loadRewardedVideoAd();
                        startDownloading(link);
                        dialog.dismiss();
                    }
                });


                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


                dialog.show();


            }
        });


        hideSystemUI();


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Log.d("SSSSSSSSAAAA", "onClick: " + playerView.getResizeMode());

                // Cycles by the labels FIT (0) → FILL (3) → ZOOM (4) → FIXED_HEIGHT (2) →
                // FIXED_WIDTH (1) → FIT, showing the new mode's name. Any other mode value leaves
                // the view unchanged.
                if (playerView.getResizeMode() == 0) {
                    playerView.setResizeMode(3);
                    viewIndicater.setText("FILL");

                } else if (playerView.getResizeMode() == 3) {
                    playerView.setResizeMode(4);
                    viewIndicater.setText("ZOOM");

                } else if (playerView.getResizeMode() == 4) {
                    playerView.setResizeMode(2);
                    viewIndicater.setText("FIXED_HEIGHT");
                } else if (playerView.getResizeMode() == 2) {
                    playerView.setResizeMode(1);
                    viewIndicater.setText("FIXED_WIDTH");
                } else if (playerView.getResizeMode() == 1) {
                    playerView.setResizeMode(0);
                    viewIndicater.setText("FIT");

                }


            }
        });

    }

    //Method For On Back Pressed
    @Override
    public void onBackPressed() {

        // Simple release
        simpleExoPlayer.release();

        // Stores the title and position under "videoCred" for the resume check in onCreate. Only a
        // back press writes these values; leaving the screen another way keeps the previously
        // stored pair.
        SharedPreferences sharedPreferences = getSharedPreferences("videoCred", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("movieName", movieTITLE);
        editor.putLong("pointer", simpleExoPlayer.getCurrentPosition());


        editor.apply();

        super.onBackPressed();

    }



        /**
         * Only requests the ad. The listener set in onCreate reacts to the outcome, and a failed
         * load is what triggers the full-screen fallback.
         */
        private void loadRewardedVideoAd() {
        Log.d("SSSSSSSSSS", "loadRewardedVideoAd: ");
        mRewardedVideoAd.loadAd("YOUR_ADMOB_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }

    private void hideSystemUI() {

        // Non-sticky immersive flags hide the status and navigation bars and lay content out
        // behind them. A swipe brings the bars back until this runs again, which happens when the
        // controller hides, when an ad closes and after a language pick.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

    }


    @Override
    protected void onPause() {
        super.onPause();

        // Pausing keeps the player and its position, so playback can continue from the same point.
        simpleExoPlayer.setPlayWhenReady(false);
        simpleExoPlayer.getPlaybackState();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only after onStop. If the screen pauses without stopping, for example
        // under a dialog or in split screen, playback stays paused until play is pressed.
        simpleExoPlayer.setPlayWhenReady(true);
        simpleExoPlayer.getPlaybackState();
    }

    /**
     * Enqueues url with DownloadManager only when both storage permissions are granted. Otherwise
     * it only requests them with code 1 and enqueues nothing, so the user has to tap download
     * again after granting.
     */
    private void startDownloading(String url) {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            Uri uri = Uri.parse(url);

            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(movieTITLE);
            request.setDescription("Downloading");
            // Media scanning and a completion notification are requested on API 11 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }

            // mkdir creates only the last folder level, the ChaturTv folder in Downloads.
            String mBaseFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "ChaturTv" + File.separator;
            if (!new File(mBaseFolderPath).exists()) {
                new File(mBaseFolderPath).mkdir();
            }


            // The file name is the movie title with ".mkv" appended, saved in that folder.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "ChaturTv" + File.separator + movieTITLE + ".mkv");


            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // The returned download id is not kept. Progress is visible only through the system
            // notification.
            manager.enqueue(request);
            Toast.makeText(this, "Downloading...", Toast.LENGTH_SHORT).show();

            Log.d("SSSSSS", "startDownloading: ");


        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        }


    }


    @Override
    protected void onStop() {
        super.onStop();

        Log.d("KKKKKKKKK", "onStop: calll");

        // Stops the ten-minute ad request if the screen stops before it fires.
        adHanlder.removeCallbacks(adRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The midpoint poll stops with the screen, and the player is released however the screen
        // is left (a second release after the back press does nothing).
        handler.removeCallbacks(runnable);
        simpleExoPlayer.release();
    }


    /**
     * Parses uri as SubRip with the language fixed to "en", whatever the file holds. The default
     * data source factory opens content URIs from the chooser and HTTP URLs from the intent alike.
     */
    public void setSelectedSubtitle(Uri uri) {

        Format textFormat = Format.createTextSampleFormat(null, MimeTypes.APPLICATION_SUBRIP,
                Format.NO_VALUE, "en");



        com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory =
                new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(getApplicationContext(),
                        Util.getUserAgent(getApplicationContext(), "com.google.android.gms.ads.AdActivity"),
                        new DefaultBandwidthMeter());


        subtitleSource =
                new SingleSampleMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri, textFormat, C.TIME_UNSET);


        // Plays the video with the sideloaded subtitle.
         MergingMediaSource mergedSource =
                new MergingMediaSource(mediaSource, subtitleSource);


         // Passing false for both resetPosition and resetState keeps the current position, so the
         // video continues where it was with the subtitle added. The toast appears as soon as
         // prepare is called, not after the file has loaded.
         simpleExoPlayer.prepare(mergedSource, false, false);
        Toast.makeText(PlayMovie.this, "Subtitle Added Successfully", Toast.LENGTH_LONG).show();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1111 is the request code of the storage chooser. A cancelled pick returns a result other
        // than OK and changes nothing.
        if (requestCode == 1111 && resultCode == RESULT_OK) {

            Uri selectedFile = data.getData();

            setSelectedSubtitle(selectedFile);

        }


    }
}
