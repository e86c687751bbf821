/*
 * Callback that receives the reward item earned from a rewarded video.
 */
package com.zennovik.wordsearch.ads;

import com.google.android.gms.ads.reward.RewardItem;

public interface RewardListener {
    void onReward(RewardItem rewardItem);
}
