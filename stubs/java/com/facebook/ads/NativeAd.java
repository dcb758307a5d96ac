// Stand-in for Facebook Audience Network's NativeAd (stubs/): never loaded, so it carries no ad data.
package com.facebook.ads;

import android.view.View;

import java.util.List;

public class NativeAd {
    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    // With no ad there are no clicks or impressions to track.
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIcon, List<View> clickableViews) {
    }

    public void unregisterView() {
    }
}
