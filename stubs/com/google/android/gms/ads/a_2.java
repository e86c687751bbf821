// Stand-in for the ad SDK (no network): the ad listener, every callback a no-op.
package com.google.android.gms.ads;

public abstract class a_2 {
	/** An ad has loaded. */
	public void a() {
	}

	/** An ad failed to load. */
	public void a(int errorCode) {
	}

	/** An ad has opened. */
	public void b() {
	}

	/** An ad has closed. */
	public void c() {
	}

	/** The user left the app through an ad. */
	public void d() {
	}
}
