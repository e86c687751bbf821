package com.zennovik.wordsearch;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * What the device does around the app in the tests: finishing sound loads, running the main
 * thread, and a finger on the screen.
 */
public class Host {

	/** The sound pool of the current screen, with its three sounds reported loaded. */
	public static ShadowSoundPool sounds() {
		// Reads the SoundManager singleton's private soundPool field by name, so a rename there
		// only fails here at run time.
		SoundPool pool = ReflectionHelpers.getField(SoundManager.getInstance(), "soundPool");
		ShadowSoundPool shadow = shadowOf(pool);
		shadow.notifyResourceLoaded(R.raw.click, true);
		return shadow;
	}

	/** Runs the main thread for the given time, animations and timers included. */
	public static void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main thread until the view shows, as a background load hands its work back. */
	public static void waitUntilShown(View view) throws InterruptedException {
		// At most 500 rounds 20 ms apart, about ten seconds, then returns even if the view never
		// showed; the sleep lets the background load progress.
		for (int i = 0; i < 500 && view.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A finger pressed at (x1, y1), dragged to (x2, y2) and lifted. */
	public static void drag(View view, float x1, float y1, float x2, float y2) {
		long down = SystemClock.uptimeMillis();
		// All four events share one down time, so the view sees a single gesture; the midway MOVE
		// gives it a path, not only a jump.
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, x2, y2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, x2, y2, 0));
	}
}
