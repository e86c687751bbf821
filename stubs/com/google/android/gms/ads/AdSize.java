// Stand-in for the ad SDK (no network): ad sizes in dp.
package com.google.android.gms.ads;

public class AdSize {
	/** The smart banner; here it takes the phone banner's 320 x 50 dp. */
	public static final AdSize SMART_BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
