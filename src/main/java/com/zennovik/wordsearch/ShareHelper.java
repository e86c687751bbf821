package com.zennovik.wordsearch;

import android.app.Activity;
import android.content.Intent;

/**
 * Offers a plain-text message to the apps that can send it.
 */
public class ShareHelper {

	private Activity activity;

	public ShareHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Starts a chooser with the given title for a text/plain ACTION_SEND of the text.
	 */
	public void share(String title, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// Wrapping the send in a chooser asks for an app on every share instead of using a
		// remembered default.
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
