// Stand-in for the ad SDK (no network): the reward item of a rewarded ad.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
