/*
 * Prompts the player to rate the game after enough launches over enough time, keeping its counters
 * in a private preferences file named apprater. rateIfDue is meant to run once per launch: it
 * counts the launch, records the first-launch time, and shows the dialog when both limits are met.
 * It passes its own editor to the dialog, so the dialog's "don't ask again" choice is stored in
 * that same file.
 */
package com.zennovik.wordsearch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

public class AppRater {
	private static AlertDialog rateDialog;
	
	public static void rateIfDue(Activity activity){
		SharedPreferences preferences = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// Once the player has asked not to be prompted again, launches are no longer counted.
		if(preferences.getBoolean("dontshowagain", false)){
			return;
		}
		SharedPreferences.Editor editor = preferences.edit();
		
		long launch_count = preferences.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);
		
		Long date_firstlaunch = preferences.getLong("date_firstlaunch", 0);
		// Zero means no launch has been recorded yet, so this launch's time becomes the baseline.
		if(date_firstlaunch == 0){
			date_firstlaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstlaunch);
		}
		
		// Both limits must hold. A third launch 80 hours after the first shows the dialog, but a
		// tenth launch within 72 hours (259,200,000 ms) does not. The wait button stores nothing,
		// so the dialog returns on every later launch that qualifies.
		if(launch_count >= 3){
			if(System.currentTimeMillis() >= (date_firstlaunch + (72*60*60*1000))){
				showRateDialog(activity, editor);
			}
		}
		
		// The counters are committed after the dialog is shown; the forget handler may commit this
		// editor again later.
		editor.commit();
	}
	
	/**
	 * Opens the game's store page; nothing happens when no app on the device opens it.
	 */
	static void openStorePage(Activity activity){
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zennovik.wordsearch")));
		} catch (ActivityNotFoundException e) {
			// No app on the device opens the store page.
		}
	}
	
	public static void showRateDialog(final Activity activity, final SharedPreferences.Editor editor){
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_rate_layout, null, false);
		
		Button rateBtn = (Button) view.findViewById(R.id.rateBtn);
		rateBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				openStorePage(activity);
				rateDialog.dismiss();
			}
		});
		
		Button forgetBtn = (Button) view.findViewById(R.id.forgetBtn);
		forgetBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// A null editor is allowed; the choice is then not stored.
				if(editor != null){
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				rateDialog.dismiss();
			}
		});
		
		Button waitBtn = (Button) view.findViewById(R.id.waitBtn);
		waitBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				rateDialog.dismiss();
			}
		});
		
		Builder builder = new Builder(activity.getWindow().getContext(), R.style.mydialog);
		rateDialog = builder.create();
		
		rateDialog.setView(view);
		rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		rateDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back presses and outside taps are ignored, so only the three buttons close the dialog.
		rateDialog.setCancelable(false);
		rateDialog.setCanceledOnTouchOutside(false);
		rateDialog.show();
	}
}
