// Stand-in for ExoPlayer 2's SimpleExoPlayer (stubs/): keeps play/pause, playback state and position; plays nothing.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private long positionMs;

    SimpleExoPlayer() {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    // Nothing is read from the source: the player buffers, then is ready on the next pass of the
    // main looper, with no tracks and no known duration.
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (resetPosition) positionMs = 0;
        setPlaybackState(STATE_BUFFERING);
        handler.post(() -> {
            if (playbackState == STATE_BUFFERING) setPlaybackState(STATE_READY);
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        boolean wasPlaying = isPlaying();
        this.playWhenReady = playWhenReady;
        for (Player.EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, playbackState);
        reportPlaying(wasPlaying);
    }

    public int getPlaybackState() {
        return playbackState;
    }

    /**
     * The position never advances while playing, unlike ExoPlayer's; it changes only through
     * seekTo or a prepare that resets it.
     */
    public long getCurrentPosition() {
        return positionMs;
    }

    public long getDuration() {
        return C.TIME_UNSET;
    }

    public void seekTo(long positionMs) {
        this.positionMs = positionMs;
    }

    /**
     * Always empty here, whereas ExoPlayer reports the tracks of the prepared source.
     */
    public TrackGroupArray getCurrentTrackGroups() {
        return new TrackGroupArray();
    }

    // The position stays readable after release; listeners hear nothing more.
    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        playbackState = STATE_IDLE;
    }

    private boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY;
    }

    private void setPlaybackState(int state) {
        boolean wasPlaying = isPlaying();
        playbackState = state;
        for (Player.EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, state);
        reportPlaying(wasPlaying);
    }

    private void reportPlaying(boolean wasPlaying) {
        boolean playing = isPlaying();
        if (playing != wasPlaying) {
            for (Player.EventListener l : listeners) l.onIsPlayingChanged(playing);
        }
    }
}
