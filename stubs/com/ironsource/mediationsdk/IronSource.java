// Stand-in for the ironSource ad service, which is not rebuilt here: a load makes the interstitial ready; a show prints one line and reports the ad opened and closed.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static String appKey;
    private static InterstitialListener listener;
    private static boolean ready;

    public static void init(Activity activity, String appKey) {
        IronSource.appKey = appKey;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        IronSource.listener = listener;
    }

    public static void loadInterstitial() {
        if (appKey == null) return; // not initialised: nothing loads
        ready = true;
        listener.onInterstitialAdReady();
    }

    public static boolean isInterstitialReady() {
        return ready;
    }

    public static void showInterstitial() {
        if (!ready) return;
        ready = false;
        System.out.println("ironSource interstitial shown: " + appKey);
        listener.onInterstitialAdOpened();
        listener.onInterstitialAdClosed();
    }
}
