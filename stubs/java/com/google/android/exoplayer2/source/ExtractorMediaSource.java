// Stand-in for ExoPlayer 2's ExtractorMediaSource (stubs/): nothing is read.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public class ExtractorMediaSource implements MediaSource {
    /**
     * The handler and listener are dropped, so no load events are reported.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
    }

    public interface EventListener {
    }
}
