// Stand-in for ExoPlayer 2's MediaSource (stubs/): something the player can be prepared with.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
