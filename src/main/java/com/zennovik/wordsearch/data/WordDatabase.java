/*
 * Opens the word database that ships as an app asset and draws random words from the table named
 * after the chosen language. open must run before pickRandomWords, because it sets both the
 * database handle and the table name.
 */
package com.zennovik.wordsearch.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zennovik.wordsearch.R;

@SuppressWarnings("ALL")
public class WordDatabase extends com.readystatesoftware.sqliteasset.SQLiteAssetHelper
{
    private SQLiteDatabase db;
    private Context context;
    private String tableName;

    public WordDatabase(Context context)
    {
        super(context, "wordsearch.db", null, 1);
        // A forced upgrade replaces the local copy with the bundled asset when the version number
        // rises.
        setForcedUpgrade();
        this.context = context;
    }

    public void open()
    {
        db = getReadableDatabase();
        tableName = Prefs.getString(context, context.getResources().getString(R.string.pref_key_language), "en");
    }

    public String[] pickRandomWords(int numberOfWords)
    {
        int i = 0;
        Cursor c = db.query(tableName + " Order BY RANDOM() LIMIT " + numberOfWords, new String[]{"*"}, null, null, null, null, null);
        c.moveToFirst();
        // The array is sized by the rows actually returned, which can be fewer than numberOfWords;
        // only the first column of each row is read.
        String[] selected = new String[c.getCount()];
        while (!c.isAfterLast())
        {
            selected[i] = c.getString(0);
            c.moveToNext();
            i++;
        }
        c.close();
        return selected;
    }
}
