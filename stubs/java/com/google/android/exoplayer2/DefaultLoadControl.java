// Stand-in for ExoPlayer 2's DefaultLoadControl (stubs/): the default buffering policy (nothing is buffered here).
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
}
