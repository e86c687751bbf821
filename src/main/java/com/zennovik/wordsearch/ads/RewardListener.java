package com.zennovik.wordsearch.ads;

/**
 * Passes the reward item on to the game once a rewarded ad has been earned.
 */
public interface RewardListener {
    void onReward(com.google.android.gms.ads.reward.a rewardItem);
}
