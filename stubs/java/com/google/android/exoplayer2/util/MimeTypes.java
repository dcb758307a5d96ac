// Stand-in for ExoPlayer 2's MimeTypes (stubs/): the MIME type names the app uses.
package com.google.android.exoplayer2.util;

public final class MimeTypes {
    public static final String APPLICATION_SUBRIP = "application/x-subrip";

    private MimeTypes() {
    }
}
