// Stand-in for ExoPlayer 2's TrackGroup (stubs/): the formats of one group of tracks. The stand-in plays no media, so none is made.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

public final class TrackGroup {
    private TrackGroup() {
    }

    public Format getFormat(int index) {
        throw new IndexOutOfBoundsException(String.valueOf(index));
    }
}
