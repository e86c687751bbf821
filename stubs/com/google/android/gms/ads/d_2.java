// Stand-in for the ad SDK (no network): ad sizes in dp.
package com.google.android.gms.ads;

public class d_2 {
	/** The banner, 320 x 50 dp. */
	public static final d_2 g = new d_2(320, 50);

	final int width;
	final int height;

	private d_2(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
