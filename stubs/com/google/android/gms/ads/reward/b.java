// Stand-in for the ad SDK (no network): the rewarded ad; a load marks it loaded.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.c_2;

public class b {
	private boolean loaded;

	public boolean a() {
		return loaded;
	}

	public void a(String adUnitId, c_2 request) {
		loaded = true;
	}
}
