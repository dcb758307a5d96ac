// Stand-in for FullScreenVideoWebView (stubs/): a plain WebView, which is all the app uses of it.
package com.gurudev.fullscreenvideowebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class FullScreenVideoWebView extends WebView {

    public FullScreenVideoWebView(Context context) {
        super(context);
    }

    public FullScreenVideoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
