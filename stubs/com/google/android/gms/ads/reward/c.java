// Stand-in for the ad SDK (no network): the rewarded-ad listener.
package com.google.android.gms.ads.reward;

public interface c {
	/** The user earned the reward. */
	void a(a rewardItem);

	/** A rewarded ad failed to load. */
	void a_(int errorCode);

	/** A rewarded ad has loaded. */
	void q_();

	/** A rewarded ad has opened. */
	void r_();

	/** A rewarded video has started. */
	void s_();

	/** A rewarded ad has closed. */
	void t_();

	/** The user left the app through a rewarded ad. */
	void u_();

	/** A rewarded video has completed. */
	void v_();
}
