// Stand-in for ExoPlayer 2's ExtractorsFactory (stubs/): container readers handed to a media source.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
