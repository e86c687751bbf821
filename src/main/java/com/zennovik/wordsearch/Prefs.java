/*
 * Reads and writes string settings in one private preferences file named after the package. apply
 * updates the in-memory values at once and writes them to disk in the background.
 */
package com.zennovik.wordsearch;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("com.zennovik.wordsearch", Context.MODE_PRIVATE);
	}

	public static String getStringPref(Context context, String key, String defaultValue) {
		return getPrefs(context).getString(key, defaultValue);
	}

	public static void putStringPref(Context context, String key, String value) {
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putString(key, value);
		editor.apply();
	}
}
