package com.zennovik.wordsearch.puzzle;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zennovik.wordsearch.R;
import com.zennovik.wordsearch.data.Prefs;

import java.text.Collator;
import java.util.Locale;

/**
 * An object that represents a word in a puzzle.
 *
 */
public class Word implements Parcelable, Comparable<Object> {

    public static final Parcelable.Creator<Word> CREATOR = new Parcelable.Creator<Word>() {

		@Override
		public Word createFromParcel(Parcel source) {
			return new Word(source);
		}
        @Override
		public Word[] newArray(int size) {
			return new Word[size];
		}

	};

	/**
	 * Not written to the parcel; words rebuilt from a Parcel have a null context until
	 * PuzzleActivity rebuilds them with one; until then equals takes substrings as not allowed.
	 */
	private Context context;
    private int row;
	private int column;
	private String word;
	private Direction direction;
	private int score;

	/**
	 * Constructor
	 *
	 * @param in parcel representing the word object
	 */
	public Word(Parcel in){
		word = in.readString();
		row = in.readInt();
		column = in.readInt();
		// The direction is stored by enum name, so renaming a Direction constant breaks parcels
		// written with the old name.
		direction = Direction.valueOf(in.readString());
		score = in.readInt();
	}

	/**
	 * Constructor
	 *
	 * @param word word string
	 * @param row starting row coordinates of the word
     * @param column starting column coordinates of the word
	 * @param direction
	 */
	public Word(String word, int row, int column, Direction direction, Context context) {
		this.word = word;
		this.row = row;
		this.column = column;
		this.direction = direction;
		this.context = context;
	}

    /**
	 * Get this word's score.
	 *
	 * @return score value of the word
	 */
	public int getScore() {
		return score;
	}

	/**
	 *
     * @param word Word
	 * @return integer representing the result of comparing two words for sort purposes
     */
	public int compareWords(Word word) {
		Locale locale;
		try {
			// Falls back to English when the preference cannot be read or no context was set (a
			// parcelled word has none, so this throws and is caught).
			locale = new Locale(Prefs.getString(context, context.getResources().getString(R.string.pref_key_language), "en"));
		} catch (Exception e) {
			locale = Locale.ENGLISH;
		}
		Collator collator = Collator.getInstance(locale);
        // Both sides are lowercased in the chosen locale before collation, so case never affects
        // the order.
        return collator.compare(this.word.toLowerCase(locale), word.getWord().toLowerCase(locale));
    }

    /**
	 * Set the score for this word.
	 *
	 * @param score
	 */
	public void setScore(int score) {
		this.score = score;
	}

    /**
	 * Get word.
	 *
	 * @return the word
	 */
	public String getWord() {
		return word;
	}

	/**
	 * Get starting row coordinate for this word.
	 *
	 * @return the row
	 */
	public int getRow() {
		return row;
	}
	@Override
	public int compareTo(Object o) {
		// Throws ClassCastException if given anything but a Word.
		return compareWords((Word) o);
	}

    /**
	 * Get starting column coordinate for this word.
	 *
	 * @return the column
	 */
	public int getColumn() {
		return column;
	}

    @Override
	public int describeContents() {
		return 0;
	}

    /**
	 * Get this word's direction.
	 *
	 * @return the direction
	 */
	public Direction getDirection() {
		return direction;
	}

    @Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Word that = (Word) obj;
        // Reversing the other word lets a word placed backwards count as equal to its forward
        // spelling, whatever its position.
        String reverseThat = new StringBuilder(that.word).reverse().toString();

		if (this.word.equals(reverseThat)) {
			return true;
		}
		// Unless substrings are allowed (never without a context), overlapping words count as equal
		if (context == null || !Prefs.getBoolean(context, context.getResources().getString(R.string.pref_allow_substring), false)) {
			if (this.word.indexOf(that.word) > -1) {
				return true;
			}
			if (that.word.indexOf(this.word) > -1) {
				return true;
			}
			if (this.word.indexOf(reverseThat) > -1) {
				return true;
			}
			if (that.word.indexOf(new StringBuilder(this.word).reverse().toString()) > -1) {
				return true;
			}
		}
		if (column != that.column) {
			return false;
		}
		if (direction != that.direction) {
			return false;
		}
		if (row != that.row) {
			return false;
		}
		if (word == null) {
			if (that.word != null) {
				return false;
			}
		} else if (!word.equals(that.word)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// A constant hash puts every word in one bucket; equals here goes beyond field equality,
		// so no field-based hash would stay consistent with it.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here must match the Parcel constructor's read order.
		dest.writeString(word);
		dest.writeInt(row);
		dest.writeInt(column);
		dest.writeString(direction.name());
		dest.writeInt(score);
	}

}
