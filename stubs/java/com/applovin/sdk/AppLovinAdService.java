// Stand-in for AppLovin's AppLovinAdService (stubs/): nothing ever loads; a load reports no fill.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    AppLovinAdService() {
    }

    // No ad is served: the listener hears AppLovin's no-fill code (204) on the main looper.
    public void loadNextAd(AppLovinAdSize adSize, AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.failedToReceiveAd(204));
    }
}
