/*
 * Shows a prompt that asks the user to rate the app or offers a continue path that may show an
 * interstitial through AdManager. onCreate reads AdConfig values and usage counters from the
 * preferences named by R.string.going. It then decides whether to force the rating layout, hiding
 * continue and showing close, and starts an ad load when the settings allow. The click listeners
 * update the same counters in memory and in storage, then finish, open a Play Store page or
 * captive, or start AdManager's delayed show. onResume closes the prompt once the user comes back,
 * and onActivityResult passes bungalow's result to AdManager.
 */
package com.beldanix.wallpaper.pigeonwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

public class nagarjun extends Activity {

    Button rateButton;
    Button continueButton;
    /**
     * Counts onResume calls. The first one comes right after onCreate.
     */
    long resumeCount;
    public Activity c;
    AdConfig settings;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Stays zero until continue reads a delay from the "offset" preference, and onResume uses it
     * to decide how many resumes to allow.
     */
    long waitMillis;

    /**
     * In-memory copies of stored counters. The listeners bump both copies, so later checks in the
     * same instance match storage.
     */
    long galleryAdCount, continueAdCount, adidasCount, continueAdTotal, wallpaperSetCount, downloadCount,
            wallpaperSetTotal, downloadTotal, openCount, rateCount, forcedPromptCount;

    String  emphasis, wellness;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount = 0;

        // String settings default to null and number settings to 0 when their keys are missing.
        settings = new AdConfig();

        preferences = getSharedPreferences(getString(R.string.going), Context.MODE_PRIVATE);
        settings.pirmohammed = preferences.getString("yuvaraj", null);
        settings.payment = preferences.getString("branson", null);
        settings.versace = preferences.getLong("lancashire", 0);
        settings.agile = preferences.getLong("pentium", 0);
        settings.axial = preferences.getLong("internal", 0);
        settings.transcend = preferences.getLong("appraisal", 0);
        settings.hazardous = preferences.getLong("virtually", 0);
        settings.projects = preferences.getString("warrior", null);
        settings.meaningful = preferences.getString("upload", null);
        settings.terri = preferences.getString("alumni", null);

        galleryAdCount = preferences.getLong("ribs", 0);
        continueAdCount = preferences.getLong("synergy", 0);
        adidasCount = preferences.getLong("adidas", 0);
        continueAdTotal = preferences.getLong("email", 0);
        wallpaperSetCount = preferences.getLong("shirts", 0);
        downloadCount = preferences.getLong("sending", 0);
        wallpaperSetTotal = preferences.getLong("bhagwant", 0);
        downloadTotal = preferences.getLong("timers", 0);
        openCount = preferences.getLong("vinci", 0);
        rateCount = preferences.getLong("shamshushamshad", 0);
        forcedPromptCount = preferences.getLong("earthquake", 0);

        setContentView(R.layout.reputation);
        rateButton = findViewById(R.id.spheres);
        continueButton = findViewById(R.id.improved);
        rateButton.setOnClickListener(new RateClickListener(this));
        continueButton.setOnClickListener(new ContinueClickListener(this));

        ImageView rateImage = findViewById(R.id.rate_5star_img);
        Button closeButton = findViewById(R.id.slate);
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new CloseClickListener(this));

        // The rating layout needs no gallery or continue ads shown, no rating yet and fewer than
        // three forced prompts. && binds tighter than ||, so forcing happens on the RATE setting
        // or when both usage sums are high. For example, 8 sets plus 4 downloads in total is 12,
        // over 10, and 1 plus 1 current is 2, over 1, so the prompt is forced.
        if (galleryAdCount + continueAdCount == 0 && rateCount < 1 && forcedPromptCount < 3) {
            rateImage.setImageResource(R.drawable.elena);
            if (((settings.agile == 0 || settings.payment.equals("")) && wallpaperSetCount > settings.hazardous && settings.projects.equals("RATE"))
                    || wallpaperSetTotal + downloadTotal > 10 && wallpaperSetCount + downloadCount > 1) {

                continueButton.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        rateButton.getLayoutParams();
                // 0 removes ALIGN_PARENT_RIGHT and RelativeLayout.TRUE centres the only remaining
                // button.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                rateButton.setLayoutParams(layoutParams);
                closeButton.setVisibility(View.VISIBLE);

                // The stored count stops forcing after three launches through the outer check, and
                // the in-memory increment also makes the ad-load check below pass.
                editor = preferences.edit();
                editor.putLong("earthquake", preferences.getLong("earthquake", 0) + 1);
                editor.apply();

                forcedPromptCount++;
            }
        } else {
            rateImage.setImageResource(R.drawable.rivals);
        }

        TextView message = findViewById(R.id.dime);
        // Text comes from "trumpet", and a missing key sets null, which leaves the view empty.
        message.setText(preferences.getString("trumpet", null));

        // An ad loads only with a non-empty placement in payment and a nonzero transcend. It also
        // needs one of three things: AD mode with sets above hazardous when agile is 0, any
        // positive agile, or a forced prompt already shown. pirmohammed picks the network.
        if (!settings.payment.equals("") && settings.transcend != 0 && (
                (settings.agile == 0 && wallpaperSetCount > settings.hazardous && settings.projects.equals("AD"))
                        || settings.agile > 0 || forcedPromptCount > 0)) {

            AdManager.setADType(settings.pirmohammed);
            AdManager.loadAd(settings.payment, this);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases or finishes the ad work for the current network before the activity goes away.
        AdManager.teardown();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumeCount++;

        // Without a delay screen, the second resume closes the prompt. With waitMillis set,
        // bungalow adds one more pause and resume, so the third resume closes it.
        if (waitMillis == 0) {
            if (resumeCount > 1) finish();
        } else {
            if (resumeCount > 2) finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to AdManager, which acts only on request 789 with RESULT_OK.
        AdManager.handleActivityResult(requestCode, resultCode, data);
    }

    class ContinueClickListener implements View.OnClickListener {
        final nagarjun activity;

        ContinueClickListener(nagarjun activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            // Stored "appraisal" caps continue ads. With 2, continue counts 0 and 1 pass and at 2
            // the prompt just closes. The mode check matches onCreate, today's ad clicks must be
            // under three, and the user must not have rated.
            if (activity.preferences.getLong("appraisal", 0) > activity.preferences.getLong("synergy", 0) && ((activity.settings.agile == 0 && wallpaperSetCount > activity.settings.hazardous && activity.settings.projects.equals("AD")) || activity.preferences.getLong("pentium", 0) > 0 || forcedPromptCount > 0)
                    && AdManager.adClicksToday(activity) < 3 && activity.preferences.getLong("shamshushamshad", 0) < 1) {

                // If the ad is not ready, the prompt closes without counting a continue ad.
                if (AdManager.isAdReady() && AdManager.adClicksToday(activity) < 3) {
                    activity.editor = activity.preferences.edit();
                    activity.editor.putLong("synergy", activity.preferences.getLong("synergy", 0) + 1);
                    activity.editor.putLong("email", activity.preferences.getLong("email", 0) + 1);
                    activity.editor.apply();
                    activity.continueAdCount++;
                    activity.continueAdTotal++;

                    // "offset" is comma-separated and index 1 holds the delay, for example
                    // "0,3000" gives 3000. It is stored in waitMillis before the show, so onResume
                    // allows the extra resume.
                    String offsets = activity.preferences.getString("offset", "");
                    String[] offset = offsets.split(",");
                    waitMillis = Long.parseLong(offset[1]);
                    AdManager.showAdAfterWait(waitMillis);
                } else {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }
    }

    class CloseClickListener implements View.OnClickListener {
        final nagarjun activity;

        CloseClickListener(nagarjun activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    class RateClickListener implements View.OnClickListener {
        final nagarjun activity;

        RateClickListener(nagarjun activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Matches the rating-image condition from onCreate, but uses in-memory counters,
            // including a forcedPromptCount raised during onCreate.
            if (activity.galleryAdCount + activity.continueAdCount == 0 && activity.rateCount < 1 && activity.forcedPromptCount < 3) {

                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                // The store page opens as its own task and is not kept in history. A rating is
                // counted only if the launch did not throw.
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    activity.startActivity(rateIntent);

                    activity.editor = activity.preferences.edit();
                    activity.editor.putLong("shamshushamshad", activity.preferences.getLong("shamshushamshad", 0) + 1);
                    activity.editor.apply();
                    activity.rateCount++;
                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }
            } else {
                // "publisher" always opens the developer page. "both" alternates by the parity of
                // sets plus downloads: 3 plus 1 is 4, even, so the developer page opens, and an
                // odd sum starts captive.
                if ((((activity.wallpaperSetCount + activity.downloadCount) % 2 == 0) && activity.settings.meaningful.toLowerCase().equals("both")) || activity.settings.meaningful.toLowerCase().equals("publisher")) {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    String id = activity.preferences.getString("alumni", null);
                    marketIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + id));
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        activity.startActivity(marketIntent);

                    } catch (ActivityNotFoundException e) {
                        activity.finish();

                    }
                } else {
                    Intent rate = new Intent(activity, captive.class);
                    activity.startActivity(rate);
                }
            }
            // Runs after every branch, so the prompt closes behind whatever page or activity was
            // just started.
            activity.finish();
        }
    }
}
