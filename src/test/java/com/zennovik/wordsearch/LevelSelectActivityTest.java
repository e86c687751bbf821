/*
 * Robolectric tests of the level-select screen reached from the main menu, and of the back button
 * and banner slots shared by the menu, level-select and puzzle screens. Activities are built and
 * set up directly. follow checks the intent an activity last started and builds the target from
 * that intent. open waits for a puzzle board to become visible, because the words load in the
 * background. Host.run advances the main looper so that delayed work has finished before the
 * assertions.
 */
package com.zennovik.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zennovik.wordsearch.puzzle.PuzzleActivity;
import com.zennovik.wordsearch.puzzle.WSLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectActivityTest {

	/**
	 * This consumes the activity's next started intent and fails if it names another class. The
	 * intent is passed on, so its extras reach the new activity.
	 */
	private static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** A screen once it shows; a puzzle once its words are loaded. */
	private static Activity open(Class<? extends Activity> screen) throws InterruptedException {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		View board = activity.findViewById(R.id.game_board);
		// Only screens with a game board wait; other screens return straight after setup.
		if (board != null)
			Host.waitUntilShown(board);
		return activity;
	}

	private static View banner(Activity activity) {
		// The banner is the first child of the bottom ad container.
		return ((ViewGroup) activity.findViewById(R.id.bottomAd)).getChildAt(0);
	}

	@Test
	public void playListsElevenSizesAndATapOpensThatPuzzle() throws Exception {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		menu.findViewById(R.id.playBtn).performClick();
		LevelSelectActivity levels = follow(menu, LevelSelectActivity.class);
		GridView grid = levels.findViewById(R.id.grid);
		assertEquals(11, grid.getAdapter().getCount());
		assertEquals("5 x 5", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.textView)).getText());
		assertEquals("15 x 15", ((TextView) grid.getAdapter().getView(10, null, grid).findViewById(R.id.textView)).getText());

		// The click sound is reported loaded before the tap, so the tap's play is recorded; the
		// second call afterwards reads what was played.
		Host.sounds();
		// Sizes run from 5 x 5 upward, so position 3 is 8 x 8.
		grid.performItemClick(null, 3, 3);
		assertTrue(Host.sounds().wasResourcePlayed(R.raw.click));
		// Only the column count is stored, as a string.
		assertEquals("8", PreferenceManager.getDefaultSharedPreferences(levels).getString(levels.getString(R.string.pref_key_grid_size), null));
		PuzzleActivity puzzle = follow(levels, PuzzleActivity.class);
		WSLayout board = puzzle.findViewById(R.id.game_board);
		Host.waitUntilShown(board);
		assertEquals(8, board.getNumColumns());
		assertEquals(8, board.getNumRows());
	}

	@Test
	public void backShowsALoadedInterstitialAndClosesAfterIt() throws Exception {
		for (Class<? extends Activity> screen : Arrays.asList(LevelSelectActivity.class, PuzzleActivity.class)) {
			Activity activity = open(screen);
			// One second of main-thread time lets the interstitial load; without it, back closes
			// the screen at once, as the next test shows.
			Host.run(1000);
			activity.onBackPressed();
			Dialog ad = ShadowDialog.getLatestDialog();
			assertTrue(ad.isShowing());
			assertFalse(activity.isFinishing());
			ad.dismiss();
			// Running the looper for zero time handles the posted work after dismissal, and that
			// work finishes the activity.
			Host.run(0);
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void backWithNoInterstitialLoadedGoesBack() {
		LevelSelectActivity activity = Robolectric.buildActivity(LevelSelectActivity.class).setup().get();
		activity.onBackPressed();
		// The looper has not run, so no interstitial exists and no dialog is shown.
		assertTrue(ShadowDialog.getLatestDialog() == null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bannerSlotsShowOnceTheirBannersLoaded() throws Exception {
		for (Class<? extends Activity> screen : Arrays.asList(MainMenuActivity.class, LevelSelectActivity.class, PuzzleActivity.class)) {
			Activity activity = open(screen);
			// The slot stays gone until its banner loads during the second of looper time.
			assertEquals(View.GONE, banner(activity).getVisibility());
			Host.run(1000);
			assertEquals(View.VISIBLE, banner(activity).getVisibility());
			assertTrue(banner(activity).getHeight() > 0);
		}
	}
}
