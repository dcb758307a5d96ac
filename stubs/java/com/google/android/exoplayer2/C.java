// Stand-in for ExoPlayer 2's C (stubs/): shared constants.
package com.google.android.exoplayer2;

public final class C {
    // "No time known"
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}
