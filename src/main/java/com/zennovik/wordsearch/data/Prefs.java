/*
 * Static helpers that read and write the app's default SharedPreferences, each call fetching that
 * shared instance through getPrefs.
 */
package com.zennovik.wordsearch.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

@SuppressWarnings("ALL")
public class Prefs
{
    public static int getInt(Context context, String name, int defaultVal)
    {
        return getPrefs(context).getInt(name, defaultVal);
    }

    private static SharedPreferences getPrefs(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns defaultVal when name has no stored value; for example, WordDatabase falls back to
     * "en" for the language key.
     */
    public static String getString(Context context, String name, String defaultVal)
    {
        return getPrefs(context).getString(name, defaultVal);
    }

    public static boolean getBoolean(Context context, String name, boolean defaultVal)
    {
        return getPrefs(context).getBoolean(name, defaultVal);
    }

    public static void putString(Context context, String name, String val)
    {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putString(name, val);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, without reporting failure.
        prefEditor.apply();
    }
}
