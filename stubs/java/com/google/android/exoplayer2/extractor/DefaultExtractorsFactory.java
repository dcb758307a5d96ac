// Stand-in for ExoPlayer 2's DefaultExtractorsFactory (stubs/): the default container readers (nothing is read here).
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory implements ExtractorsFactory {
}
