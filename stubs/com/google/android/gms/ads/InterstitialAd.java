// Stand-in for the AdMob ad service, which is not rebuilt here: a load makes the ad ready; a show prints one line and reports the ad opened and closed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        System.out.println("AdMob interstitial shown: " + adUnitId);
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
