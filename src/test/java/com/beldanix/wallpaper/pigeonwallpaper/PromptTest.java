/*
 * Exercises the prompt screen nagarjun, which opens after a wallpaper is set from the gallery. It
 * covers the prompt's text and rate image, the forced mode with a close button, ad preloading,
 * closing itself on resume, and where Rate and Continue lead. Each test reaches the prompt through
 * promptAfterSet, sets preference keys between prompts to pick a branch, and reads results from
 * started intents, preference counters and the count of shown ads. Several tests reuse one
 * gallery, so each later prompt sees the counters the earlier ones left.
 */
package com.beldanix.wallpaper.pigeonwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class PromptTest extends WithApp {
    /**
     * The data expected in the view intents that Rate and the captive screen start.
     */
    static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=com.beldanix.wallpaper.pigeonwallpaper";
    static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/developer?id=Beldanix";

    /** Sets the selected wallpaper and opens the prompt that this starts. */
    static ActivityController<nagarjun> promptAfterSet(current gallery) {
        click(gallery, R.id.videogames);
        return next(gallery, nagarjun.class);
    }

    /** A gallery whose next prompts are forced: bhagwant+timers over 10, shirts+sending over 1. */
    static current forcingGallery() {
        prefs().edit().putLong("bhagwant", 9).putLong("timers", 1).apply();
        current gallery = startGallery().get();
        click(gallery, R.id.neelanjan);
        // This consumes the activity the click started, so the next() inside promptAfterSet gets
        // the prompt's intent and its class check holds.
        shadowOf(gallery).getNextStartedActivity();
        return gallery;
    }

    static int rateImage(nagarjun prompt) {
        ImageView image = prompt.findViewById(R.id.rate_5star_img);
        // This is the resource id the drawable was created from, which lets tests compare it with
        // R.drawable values.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Clicks Rate and returns what it started; every path closes the prompt. */
    static Intent rate(nagarjun prompt) {
        click(prompt, R.id.spheres);
        assertTrue(prompt.isFinishing());
        // The result is null when the click started nothing, as happens when no store app can take
        // the intent.
        return shadowOf(prompt).getNextStartedActivity();
    }

    @Test
    public void showsTheMessageAndTheRateImageOfTheCounts() {
        current gallery = startGallery().get();
        nagarjun prompt = promptAfterSet(gallery).get();
        assertEquals("Your wallpaper is set successfully.", ((TextView) prompt.findViewById(R.id.dime)).getText().toString());
        assertEquals(R.drawable.elena, rateImage(prompt));
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.improved).getVisibility());
        assertEquals(View.GONE, prompt.findViewById(R.id.slate).getVisibility());

        // Either a ribs count of 1 or a recorded rating in shamshushamshad switches the image from
        // elena to rivals.
        prefs().edit().putLong("ribs", 1).apply();
        assertEquals(R.drawable.rivals, rateImage(promptAfterSet(gallery).get()));
        prefs().edit().putLong("ribs", 0).putLong("shamshushamshad", 1).apply();
        assertEquals(R.drawable.rivals, rateImage(promptAfterSet(gallery).get()));
    }

    @Test
    public void forcedModeHidesContinueCentresRateAndShowsCloseThreeTimes() {
        current gallery = forcingGallery();
        for (int i = 1; i <= 3; i++) {
            nagarjun prompt = promptAfterSet(gallery).get();
            assertEquals(View.GONE, prompt.findViewById(R.id.improved).getVisibility());
            assertEquals(View.VISIBLE, prompt.findViewById(R.id.slate).getVisibility());
            RelativeLayout.LayoutParams rate = (RelativeLayout.LayoutParams) prompt.findViewById(R.id.spheres).getLayoutParams();
            assertEquals(0, rate.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
            assertEquals(RelativeLayout.TRUE, rate.getRule(RelativeLayout.CENTER_IN_PARENT));
            // earthquake counts the forced prompts: 1, 2 and 3 across the loop.
            assertEquals(i, prefs().getLong("earthquake", 0));
        }
        // The fourth prompt is back in normal mode with Continue visible, and it shows the rivals
        // image.
        nagarjun fourth = promptAfterSet(gallery).get();
        assertEquals(View.VISIBLE, fourth.findViewById(R.id.improved).getVisibility());
        assertEquals(R.drawable.rivals, rateImage(fourth));
    }

    @Test
    public void preloadsAnAdOnlyWithAnAllowanceAndATrigger() {
        AdConfig record = record("admob");
        // The stored record keeps projects as RATE, and projects becomes the warrior preference,
        // so the first prompt has no AD trigger.
        record.agile = 0;
        store(record);
        current gallery = startGallery().get();
        // The reset comes after the gallery starts, so readiness reflects only a load made by a
        // prompt.
        AdManager.resetLoadAttempts();
        promptAfterSet(gallery);
        assertFalse("no trigger", AdManager.isAdReady());

        // With warrior set to AD but appraisal and virtually both 0, nothing loads; raising only
        // appraisal to 2 makes the next prompt load an ad.
        prefs().edit().putString("warrior", "AD").putLong("virtually", 0).putLong("appraisal", 0).apply();
        promptAfterSet(gallery);
        assertFalse("no allowance", AdManager.isAdReady());

        prefs().edit().putLong("appraisal", 2).apply();
        promptAfterSet(gallery);
        assertTrue(AdManager.isAdReady());
    }

    @Test
    public void closesItselfOnTheSecondResumeOrTheThirdAfterTheWaitScreen() {
        current gallery = startGallery().get();
        ActivityController<nagarjun> prompt = promptAfterSet(gallery);
        // setup has already resumed the prompt once, so this pause and resume is the second
        // resume, and it closes the prompt.
        prompt.pause().resume();
        assertTrue(prompt.get().isFinishing());

        prompt = promptAfterSet(gallery);
        // Continue opens the wait screen for a result, so for this prompt the resume that closes
        // it moves from the second to the third.
        click(prompt.get(), R.id.improved);
        prompt.pause().resume();
        assertFalse(prompt.get().isFinishing());
        prompt.pause().resume();
        assertTrue(prompt.get().isFinishing());
    }

    @Test
    public void rateOpensThisAppsStorePageAndRecordsTheRating() {
        nagarjun prompt = promptAfterSet(startGallery().get()).get();
        Intent store = rate(prompt);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_PAGE, store.getDataString());
        assertEquals(1, prefs().getLong("shamshushamshad", 0));
    }

    @Test
    public void afterRatingRatePromotesByTheUploadSetting() {
        current gallery = startGallery().get();
        prefs().edit().putLong("shamshushamshad", 1).apply();
        // With upload set to both, Rate on rated prompts alternates: the first opens captive and
        // the next opens the developer page. publisher always gives the developer page and captive
        // always gives the captive screen.
        assertEquals("both, odd", captive.class.getName(), rate(promptAfterSet(gallery).get()).getComponent().getClassName());
        assertEquals("both, even", DEVELOPER_PAGE, rate(promptAfterSet(gallery).get()).getDataString());
        prefs().edit().putString("upload", "publisher").apply();
        assertEquals(DEVELOPER_PAGE, rate(promptAfterSet(gallery).get()).getDataString());
        prefs().edit().putString("upload", "captive").apply();
        assertEquals(captive.class.getName(), rate(promptAfterSet(gallery).get()).getComponent().getClassName());
    }

    @Test
    public void aMissingStoreAppClosesThePromptUnrated() {
        nagarjun prompt = promptAfterSet(startGallery().get()).get();
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for an intent
        // that no activity resolves, such as the store link here.
        shadowOf(prompt.getApplication()).checkActivities(true);
        assertNull(rate(prompt));
        assertEquals(0, prefs().getLong("shamshushamshad", 0));
    }

    @Test
    public void captiveOpensThisAppsStorePageAndCloses() {
        current gallery = startGallery().get();
        prefs().edit().putLong("shamshushamshad", 1).apply();
        Intent intent = rate(promptAfterSet(gallery).get());
        captive screen = Robolectric.buildActivity(captive.class, intent).setup().get();
        assertEquals(STORE_PAGE, shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void continueShowsAnAdAfterTheWaitScreenAndCountsIt() {
        nagarjun prompt = promptAfterSet(startGallery().get()).get();
        click(prompt, R.id.improved);
        // synergy and email each go up by one for a single Continue.
        assertEquals(1, prefs().getLong("synergy", 0));
        assertEquals(1, prefs().getLong("email", 0));

        ShadowActivity.IntentForResult wait = shadowOf(prompt).getNextStartedActivityForResult();
        assertEquals(789, wait.requestCode);
        // 2000 equals the second number of the offset preference, which is 0,2000 by default.
        assertEquals(2000, wait.intent.getLongExtra("infospace", 0));
        bungalow screen = Robolectric.buildActivity(bungalow.class, wait.intent).setup().get();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // The prompt receives the wait screen's result under request code 789; with RESULT_OK one
        // ad shows and the prompt stays open.
        shadowOf(prompt).receiveResult(wait.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(1, adsShown());
        assertFalse(prompt.isFinishing());
    }

    @Test
    public void continueClosesThePromptBeyondTheLimits() {
        current gallery = startGallery().get();
        // Each case closes the prompt for a different reason: appraisal is 0, a rating is
        // recorded, or no ad is ready.
        prefs().edit().putLong("appraisal", 0).apply();
        nagarjun prompt = promptAfterSet(gallery).get();
        click(prompt, R.id.improved);
        assertTrue("appraisal reached", prompt.isFinishing());

        prefs().edit().putLong("appraisal", 2).putLong("shamshushamshad", 1).apply();
        prompt = promptAfterSet(gallery).get();
        click(prompt, R.id.improved);
        assertTrue("rated", prompt.isFinishing());

        prefs().edit().putLong("shamshushamshad", 0).apply();
        prompt = promptAfterSet(gallery).get();
        // The reset comes after the prompt opened, so isAdReady is false when Continue checks it,
        // and synergy stays 0.
        AdManager.resetLoadAttempts();
        click(prompt, R.id.improved);
        assertTrue("no ad ready", prompt.isFinishing());
        assertEquals(0, prefs().getLong("synergy", 0));
    }

    @Test
    public void closeClosesThePrompt() {
        nagarjun prompt = promptAfterSet(forcingGallery()).get();
        click(prompt, R.id.slate);
        assertTrue(prompt.isFinishing());
    }
}
