// Stand-in for ExoPlayer 2's MergingMediaSource (stubs/): sources played together; nothing is read.
package com.google.android.exoplayer2.source;

public class MergingMediaSource implements MediaSource {
    public MergingMediaSource(MediaSource... mediaSources) {
    }
}
