package com.zennovik.wordsearch.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e;
import com.google.android.gms.ads.h;

/**
 * Acts as the listener for both the banner and the interstitial, and also implements the
 * rewarded-ad callbacks.
 */
public class AdManager extends a_2 implements com.google.android.gms.ads.reward.c
{
    private c_2 adRequest;
    private h interstitial;
    private e bannerAd;
    private Context context;
    private String bannerUnitId;
    private String interstitialUnitId;
    private String rewardUnitId;
    private AdEventHandler listener;
    private RewardListener rewardListener;
    private  int adIndex;
    private com.google.android.gms.ads.reward.b rewardedAd;

    public AdManager(Context context)
    {
        this.context = context;
        bannerUnitId="YOUR_BANNER_AD_UNIT_ID";
        interstitialUnitId="YOUR_INTERSTITIAL_AD_UNIT_ID";
        // The reward unit id is empty, so a rewarded request made through this manager carries no
        // unit id.
        rewardUnitId="";
    }

    @Override
    public void a()
    {
        // Each callback calls super first so that behaviour inherited from the base listener still
        // runs.
        super.a();
        if (bannerAd != null)
        {
            // The banner stays GONE from attachBanner until a load succeeds, so an empty slot
            // takes no layout space.
            bannerAd.setVisibility(View.VISIBLE);
            Log.e("AdView","is Loaded...");
        }
        if (interstitial!=null && interstitial.a()){
            Log.e("Interstitial Ad","is Loaded...");
        }
    }

    @Override
    public void a(int i)
    {
        super.a(i);
        if (bannerAd != null)
        {
            // Hides the banner again after a failed load so no blank slot is left behind.
            bannerAd.setVisibility(View.GONE);
        }
        Log.e("Failed ADS","FFFFFF");
    }

    @Override
    public void q_()
    {
    }

    @Override
    public void r_()
    {
    }

    @Override
    public void s_()
    {
    }

    @Override
    public void t_()
    {
        // This callback asks for the next rewarded ad straight away, so one is ready for the next
        // request.
        requestRewarded();

    }

    @Override
    public void u_()
    {

    }

    @Override
    public void v_()
    {

    }

    /**
     * The index is only stored here; no code in this class reads it.
     */
    public void attachBanner(e adView, int index)
    {
        bannerAd = adView;
        adIndex = index;
        adView.setVisibility(View.GONE);
        adView.setAdUnitId(bannerUnitId);
        // Size, unit id and listener are all set before requestBanner, which loads the ad.
        adView.setAdSize(d_2.g);
        adView.setAdListener(this);
        requestBanner();
    }

    @Override
    public void a(com.google.android.gms.ads.reward.a rewardItem)
    {
        if (rewardListener!=null){
            rewardListener.onReward(rewardItem);
            // A new rewarded ad is requested only when a reward listener exists to receive the
            // reward.
            requestRewarded();
        }
    }

    @Override
    public void a_(int i) {

    }

    // Stores the listener and shows the interstitial.
    public void setListener(AdEventHandler listener)
    {
        this.listener = listener;
        interstitial.b();
    }

    @Override
    public void b()
    {
        super.b();
        // The handler is told only when both the interstitial and a listener exist; otherwise the
        // event is dropped.
        if (interstitial!=null && listener!=null){
            listener.onPause();
        }
    }

    @Override
    public void c()
    {
        super.c();
        if (listener!=null && interstitial!=null){
            listener.onResume();
            // Requests the next interstitial once the listener has been told, so a fresh one is
            // ready for the next show.
            requestInterstitial();
        }
    }

    @Override
    public void d()
    {
        super.d();
        // This callback requests another interstitial so the next attempt to show one has
        // something loaded.
        requestInterstitial();
    }

    /**
     * Needs rewardedAd to be set; nothing in this class assigns it, so this call throws while the
     * field is null.
     */
    public void requestRewarded(){
        if (!rewardedAd.a()){
            adRequest = new c_2.a().a();
            rewardedAd.a(rewardUnitId,adRequest);
        }
    }

    public void createInterstitial()
    {
        interstitial = new h(context);
        interstitial.a(interstitialUnitId);
        interstitial.a((a_2) this);
        // The unit id and listener are set before the first request, so the callbacks for that
        // load reach this manager.
        requestInterstitial();
    }

    /**
     * Builds a new request each time; it must not run before createInterstitial.
     */
    public void requestInterstitial()
    {
        adRequest = new c_2.a().a();
        interstitial.a(adRequest);
    }

    public void requestBanner()
    {
        adRequest = new c_2.a().a();
        bannerAd.a(adRequest);
    }

    public h getInterstitial()
    {
        return interstitial;
    }
}
