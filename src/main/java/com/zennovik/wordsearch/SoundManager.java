/*
 * Holds one process-wide SoundPool with the click, word-found and congratulation sounds, keyed by
 * the public ids. getInstance returns null until init has run, and each screen calls init on
 * create. Volume is fixed when the instance is built, as the music stream's current level over its
 * maximum; 6 of 15 gives 0.4 on both channels.
 */
package com.zennovik.wordsearch;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

public class SoundManager {
	public static final int CLICK_ID = 1;
	public static final int WORD_FOUND_ID = 2;
	public static final int CONGRAT = 3;

	private static SoundManager instance;

	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundIds;
	private static final String logTag = SoundManager.class.toString();

	private float volume;
	int priority = 1;
	int loop = 0;
	float rate = 1.0f;
	/**
	 * Set by the first load-complete callback; until then playSound does nothing.
	 */
	boolean soundsLoaded = false;
	
	private int currentStreamId;

	private SoundManager(Activity activity) {
		Context context = activity.getBaseContext();
		
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		float actual = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volume = actual / maxVolume;

		// Lets the hardware volume keys adjust the music stream these sounds play on.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Build SoundPool
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
						soundsLoaded = true;
					}
				});

		// preload soundList
		soundIds = new HashMap<Integer, Integer>();
		// Maps each public id to the sample id SoundPool returns; playSound looks the id up here.
		soundIds.put(CLICK_ID, soundPool.load(context, R.raw.click, 1));
		soundIds.put(WORD_FOUND_ID, soundPool.load(context, R.raw.word_found, 1));
		soundIds.put(CONGRAT, soundPool.load(context, R.raw.congrat, 1));
	}

	public static SoundManager getInstance() {
		return instance;
	}

	/**
	 * Each call builds a new pool and reloads every sound, replacing the previous instance and
	 * releasing its pool.
	 */
	public static void init(Activity activity) {
		if (instance != null)
			instance.soundPool.release();
		instance = new SoundManager(activity);
	}

	// Play sound
	public void playSound(int soundId) {
		if (soundsLoaded) {
			Log.i(logTag, "!!!!!!!!!!!!!! playSound_1 !!!!!!!!!!");
			currentStreamId = soundPool.play(soundIds.get(soundId), volume, volume, priority, loop, rate);
		}
	}
}
