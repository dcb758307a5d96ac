// Stand-in for Facebook Audience Network's AdView (stubs/): an empty banner view; nothing ever loads.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    // No ad is served and no listener can be attached here, so the banner stays empty.
    public void loadAd() {
    }
}
