/*
 * Robolectric tests of the puzzle screen, run with native graphics so the board's drawing can be
 * read back as pixels. Each test stores a grid size preference, builds PuzzleActivity, and waits
 * in show until the board becomes visible, keeping the controller for the recreation tests. Words
 * are located by computing their cells from start, direction and length. centre repeats the
 * board's square-cell layout, so a drag between two cell centres selects exactly that line. The
 * activity's letters are read by reflection.
 */
package com.zennovik.wordsearch.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zennovik.wordsearch.Host;
import com.zennovik.wordsearch.LevelSelectActivity;
import com.zennovik.wordsearch.R;
import com.zennovik.wordsearch.data.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleActivityTest {

	private ActivityController<PuzzleActivity> controller;

	/**
	 * Writes through Prefs into the application context, from which the activity reads when it is
	 * built.
	 */
	private static void setPreference(int key, String value) {
		Context context = RuntimeEnvironment.getApplication();
		Prefs.putString(context, context.getString(key), value);
	}

	/** A puzzle of the size level select stored, once its words are loaded. */
	private PuzzleActivity play(int size) throws InterruptedException {
		setPreference(R.string.pref_key_grid_size, "" + size);
		return show(Robolectric.buildActivity(PuzzleActivity.class).setup());
	}

	private PuzzleActivity show(ActivityController<PuzzleActivity> started) throws InterruptedException {
		controller = started;
		Host.waitUntilShown(controller.get().findViewById(R.id.game_board));
		// Sounds are marked loaded only after the board shows, so later plays of any sound are
		// recorded.
		Host.sounds();
		return controller.get();
	}

	private static List<Word> listed(PuzzleActivity activity) {
		ListAdapter adapter = ((GridView) activity.findViewById(R.id.grd_word_list)).getAdapter();
		List<Word> words = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++)
			words.add((Word) adapter.getItem(i));
		return words;
	}

	private static char[][] letters(PuzzleActivity activity) {
		// Reads the activity's private letters field by name, so the field must keep that name.
		return ReflectionHelpers.getField(activity, "letters");
	}

	private static String text(PuzzleActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int seconds(String time) {
		// Parses "mm:ss" into seconds; for example, "01:05" gives 65.
		return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
	}

	/** The cells of a word from its first letter to its last, as {row, column}. */
	private static int[][] cells(Word word) {
		Direction d = word.getDirection();
		int[][] cells = new int[word.getWord().length()][];
		// Steps one cell per letter using the same north/south and west/east rule the board uses,
		// so diagonals move on both axes.
		for (int i = 0; i < cells.length; i++)
			cells[i] = new int[]{word.getRow() + (d.isNorth() ? -i : d.isSouth() ? i : 0),
					word.getColumn() + (d.isWest() ? -i : d.isEast() ? i : 0)};
		return cells;
	}

	/** The centre of a cell on the board, as the board lays out its square cells. */
	private static float[] centre(View board, int size, int[] cell) {
		// The board's cell side is the smaller dimension divided by the size. On a 600 x 700 board
		// with size 6, the side is 100 and y is offset by 50, so cell {2, 3} is centred at (350,
		// 300).
		float side = Math.min(board.getWidth(), board.getHeight()) / (float) size;
		return new float[]{(board.getWidth() - side * size) / 2 + (cell[1] + 0.5f) * side,
				(board.getHeight() - side * size) / 2 + (cell[0] + 0.5f) * side};
	}

	private static void select(PuzzleActivity activity, int size, int[] from, int[] to) {
		View board = activity.findViewById(R.id.game_board);
		float[] a = centre(board, size, from);
		float[] b = centre(board, size, to);
		Host.drag(board, a[0], a[1], b[0], b[1]);
	}

	private static void find(PuzzleActivity activity, int size, Word word, boolean backwards) {
		int[][] cells = cells(word);
		int[] first = cells[0], last = cells[cells.length - 1];
		// Dragging from the last letter to the first checks that a word also counts when it is
		// selected in reverse.
		select(activity, size, backwards ? last : first, backwards ? first : last);
	}

	private static boolean struckThrough(PuzzleActivity activity, int position) {
		GridView list = activity.findViewById(R.id.grd_word_list);
		TextView row = (TextView) list.getAdapter().getView(position, null, list);
		// A found word's list entry is shown with strike-through text, which this reads from the
		// paint flags.
		return (row.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
	}

	@Test
	public void newBoardListsTheWordsOnItWithCounterAndTimes() throws Exception {
		PuzzleActivity activity = play(6);
		char[][] letters = letters(activity);
		assertEquals(6, letters.length);
		assertEquals(6, letters[0].length);
		List<Word> words = listed(activity);
		assertFalse(words.isEmpty());
		for (int i = 0; i < words.size(); i++) {
			StringBuilder onBoard = new StringBuilder();
			for (int[] cell : cells(words.get(i)))
				onBoard.append(letters[cell[0]][cell[1]]);
			assertEquals(words.get(i).getWord(), onBoard.toString());
			if (i > 0)
				assertTrue(words.get(i - 1).getWord().compareTo(words.get(i).getWord()) < 0);
		}
		assertEquals("0/" + words.size(), text(activity, R.id.counter));
		// The best time shown is a limit of 12 seconds per word; for example, 7 words give 84
		// seconds, shown as "01:24".
		int limit = words.size() * 12;
		assertEquals(String.format("%02d:%02d", limit / 60, limit % 60), text(activity, R.id.bestTime));
		int before = seconds(text(activity, R.id.onTimer));
		Host.run(3000);
		// Three seconds of looper time must move the timer by exactly three.
		assertEquals(before + 3, seconds(text(activity, R.id.onTimer)));
	}

	@Test
	public void wordsFoundFromEitherEndAreMarkedAndAWrongLineChangesNothing() throws Exception {
		PuzzleActivity activity = play(6);
		List<Word> words = listed(activity);
		View board = activity.findViewById(R.id.game_board);
		// A two-cell line from the corner is expected to match no listed word, so both the counter
		// and the sound stay unchanged.
		select(activity, 6, new int[]{0, 0}, new int[]{0, 1});
		assertEquals("0/" + words.size(), text(activity, R.id.counter));
		assertFalse(Host.sounds().wasResourcePlayed(R.raw.word_found));

		find(activity, 6, words.get(0), false);
		assertEquals("1/" + words.size(), text(activity, R.id.counter));
		assertTrue(struckThrough(activity, 0));
		assertTrue(Host.sounds().wasResourcePlayed(R.raw.word_found));
		Bitmap picture = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
		board.draw(new Canvas(picture));
		int[][] cells = cells(words.get(0));
		float[] a = centre(board, 6, cells[0]);
		float[] b = centre(board, 6, cells[1]);
		// The point halfway between the first two cells lies on a cell boundary where no glyph is
		// drawn, so a non-white pixel there shows that the mark bar covers it.
		assertNotEquals(Color.WHITE, picture.getPixel((int) (a[0] + b[0]) / 2, (int) (a[1] + b[1]) / 2));

		find(activity, 6, words.get(1), true);
		assertEquals("2/" + words.size(), text(activity, R.id.counter));
		assertTrue(struckThrough(activity, 1));
	}

	@Test
	public void lastWordShowsCongratulationsThenReplayAndChangeLevel() throws Exception {
		PuzzleActivity activity = play(5);
		List<Word> words = listed(activity);
		// Two seconds pass first so the timer shows a non-zero time before the words are found.
		Host.run(2000);
		for (Word word : words)
			find(activity, 5, word, false);
		// One more second lets the congratulation view appear after the last word.
		Host.run(1000);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.congrateView).getVisibility());
		// The congratulation panel repeats the final timer and the best time.
		assertEquals(text(activity, R.id.onTimer), text(activity, R.id.yourTimeInfo));
		assertEquals(text(activity, R.id.bestTime), text(activity, R.id.bestTimeInfo));
		assertTrue(Host.sounds().wasResourcePlayed(R.raw.congrat));

		activity.findViewById(R.id.rePlayBtn).performClick();
		// The second and a half lets the replay hide the panel and reset the counter and board.
		Host.run(1500);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.congrateView).getVisibility());
		assertTrue(text(activity, R.id.counter).startsWith("0/"));
		assertTrue(activity.findViewById(R.id.game_board).isEnabled());

		activity.findViewById(R.id.changeLevelBtn).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LevelSelectActivity.class.getName(), next.getComponent().getClassName());
	}
	/** The board after recreation keeps the placed and found words, and play goes on. */
	private void assertSameGame(PuzzleActivity restored, List<Word> words) {
		List<Word> again = listed(restored);
		assertEquals(words.size(), again.size());
		for (int i = 0; i < words.size(); i++) {
			assertEquals(words.get(i).getWord(), again.get(i).getWord());
			assertEquals(words.get(i).getRow(), again.get(i).getRow());
			assertEquals(words.get(i).getColumn(), again.get(i).getColumn());
			assertEquals(words.get(i).getDirection(), again.get(i).getDirection());
		}
		// The word found before recreation must still be counted and struck through.
		assertEquals("1/" + words.size(), text(restored, R.id.counter));
		assertTrue(struckThrough(restored, 0));
		// Finding another word proves the restored board still takes selections.
		find(restored, 6, again.get(1), false);
		assertEquals("2/" + words.size(), text(restored, R.id.counter));
	}

	private PuzzleActivity playWithOneFound() throws InterruptedException {
		PuzzleActivity activity = play(6);
		// At least two words are needed, because assertSameGame goes on to find the second.
		assertTrue(listed(activity).size() > 1);
		find(activity, 6, listed(activity).get(0), false);
		return activity;
	}

	@Test
	public void rotationKeepsTheGame() throws Exception {
		List<Word> words = listed(playWithOneFound());
		// recreate destroys and rebuilds the activity as a configuration change would, passing the
		// saved state along.
		controller.recreate();
		assertSameGame(show(controller), words);
	}

	@Test
	public void restoreFromAParcelledStateKeepsTheGame() throws Exception {
		List<Word> words = listed(playWithOneFound());
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		Parcel parcel = Parcel.obtain();
		parcel.writeBundle(state);
		parcel.setDataPosition(0);
		// Writing the bundle to a Parcel and reading it back forces each Word through its
		// parcelling, unlike a rotation, which can keep objects in memory.
		Bundle restored = parcel.readBundle(getClass().getClassLoader());
		parcel.recycle();
		// The restored "solution" list's first entry must equal one of the listed words.
		assertTrue(words.contains(restored.<Word>getParcelableArrayList("solution").get(0)));
		assertSameGame(show(Robolectric.buildActivity(PuzzleActivity.class).setup(restored)), words);
	}

	@Test
	public void wordsRunUpAndLeftToTheEdge() throws Exception {
		boolean reached = false;
		// Boards are random, so up to ten boards are tried until a word going north ends on the
		// top row or a word going west ends on the left column.
		for (int i = 0; i < 10 && !reached; i++) {
			for (Word word : listed(play(5))) {
				int[][] cells = cells(word);
				int[] last = cells[cells.length - 1];
				reached |= (word.getDirection().isNorth() && last[0] == 0) || (word.getDirection().isWest() && last[1] == 0);
			}
		}
		assertTrue(reached);
	}

	@Test
	public void cellsNoWordUsesGetVariedLetters() throws Exception {
		// With only 3 words on a 10 x 10 board most cells are filler, and the filler must use more
		// than one distinct letter.
		setPreference(R.string.pref_key_num_words_to_select, "3");
		PuzzleActivity activity = play(10);
		boolean[][] used = new boolean[10][10];
		for (Word word : listed(activity))
			for (int[] cell : cells(word))
				used[cell[0]][cell[1]] = true;
		Set<Character> unused = new HashSet<>();
		char[][] letters = letters(activity);
		for (int r = 0; r < 10; r++)
			for (int c = 0; c < 10; c++)
				if (!used[r][c])
					unused.add(letters[r][c]);
		assertTrue(unused.size() > 1);
	}

	@Test
	public void boardStaysSquare() throws Exception {
		// The board's parent is the container expected to keep a square shape.
		View square = (View) play(6).findViewById(R.id.game_board).getParent();
		assertTrue(square.getWidth() > 0);
		assertEquals(square.getWidth(), square.getHeight());
	}
}
