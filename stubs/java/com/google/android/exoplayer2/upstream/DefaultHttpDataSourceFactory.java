// Stand-in for ExoPlayer 2's DefaultHttpDataSourceFactory (stubs/): holds the user agent; nothing is fetched.
package com.google.android.exoplayer2.upstream;

public class DefaultHttpDataSourceFactory implements DataSource.Factory {
    final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }
}
