// Stand-in for ExoPlayer 2's ExoPlaybackException (stubs/): a playback failure.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
}
