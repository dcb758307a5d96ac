// Stand-in for ExoPlayer 2's TrackSelector (stubs/): picks which tracks play.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
