package com.zennovik.wordsearch.puzzle;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zennovik.wordsearch.R;
import com.zennovik.wordsearch.data.Prefs;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Adapter for the list of words for the puzzle.
 *
 */
public class WordListAdapter extends BaseAdapter implements ListAdapter {
	/**
	 * context.
	 */
	private Context context;
	/**
	 * Set of words found so far.
	 */
	private Set<Word> found;
	/**
	 * List of words to display
	 */
	private List<Word> words;

	private Locale locale;

	/**
	 * Constructor.
	 *
	 * @param context
	 * @param words
	 */
	public WordListAdapter(Context context, List<Word> words) {
		super();
		this.context = context;
		this.words = words;
		found = new HashSet<Word>();
        String pref = Prefs.getString(this.context, this.context.getString(R.string.pref_key_language), "en");
		// The locale is read once at construction; a later language change takes effect only with
		// a new adapter.
		locale = new Locale(pref);
    }

    /**
	 * Indicates that a word has been found.
	 *
	 * @param word Word object
     */
	public void markFound(Word word) {
		found.add(word);
		notifyDataSetChanged();
	}
	/**
	 * Indicates that all words have been found (usually after game has been solved).
	 *
	 * @param foundWords Set of Word objects
     */
	public void markAllFound(final Set<Word> foundWords) {
		// Unlike markFound this does not notify, so the list only redraws when the caller triggers
		// a refresh.
		found.addAll(foundWords);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Every row is disabled, so rows can't be selected or clicked.
		return false;
	}

	@Override
	public int getCount() {
		return words.size();
	}

	@Override
	public Object getItem(int position) {
		return words.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.word_item, null);
		}
		Word word = (Word) getItem(position);
        TextView wordView = (TextView) v.findViewById(R.id.txt_word);
		// Row views are kept non-focusable so they never take focus away from the rest of the
		// screen.
		v.setFocusable(false);
        wordView.setFocusable(false);
        String toDisplay = word.getWord().toLowerCase(locale);
		// Capitalises only the first character; an empty word would make substring(0, 1) throw.
		toDisplay = toDisplay.substring(0, 1).toUpperCase(locale) + toDisplay.substring(1);
        wordView.setText(toDisplay);

		final int flags;
		// Lookup goes through Word.equals, so a word that merely overlaps, or reverses, a found
		// word also shows as found.
		if (!found.contains(word)) {
			wordView.setTypeface(Typeface.DEFAULT_BOLD);
			// Both branches set the strike-through flag explicitly, because recycled views may
			// carry the flag from an earlier row.
			flags = wordView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG;
		} else {
			wordView.setTypeface(Typeface.DEFAULT);
			flags = wordView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG;
		}
		wordView.setPaintFlags(flags);
		return v;
	}
}
