// Stand-in for ExoPlayer 2's DefaultBandwidthMeter (stubs/): nothing is transferred, so there is nothing to measure.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
}
