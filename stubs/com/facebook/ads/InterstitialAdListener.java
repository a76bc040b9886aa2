// Stand-in for the Facebook Audience Network ad service, which is not rebuilt here: a load makes the ad ready; a show prints one line and reports the ad displayed and dismissed.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdClicked(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onLoggingImpression(Ad ad);
}
