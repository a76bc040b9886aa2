/*
 * Wraps three interstitial ad SDKs (Facebook Audience Network, AdMob and IronSource) behind static
 * methods, choosing one by the network string given to setADType. loadAd creates and loads an ad
 * for that network. Its listeners reload after each close, and for Facebook and AdMob they add one
 * to a per-day click counter in the "proof" preferences, which adClicksToday reads back. Callers
 * need setADType, then loadAd, before isAdReady or any show call. showAdAfterWait shows the ad at
 * once or starts bungalow for a result that the host activity passes to handleActivityResult.
 */
package com.beldanix.wallpaper.pigeonwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.sql.Date;

public class AdManager {

    /**
     * Counts loadAd calls since the last resetLoadAttempts. Zero makes isAdReady return false, and
     * only the call that raises it to one initialises IronSource.
     */
    private static int loadAttempts;
    /**
     * Replaced by each loadAd for its network and kept so the listeners and showAd can reach it.
     * It is null until the first load for that network.
     */
    private static com.google.android.gms.ads.InterstitialAd adMobAd;
    private static com.facebook.ads.InterstitialAd facebookAd;
    /**
     * Rebuilt after every AdMob close so each reload sends a new request.
     */
    private static AdRequest adRequest;
    /**
     * Must be set through setADType before loading, checking or showing. A switch on a null String
     * throws NullPointerException. The load and readiness methods catch it; showAd does not.
     */
    private static String network;
    /**
     * Both hold the activity from the latest loadAd. Listeners use appContext for preferences and
     * Toasts, and showAdAfterWait launches bungalow from currentActivity.
     */
    private static Context appContext;
    private static Activity currentActivity;

    /**
     * Lower-cases the name so the switches match in any case, for example "AdMob" becomes "admob".
     * A null type throws here, before network changes.
     */
    public static void setADType(String type) {
        network = type.toLowerCase();
    }

    /**
     * After a reset, isAdReady returns false until the next loadAd, and that call runs
     * IronSource.init and sets the listener again.
     */
    public static void resetLoadAttempts() {
        loadAttempts = 0;
    }

    // Number of ad clicks recorded for today's date.
    public static long adClicksToday(Activity activity) {
        // java.sql.Date.toString gives yyyy-mm-dd in the default time zone, and removing the
        // hyphens leaves an eight-digit day, so each calendar day gets its own key and a new day
        // starts at 0.
        Date date = new Date(System.currentTimeMillis());
        String key = "tanuj" + date.toString().replace("-", "");
        SharedPreferences preferences = activity.getSharedPreferences("proof", Context.MODE_PRIVATE);
        return preferences.getLong(key, 0);
    }

    /**
     * Stores the activity, counts the attempt and starts a load for the current network. Any
     * exception, including a null network, is caught and only printed.
     */
    public static void loadAd(String placementId, Activity activity) {

        try {
            currentActivity = activity;
            appContext = activity;
            loadAttempts++;

            switch (network) {

                case "facebook":

                    // Each call builds a new ad object, so the listeners and showAd always use the
                    // one from the latest load.
                    facebookAd = new com.facebook.ads.InterstitialAd(activity, placementId);

                    facebookAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError error) {
                            // A load failure is only shown as a long Toast, and nothing here
                            // retries it.
                            Toast.makeText(appContext, "issuance: " + error.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                            // Must build the same key as adClicksToday(), or the daily cap reads a
                            // different counter.
                            Date date = new Date(System.currentTimeMillis());
                            String key = "tanuj" + date.toString().replace("-", "");
                            SharedPreferences preferences = appContext.getSharedPreferences("proof", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putLong(key, preferences.getLong(key, 0) + 1);
                            editor.apply();
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Reloading on dismissal lets isAdReady turn true again without
                            // another loadAd call.
                            facebookAd.loadAd();
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });

                    facebookAd.loadAd();
                    break;

                case "admob":

                    adMobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                    adMobAd.setAdUnitId(placementId);
                    adRequest = new AdRequest.Builder().build();

                    adMobAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        // This listener has no click callback, so leaving the app from the ad
                        // counts as the click, using the same key and preferences as
                        // adClicksToday.
                        @Override
                        public void onAdLeftApplication() {
                            Date date = new Date(System.currentTimeMillis());
                            String key = "tanuj" + date.toString().replace("-", "");
                            SharedPreferences preferences = appContext.getSharedPreferences("proof", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putLong(key, preferences.getLong(key, 0) + 1);
                            editor.apply();
                        }

                        @Override
                        public void onAdClosed() {
                            // A new request is built before each reload after a close.
                            adRequest = new AdRequest.Builder().build();
                            adMobAd.loadAd(adRequest);
                        }
                    });

                    adMobAd.loadAd(adRequest);
                    break;

                case "ironsource":
                    // placementId serves as the key for IronSource.init. Later loads skip init and
                    // the listener and only request another interstitial.
                    if (loadAttempts == 1) {
                        IronSource.init(activity, placementId);

                        IronSource.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialAdReady() {
                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError error) {
                            }

                            @Override
                            public void onInterstitialAdOpened() {
                            }

                            @Override
                            public void onInterstitialAdClosed() {
                                // Requests the next interstitial as soon as one closes.
                                IronSource.loadInterstitial();
                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {
                            }

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError error) {
                            }

                            @Override
                            public void onInterstitialAdClicked() {
                            }
                        });
                    }
                    IronSource.loadInterstitial();
                    break;

                default:
                    System.out.println("rupak AD TYPE. CHECK IF AD TYPE IS SET BY setADType");
                    break;
            }
        } catch (Exception e) {
            System.out.println("soup occurred");
        }
    }

    /**
     * Returns false before any loadAd, for an unknown type, or when the ad object is null, because
     * the NullPointerException is caught.
     */
    public static boolean isAdReady() {
        try {
            if (loadAttempts == 0) {
                return false;
            } else {
                switch (network) {
                    case "facebook":
                        return facebookAd.isAdLoaded();

                    case "admob":
                        return adMobAd.isLoaded();

                    case "ironsource":
                        return IronSource.isInterstitialReady();

                    default:
                        System.out.println("rupak AD TYPE. CHECK IF AD TYPE IS SET BY setADType");
                        return false;
                }
            }
        } catch (Exception e) {
            System.out.println("soup occurred");
            return false;
        }
    }

    /**
     * A nonzero waitMillis first opens bungalow with that value, and the ad shows only when it
     * returns RESULT_OK. Zero shows the ad at once.
     */
    public static void showAdAfterWait(long waitMillis) {
        try {
            if (waitMillis != 0) {
                // The delay travels as the "infospace" extra. Request code 789 must match the
                // check in handleActivityResult.
                Intent intent = new Intent(appContext, bungalow.class);
                intent.putExtra("infospace", waitMillis);
                currentActivity.startActivityForResult(intent, 789);
            } else {
                showAd();
            }
        } catch (Exception e) {
            System.out.println("soup occurred");
        }
    }

    /**
     * The null check keeps the switch from throwing. Only the Facebook ad is destroyed, AdMob gets
     * no call, and the ironsource branch calls showInterstitial.
     */
    public static void teardown() {
        if (network != null) {
            switch (network) {
                case "facebook":
                    if (facebookAd!=null) facebookAd.destroy();
                    break;

                case "admob":
                    break;

                case "ironsource":
                    IronSource.showInterstitial();
                    break;

                default:
                    System.out.println("passage AD TYPE. CHECK IF AD TYPE IS SET BY setADType");
                    break;
            }
        }
    }

    static void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled or failed wait screen, or any other request code, shows nothing.
        if (requestCode == 789 && resultCode == Activity.RESULT_OK) {
            showAd();
        }
    }

    /**
     * Facebook and AdMob skip the show when no ad object exists yet. The IronSource call is made
     * without such a check.
     */
    static void showAd() {
        switch (network) {
            case "facebook":
                if(facebookAd!=null) facebookAd.show();
                break;

            case "admob":
                if(adMobAd!=null) adMobAd.show();
                break;

            case "ironsource":
                IronSource.showInterstitial();

                break;
            default:
                System.out.println("rupak AD TYPE. CHECK IF AD TYPE IS SET BY setADType");
                break;
        }
    }
}
