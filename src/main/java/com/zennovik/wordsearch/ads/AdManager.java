/*
 * Loads and shows a Google Mobile Ads banner, an interstitial and rewarded videos for one context,
 * and acts as the listener for all of them. The banner and the interstitial share the same
 * AdListener callbacks, so each callback checks which ad objects exist before it acts.
 * createInterstitial must run before setListener, requestInterstitial or getInterstitial, and
 * attachBanner before requestBanner, because those methods use the ad fields directly. When an
 * interstitial closes, the stored AdEventHandler is resumed and the next interstitial is
 * requested. A rewarded video is requested again after it is closed, or after it pays out to a
 * registered reward listener.
 */
package com.zennovik.wordsearch.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdManager extends AdListener implements RewardedVideoAdListener
{
    /**
     * Every request method rebuilds this field, so each load call gets a fresh AdRequest.
     */
    private AdRequest adRequest;
    private InterstitialAd interstitial;
    private AdView bannerAd;
    private Context context;
    private String bannerUnitId;
    private String interstitialUnitId;
    private String rewardUnitId;
    /**
     * Gets onPause and onResume around the interstitial; setListener sets it.
     */
    private AdEventHandler listener;
    private RewardListener rewardListener;
    private  int adIndex;
    private RewardedVideoAd rewardedAd;

    public AdManager(Context context)
    {
        this.context = context;
        bannerUnitId="YOUR_BANNER_AD_UNIT_ID";
        interstitialUnitId="YOUR_INTERSTITIAL_AD_UNIT_ID";
        rewardUnitId="";
    }

    @Override
    public void onAdLoaded()
    {
        super.onAdLoaded();
        // The banner and the interstitial both report loads here, so any successful load makes an
        // attached banner visible.
        if (bannerAd != null)
        {
            bannerAd.setVisibility(View.VISIBLE);
            Log.e("AdView","is Loaded...");
        }
        if (interstitial!=null && interstitial.isLoaded()){
            Log.e("Interstitial Ad","is Loaded...");
        }
    }

    @Override
    public void onAdFailedToLoad(int i)
    {
        super.onAdFailedToLoad(i);
        // A failed load from either ad hides an attached banner.
        if (bannerAd != null)
        {
            bannerAd.setVisibility(View.GONE);
        }
        Log.e("Failed ADS","FFFFFF");
    }

    @Override
    public void onRewardedVideoAdLoaded()
    {
    }

    @Override
    public void onRewardedVideoAdOpened()
    {
    }

    @Override
    public void onRewardedVideoStarted()
    {
    }

    @Override
    public void onRewardedVideoAdClosed()
    {
        // Queues the next rewarded video as soon as the current one is dismissed.
        requestRewarded();

    }

    @Override
    public void onRewardedVideoAdLeftApplication()
    {

    }

    @Override
    public void onRewardedVideoCompleted()
    {

    }

    public void attachBanner(AdView adView, int index)
    {
        bannerAd = adView;
        adIndex = index;
        // The banner stays hidden until onAdLoaded reports a filled ad; onAdFailedToLoad keeps it
        // gone.
        adView.setVisibility(View.GONE);
        adView.setAdUnitId(bannerUnitId);
        // SMART_BANNER lets the SDK size the banner to the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(this);
        requestBanner();
    }

    @Override
    public void onRewarded(RewardItem rewardItem)
    {
        // The reward is forwarded, and the next video requested, only when a reward listener is
        // registered.
        if (rewardListener!=null){
            rewardListener.onReward(rewardItem);
            requestRewarded();
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    // Stores the listener and shows the interstitial.
    public void setListener(AdEventHandler listener)
    {
        // Replaces any earlier handler; onAdOpened calls its onPause and onAdClosed calls its
        // onResume.
        this.listener = listener;
        interstitial.show();
    }

    @Override
    public void onAdOpened()
    {
        super.onAdOpened();
        // Pauses the handler while a full-screen ad covers the app.
        if (interstitial!=null && listener!=null){
            listener.onPause();
        }
    }

    @Override
    public void onAdClosed()
    {
        super.onAdClosed();
        if (listener!=null && interstitial!=null){
            // The handler is resumed first, so it can react (PuzzleActivity finishes itself here)
            // before the next interstitial starts loading.
            listener.onResume();
            requestInterstitial();
        }
    }

    @Override
    public void onAdLeftApplication()
    {
        super.onAdLeftApplication();
        requestInterstitial();
    }

    public void requestRewarded(){
        // Loads only when no rewarded video is already loaded, so repeated calls do not replace
        // one that is ready.
        if (!rewardedAd.isLoaded()){
            adRequest = new AdRequest.Builder().build();
            rewardedAd.loadAd(rewardUnitId,adRequest);
        }
    }

    public void createInterstitial()
    {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(interstitialUnitId);
        // This manager gets the interstitial's events as well as the banner's.
        interstitial.setAdListener(this);
        requestInterstitial();
    }

    public void requestInterstitial()
    {
        adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    public void requestBanner()
    {
        adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }

    public InterstitialAd getInterstitial()
    {
        return interstitial;
    }
}
