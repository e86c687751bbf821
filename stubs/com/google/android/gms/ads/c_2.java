// Stand-in for the ad SDK (no network): an ad request, made by its builder a.
package com.google.android.gms.ads;

public class c_2 {
	private c_2() {
	}

	public static class a {
		public c_2 a() {
			return new c_2();
		}
	}
}
