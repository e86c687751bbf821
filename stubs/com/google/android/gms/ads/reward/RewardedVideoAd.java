// Stand-in for the ad SDK (no network): the rewarded ad; a load marks it loaded.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	private boolean loaded;

	public boolean isLoaded() {
		return loaded;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		// Marked loaded at once with no listener callback, unlike the SDK, which loads
		// asynchronously.
		loaded = true;
	}
}
