// Stand-in for ExoPlayer 2's TransferListener (stubs/): hears about data transfers (there are none here).
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
