/*
 * Drives AdManager through its static methods and through the gallery screen's lifecycle, and
 * checks readiness, shown ads and reloads by reading the printed output. AdManager keeps its state
 * in static fields, so each case resets the load count and sets the network before it loads.
 * Teardown and the daily click cap are reached only through starting and destroying the gallery.
 */
package com.beldanix.wallpaper.pigeonwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class AdManagerTest extends WithApp {

    @Test
    public void eachNetworkLoadsShowsAndReloadsAfterClose() {
        current activity = startGallery().get();
        // Mixed-case names still pick a network because setADType lower-cases them, while the
        // expected output line keeps the casing given here.
        for (String network : new String[] {"Facebook", "AdMob", "ironSource"}) {
            AdManager.resetLoadAttempts();
            AdManager.setADType(network);
            // After the reset the load count is zero, so readiness is false before any SDK is
            // asked.
            assertFalse(network, AdManager.isAdReady());
            AdManager.loadAd("unit-" + network, activity);
            assertTrue(network, AdManager.isAdReady());
            AdManager.showAdAfterWait(0);
            assertTrue(network, output().contains(network + " interstitial shown: unit-" + network));
            assertTrue(network + " reloads after close", AdManager.isAdReady());
        }
    }

    @Test
    public void teardownDropsTheFacebookAdKeepsTheAdMobOneAndShowsTheIronSourceOne() {
        for (String network : new String[] {"facebook", "admob", "ironsource"}) {
            ActivityController<current> gallery = startGallery();
            AdManager.resetLoadAttempts();
            AdManager.setADType(network);
            AdManager.loadAd("unit", gallery.get());
            // Destroying the gallery is expected to run the teardown path, which destroys the
            // Facebook ad, so only Facebook reports not ready afterwards.
            gallery.pause().stop().destroy();
            assertEquals(network, !network.equals("facebook"), AdManager.isAdReady());
        }
        assertTrue(output().contains("ironSource interstitial shown: unit"));
        // Across all three rounds exactly one ad is shown, the one ironSource shows at teardown.
        assertEquals(1, adsShown());
    }

    @Test
    public void noAdWithoutAPlacementForAnUnknownNetworkOrAfterThreeClicksToday() {
        ActivityController<current> gallery = startGallery();
        gallery.pause();
        prefs().edit().putString("branson", "").apply();
        AdManager.resetLoadAttempts();
        gallery.resume();
        assertFalse("no placement", AdManager.isAdReady());

        store(record("unknown"));
        startGallery();
        assertFalse("unknown network", AdManager.isAdReady());

        // BASIC_ISO_DATE gives yyyyMMdd, the same text as the java.sql.Date string with its dashes
        // removed, so this writes the very counter that adClicksToday reads.
        String today = "tanuj" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        app().getSharedPreferences("proof", Context.MODE_PRIVATE).edit().putLong(today, 2).apply();
        store(record("admob"));
        startGallery();
        assertTrue("two clicks", AdManager.isAdReady());

        app().getSharedPreferences("proof", Context.MODE_PRIVATE).edit().putLong(today, 3).apply();
        current activity = startGallery().get();
        assertFalse("three clicks", AdManager.isAdReady());
        viewThumbnails(activity, 5);
        assertEquals(0, adsShown());
    }
}
