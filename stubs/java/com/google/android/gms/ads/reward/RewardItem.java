// Stand-in for Google Mobile Ads' RewardItem (stubs/): a reward; none is ever granted here.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
