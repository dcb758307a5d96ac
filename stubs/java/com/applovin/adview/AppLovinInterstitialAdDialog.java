// Stand-in for AppLovin's AppLovinInterstitialAdDialog (stubs/): the app only holds it; nothing is shown.
package com.applovin.adview;

public class AppLovinInterstitialAdDialog {
    AppLovinInterstitialAdDialog() {
    }
}
