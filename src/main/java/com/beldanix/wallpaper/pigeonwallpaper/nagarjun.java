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

/**
 * Rating prompt. It reads its config and counters from the preferences file named by
 * R.string.going, may hide the continue button, and may preload an interstitial.
 */
public class nagarjun extends Activity {

    Button spheresButton;
    Button improvedButton;
    long resumeCount;
    public Activity c;
    AdConfig settings;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    long infoSpace;

    long ribCount, synergyCount, adidasCount, emailCount, shirtCount, sendingCount, bhagwantCount,
            timerCount, vinciCount, shamshuCount, earthquakeCount;

    String  emphasis, wellness;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount = 0;

        settings = new AdConfig();

        preferences = getSharedPreferences(getString(R.string.going), Context.MODE_PRIVATE);
        // String values default to null. payment, projects and meaningful are later used with
        // .equals or toLowerCase, so they must be stored.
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

        ribCount = preferences.getLong("ribs", 0);
        synergyCount = preferences.getLong("synergy", 0);
        adidasCount = preferences.getLong("adidas", 0);
        emailCount = preferences.getLong("email", 0);
        shirtCount = preferences.getLong("shirts", 0);
        sendingCount = preferences.getLong("sending", 0);
        bhagwantCount = preferences.getLong("bhagwant", 0);
        timerCount = preferences.getLong("timers", 0);
        vinciCount = preferences.getLong("vinci", 0);
        shamshuCount = preferences.getLong("shamshushamshad", 0);
        earthquakeCount = preferences.getLong("earthquake", 0);

        setContentView(R.layout.reputation);
        spheresButton = (Button) findViewById(R.id.spheres);
        improvedButton = (Button) findViewById(R.id.improved);
        spheresButton.setOnClickListener(new RateClickListener(this));
        improvedButton.setOnClickListener(new ContinueClickListener(this));

        ImageView rateImage = (ImageView) findViewById(R.id.rate_5star_img);
        Button slateButton = (Button) findViewById(R.id.slate);
        slateButton.setVisibility(View.GONE);
        slateButton.setOnClickListener(new CloseClickListener(this));

        // The rate image and forced layout apply only while ribs plus synergy is 0, rating was
        // never tapped, and the forced layout ran fewer than 3 times.
        if (ribCount + synergyCount == 0 && shamshuCount < 1 && earthquakeCount < 3) {
            rateImage.setImageResource(R.drawable.elena);
            // && binds tighter than ||, so the second clause is enough alone. For example,
            // bhagwant+timers = 6+5 = 11 and shirts+sending = 1+1 = 2 qualifies.
            if (((settings.agile == 0 || settings.payment.equals("")) && shirtCount > settings.hazardous && settings.projects.equals("RATE"))
                    || bhagwantCount + timerCount > 10 && shirtCount + sendingCount > 1) {

                ((Button) findViewById(R.id.improved)).setVisibility(View.GONE);
                Button spheres = (Button) findViewById(R.id.spheres);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        spheres.getLayoutParams();
                // 0 removes ALIGN_PARENT_RIGHT and -1 is RelativeLayout.TRUE, which centres the
                // only remaining button.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                spheres.setLayoutParams(layoutParams);
                slateButton.setVisibility(View.VISIBLE);

                editor = preferences.edit();
                // After 3 forced prompts the condition above turns false and the other image is
                // shown.
                editor.putLong("earthquake", preferences.getLong("earthquake", 0) + 1);
                editor.apply();

                // Also kept in memory so the ad check below and the rate listener see this prompt
                // at once.
                earthquakeCount++;
            }
        } else {
            rateImage.setImageResource(R.drawable.rivals);
        }

        TextView dime = (TextView) findViewById(R.id.dime);
        dime.setText(preferences.getString("trumpet", null));

        // Preloads only with a non-empty placement id, a nonzero transcend value and one of the
        // three triggers.
        if (!settings.payment.equals("") && settings.transcend != 0 && (
                (settings.agile == 0 && shirtCount > settings.hazardous && settings.projects.equals("AD"))
                        || settings.agile > 0 || earthquakeCount > 0)) {

            AdManager.setADType(settings.pirmohammed);
            AdManager.loadAd(settings.payment, this);
        }
    }

    @Override
    protected void onDestroy() {
        AdManager.teardown();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumeCount++;

        // Without a delay screen, the second resume closes the prompt. With infoSpace set,
        // bungalow adds one more pause and resume, so the third resume closes it.
        if (infoSpace == 0) {
            if (resumeCount > 1) finish();
        } else {
            if (resumeCount > 2) finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdManager.handleActivityResult(requestCode, resultCode, data);
    }

    class ContinueClickListener implements View.OnClickListener {
        final nagarjun activity;

        ContinueClickListener(nagarjun activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            // Reads preferences fresh rather than the fields. synergy must stay below appraisal,
            // today's ad clicks below 3, and rating must never have been tapped.
            if (activity.preferences.getLong("appraisal", 0) > activity.preferences.getLong("synergy", 0) && ((activity.settings.agile == 0 && shirtCount > activity.settings.hazardous && activity.settings.projects.equals("AD")) || activity.preferences.getLong("pentium", 0) > 0 || earthquakeCount > 0)
                    && AdManager.adClicksToday(activity) < 3 && activity.preferences.getLong("shamshushamshad", 0) < 1) {

                if (AdManager.isAdReady() && AdManager.adClicksToday(activity) < 3) {
                    activity.editor = activity.preferences.edit();
                    activity.editor.putLong("synergy", activity.preferences.getLong("synergy", 0) + 1);
                    activity.editor.putLong("email", activity.preferences.getLong("email", 0) + 1);
                    activity.editor.apply();
                    activity.synergyCount++;
                    activity.emailCount++;

                    // Needs at least two comma-separated entries, with a long in the second. An
                    // empty default yields one entry.
                    String offsets = activity.preferences.getString("offset", "");
                    String[] offset = offsets.split(",");
                    // Stored in the activity field so onResume allows the extra cycle.
                    infoSpace = Long.parseLong(offset[1]);
                    AdManager.showAdAfterWait(infoSpace);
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
            // Same test as onCreate, on in-memory counts that onCreate may already have raised.
            if (activity.ribCount + activity.synergyCount == 0 && activity.shamshuCount < 1 && activity.earthquakeCount < 3) {

                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    activity.startActivity(rateIntent);

                    activity.editor = activity.preferences.edit();
                    // Recorded only after startActivity returns, so a missing store app is not
                    // counted.
                    activity.editor.putLong("shamshushamshad", activity.preferences.getLong("shamshushamshad", 0) + 1);
                    activity.editor.apply();
                    activity.shamshuCount++;
                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }
            } else {
                // "publisher" always opens the developer page. "both" alternates on
                // shirts+sending: 3+1 = 4 opens it, while 3+2 = 5 opens captive.
                if ((((activity.shirtCount + activity.sendingCount) % 2 == 0) && activity.settings.meaningful.toLowerCase().equals("both")) || activity.settings.meaningful.toLowerCase().equals("publisher")) {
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
            // Every path ends by closing the prompt, even after starting another activity.
            activity.finish();
        }
    }
}
