// Stand-in for ExoPlayer 2's BandwidthMeter (stubs/): estimates bandwidth.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
