/*
 * Main menu that starts a game, shares, opens the store page and switches the colour theme. Each
 * theme radio button carries its theme name in its tag. Checking one saves that name through
 * ThemedActivity, which recreates the screen. Leaving takes two back presses within four seconds.
 * On create it also resets sound, adds a banner and may show the rating prompt.
 */
package com.zennovik.wordsearch;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zennovik.wordsearch.ads.AdManager;

public class MainMenuActivity extends ThemedActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	
	/**
	 * Starting at zero makes the first back press always count as a first press.
	 */
	private long lastBackPressTime = 0;
	private Toast exitToast;
	private int exitPressCount = 0;
	private ImageButton playButton;
	private AdManager adManager;
	private FirebaseAnalytics analytics;
	private RadioGroup themeRadioGroup;
	private ShareHelper shareHelper;
	
	private void setupPlayButton(){
		playButton = (ImageButton) findViewById(R.id.playBtn);
		playButton.setOnClickListener(this);
		onRestart();
	}

	private void setupShareAndRateButtons() {
		findViewById(R.id.shareBtn).setOnClickListener(this);
		findViewById(R.id.rateItBtn).setOnClickListener(this);
	}
	
	private void setupAdBanner(){
		AdView mAdView = new AdView(this);
		LinearLayout adContainer = (LinearLayout)findViewById(R.id.bottomAd);
		adContainer.setVisibility(View.VISIBLE);
		adContainer.addView(mAdView);
		adManager.attachBanner(mAdView, 2);
	}
	
	/**
	 * Compares each button's tag, trimmed and ignoring case, with the saved theme name and checks
	 * the first match. If no tag matches, no button is checked.
	 */
	public void selectCurrentTheme(){
		int k = 0;
		while(k < themeRadioGroup.getChildCount()){
			RadioButton btn = (RadioButton) themeRadioGroup.getChildAt(k);
			if(((String)btn.getTag()).trim().equalsIgnoreCase(getThemeName())){
				btn.setChecked(true);
				break;
			}
			k++;
		}
	}
	
	@Override
	public void onBackPressed() {
		long now = System.currentTimeMillis();
		// A press more than 4000 ms after the last recorded one only shows the hint and restarts
		// the window. Presses at 10,000 and 12,500 ms exit; presses at 10,000 and 15,000 ms show
		// the hint again.
		if(lastBackPressTime < now - 4000){
			exitToast = Toast.makeText(this, "Press once again to exit", Toast.LENGTH_LONG);
	        exitToast.show();
	        lastBackPressTime = now;
		} else{
			if(exitToast != null){
				exitToast.cancel();
			}
			finish();
			super.onBackPressed();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton selected = (RadioButton) group.findViewById(checkedId);
		// setThemeName recreates the activity, so the new theme takes effect on the next onCreate.
		setThemeName((String) selected.getTag());
		selectCurrentTheme();
    }
	
	@Override
	public void onClick(View v) {
		SoundManager.getInstance().playSound(SoundManager.CLICK_ID);
		Intent intent = null;
		switch(v.getId()){
			case R.id.playBtn:
				adManager.requestBanner();
				intent = new Intent(this, LevelSelectActivity.class);
				break;
			case R.id.rateItBtn:
				AppRater.openStorePage(this);
				break;
			case R.id.shareBtn:
				shareHelper.share("Share via", "You intive to play Word Search");
				break;
		}
		// Rate and Share start their own activity and leave intent null, so nothing is started here.
		if(intent != null){
			startActivity(intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu);
		SoundManager.init(this);
		themeRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		// This runs before the listener is attached, so checking the saved theme here does not
		// trigger setThemeName and a recreate.
		selectCurrentTheme();
		themeRadioGroup.setOnCheckedChangeListener(this);
		analytics = FirebaseAnalytics.getInstance(this);
		shareHelper = new ShareHelper(this);
		adManager = new AdManager(this);
		setupAdBanner();
		setupPlayButton();
		setupShareAndRateButtons();
		AppRater.rateIfDue(this);
        
        TextView textView = (TextView) findViewById(R.id.privacyPolicy);
        textView.setText(Html.fromHtml("I Have read and aggree to the term of <a href='https://lumengames.example/p/word-search-privacy-ppolicy.html'>privacy policy</a> of Lumen Games for this game"));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
}
