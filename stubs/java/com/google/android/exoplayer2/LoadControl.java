// Stand-in for ExoPlayer 2's LoadControl (stubs/): buffering policy handed to the player.
package com.google.android.exoplayer2;

public interface LoadControl {
}
