// Stand-in for ExoPlayer 2's DataSource (stubs/): where media bytes would come from, and its factory type.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
