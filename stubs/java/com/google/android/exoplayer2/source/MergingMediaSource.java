// Stand-in for ExoPlayer 2's MergingMediaSource (stubs/): holds the sources played together.
package com.google.android.exoplayer2.source;

public class MergingMediaSource implements MediaSource {
    final MediaSource[] mediaSources;

    public MergingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources;
    }
}
