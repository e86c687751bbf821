/*
 * Shows the grid sizes from GridSizeAdapter. Tapping a size saves it as a preference and opens
 * PuzzleActivity. On create it resets the sound pool, prepares an interstitial and adds a banner
 * to the bottomAd container. On restart it asks the grid to redraw its rows.
 */
package com.zennovik.wordsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.zennovik.wordsearch.ads.AdEventHandler;
import com.zennovik.wordsearch.ads.AdManager;
import com.zennovik.wordsearch.puzzle.PuzzleActivity;
import com.zennovik.wordsearch.data.Prefs;

public class LevelSelectActivity extends ThemedActivity implements AdapterView.OnItemClickListener {

	private GridSizeAdapter adapter;
	private AdManager adManager;

	private void setupAdBanner() {
		AdView mAdView = new AdView(this);
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.bottomAd);
		adContainer.addView(mAdView);
		adManager.attachBanner(mAdView, 2);
	}
	
	/**
	 * When an interstitial is loaded, back does not leave at once; instead it sets a listener
	 * whose onResume finishes this activity. Otherwise back behaves as usual.
	 */
	@Override
	public void onBackPressed() {
		if (adManager.getInterstitial().isLoaded()) {
			adManager.setListener(new AdEventHandler(){
				@Override
				public void onResume() {
					LevelSelectActivity.super.finish();
				}
			});
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_item);
		SoundManager.init(this);
		adManager = new AdManager(this);
		adManager.createInterstitial();
		setupAdBanner();
		
		GridView gv = (GridView)findViewById(R.id.grid);
		gv.setOnItemClickListener(this);
		adapter = new GridSizeAdapter(this);
		gv.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SoundManager.getInstance().playSound(SoundManager.CLICK_ID);
		GridSize gs = (GridSize) adapter.getItem(position);
		// Only the column count is stored, as a string; every size here is square, so 9 x 9 is
		// saved as "9".
		Prefs.putString(getBaseContext(), getBaseContext().getResources().getString(R.string.pref_key_grid_size), ""+gs.getColumns());
		startActivity(new Intent(this, PuzzleActivity.class));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		adapter.notifyDataSetChanged();
	}
}
