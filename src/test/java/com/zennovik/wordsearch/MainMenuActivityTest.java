/*
 * Robolectric tests of the main menu: theme choice, share, rate, the rating prompt, and exiting
 * with back. Theme is checked twice: through the tag of the checked radio button, and through the
 * colorPrimary the activity's theme resolves to. The rating-prompt tests have Robolectric
 * instrument the app's own package so that its time reads follow the shadow clock. They count
 * launches and hours across separate activity builds, relying on what earlier launches stored in
 * the same test.
 */
package com.zennovik.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	/**
	 * Both rate paths must open this store URI.
	 */
	private static final String STORE = "market://details?id=com.zennovik.wordsearch";

	private static MainMenuActivity launch() {
		return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
	}

	/**
	 * value.data holds the resolved colour int, which is compared with the colour resources.
	 */
	private static int primaryColour(Activity activity) {
		TypedValue value = new TypedValue();
		activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
		return value.data;
	}

	private static String checkedTheme(Activity activity) {
		RadioGroup group = activity.findViewById(R.id.radioGroup);
		// Each theme button's tag holds the theme name, such as "Blue".
		return (String) activity.findViewById(group.getCheckedRadioButtonId()).getTag();
	}

	private static RadioButton themeButton(Activity activity, String name) {
		return ((ViewGroup) activity.findViewById(R.id.radioGroup)).findViewWithTag(name);
	}

	@Test
	public void opensBlueWithItsMenu() {
		MainMenuActivity activity = launch();
		assertEquals("Blue", checkedTheme(activity));
		assertEquals(activity.getColor(R.color.blue), primaryColour(activity));
		// There is one radio button for each of twelve themes.
		assertEquals(12, ((ViewGroup) activity.findViewById(R.id.radioGroup)).getChildCount());
		TextView policy = activity.findViewById(R.id.privacyPolicy);
		// The privacy text carries exactly one link span.
		assertEquals(1, ((Spanned) policy.getText()).getSpans(0, policy.length(), URLSpan.class).length);
		assertNotNull(activity.findViewById(R.id.playBtn));
		assertNotNull(activity.findViewById(R.id.shareBtn));
		assertNotNull(activity.findViewById(R.id.rateItBtn));
	}

	@Test
	public void checkingRedRecreatesTheMenuAndLaterScreensRed() {
		ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
		themeButton(controller.get(), "Red").performClick();
		// Idling runs the recreation the click posted; controller.get then returns the recreated
		// menu.
		shadowOf(Looper.getMainLooper()).idle();
		MainMenuActivity recreated = controller.get();
		assertEquals("Red", checkedTheme(recreated));
		assertEquals(recreated.getColor(R.color.red), primaryColour(recreated));
		// A level select built afterwards is also red, so the choice is stored and is not only
		// applied to the menu.
		assertEquals(recreated.getColor(R.color.red), primaryColour(Robolectric.buildActivity(LevelSelectActivity.class).setup().get()));
		// A fresh menu launch starts with Red already checked.
		assertEquals("Red", checkedTheme(launch()));
	}

	@Test
	public void shareOpensAChooserForTheInvitation() {
		MainMenuActivity activity = launch();
		activity.findViewById(R.id.shareBtn).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the ACTION_SEND intent that ShareHelper builds, with "Share via" as
		// its title.
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Word Search"));
	}

	@Test
	public void rateOpensTheStorePage() {
		MainMenuActivity activity = launch();
		activity.findViewById(R.id.rateItBtn).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(STORE, intent.getDataString());

		// With checkActivities on, starting an intent that no installed activity handles fails.
		// The second click must therefore start nothing, and the test going on shows that the
		// failure does not reach the caller.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.findViewById(R.id.rateItBtn).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	@Config(instrumentedPackages = "com.zennovik.wordsearch")
	public void ratingPromptComesFromTheThirdLaunchUntilNoThanks() {
		launch();
		// The 72 hours have passed, but this is only the second launch, so no prompt appears; the
		// third launch below brings it.
		ShadowSystemClock.advanceBy(Duration.ofHours(72));
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		launch();
		AlertDialog later = ShadowAlertDialog.getLatestAlertDialog();
		// The wait button closes the prompt without stopping it, so the next launch shows a new
		// one.
		later.findViewById(R.id.waitBtn).performClick();
		assertFalse(later.isShowing());

		MainMenuActivity activity = launch();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate != later && rate.isShowing());
		// Rating from the prompt opens the same store page as the rate button.
		rate.findViewById(R.id.rateBtn).performClick();
		assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());

		launch();
		AlertDialog forget = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(forget != rate);
		// After the forget button, the next launch shows no dialog, so the latest dialog is still
		// this one.
		forget.findViewById(R.id.forgetBtn).performClick();
		launch();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == forget);
	}

	@Test
	@Config(instrumentedPackages = "com.zennovik.wordsearch")
	public void ratingPromptWaits72HoursAfterTheFirstLaunch() {
		launch();
		launch();
		// Three launches have happened, but only 71 hours, which is too soon; one more hour
		// reaches 72.
		ShadowSystemClock.advanceBy(Duration.ofHours(71));
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		ShadowSystemClock.advanceBy(Duration.ofHours(1));
		MainMenuActivity activity = launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());

		// The dialog closes on rate even when no store activity can be started.
		shadowOf(activity.getApplication()).checkActivities(true);
		dialog.findViewById(R.id.rateBtn).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backTwiceWithinFourSecondsExits() {
		MainMenuActivity activity = launch();
		activity.onBackPressed();
		// The first back press only shows a toast; a second press right after finishes the
		// activity.
		assertEquals("Press once again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
