// Stand-in for AppLovin's AppLovinAd (stubs/): a served ad; none is ever served here.
package com.applovin.sdk;

public interface AppLovinAd {
}
