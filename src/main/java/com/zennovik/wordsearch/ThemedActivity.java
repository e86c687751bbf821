/*
 * Base activity that applies the colour theme saved under the theme key to each screen on create,
 * defaulting to Blue, and lets subclasses change that theme. It also finishes itself when the
 * app's package name differs from com.zennovik.wordsearch, ignoring case.
 */
package com.zennovik.wordsearch;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ThemedActivity extends AppCompatActivity {
	
	private int getThemeStyle(){
		// A missing preference gives Blue, while any name not listed here falls to the default
		// label and gets BlueGrey.
		switch(Prefs.getStringPref(this, "theme", "Blue")){
			default:
			case "BlueGrey": return R.style.AppTheme_CustomTheme_BlueGrey;
			case "Brown": return R.style.AppTheme_CustomTheme_Brown;
			case "Orange": return R.style.AppTheme_CustomTheme_Orange;
			case "Yellow": return R.style.AppTheme_CustomTheme_Yellow;
			case "Green": return R.style.AppTheme_CustomTheme_Green;
			case "Teal": return R.style.AppTheme_CustomTheme_Teal;
			case "Cyan": return R.style.AppTheme_CustomTheme_Cyan;
			case "Blue": return R.style.AppTheme_CustomTheme_Blue;
			case "Indigo": return R.style.AppTheme_CustomTheme_Indigo;
			case "Purple": return R.style.AppTheme_CustomTheme_Purple;
			case "Pink": return R.style.AppTheme_CustomTheme_Pink;
			case "Red": return R.style.AppTheme_CustomTheme_Red;
		}
	}
	
	private void enforcePackageName(){
		if(!getPackageName().equalsIgnoreCase("com.zennovik.wordsearch")){
			finish();
		}
	}
	
	public void setThemeName(String name){
		Prefs.putStringPref(this, "theme", name);
		// Recreating runs onCreate again, so getThemeStyle reads the name just saved.
		recreate();
	}
	
	public String getThemeName(){
		return Prefs.getStringPref(this, "theme", "Blue");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enforcePackageName();
		setTheme(getThemeStyle());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
