/*
 * Checks how the gallery turns the database record into preferences. With an empty database it
 * writes default preferences and seeds a record. A stored record overwrites every mapped
 * preference key. A missing placement or a percentage of zero turns ads off without a crash.
 */
package com.beldanix.wallpaper.pigeonwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;

public class ConfigTest extends WithApp {

    static AdConfig stored() {
        // A one-element array lets the anonymous listener write its result into a local that the
        // method can return.
        AdConfig[] value = new AdConfig[1];
        FirebaseDatabase.getInstance().getReference(databasePath()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(AdConfig.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // value[0] is read right after the listener is registered, so the result is non-null only
        // if the listener already ran inside addListenerForSingleValueEvent; otherwise the method
        // returns null.
        return value[0];
    }

    @Test
    public void defaultsGoIntoThePreferencesAndSeedAnEmptyDatabase() {
        startGallery();
        assertEquals("admob", prefs().getString("yuvaraj", null));
        assertEquals("pigeon-interstitial", prefs().getString("branson", null));
        assertEquals(3, prefs().getLong("pentium", 0));
        assertEquals(5, prefs().getLong("internal", 0));
        assertEquals("0,2000", prefs().getString("offset", null));

        AdConfig seeded = stored();
        assertEquals("admob", seeded.pirmohammed);
        assertEquals(100, seeded.versace);
        assertEquals(2, seeded.transcend);
        assertEquals("both", seeded.meaningful);
        assertEquals("0,2000", seeded.dependence);
    }

    @Test
    public void aStoredRecordReplacesThePreferences() {
        AdConfig record = record("facebook");
        record.payment = "fb-7";
        record.agile = 4;
        record.axial = 6;
        record.transcend = 9;
        record.hazardous = 8;
        record.projects = "AD";
        record.meaningful = "publisher";
        record.terri = "Someone";
        record.dependence = "500,700";
        store(record);
        startGallery();

        // These checks fix the field-to-key mapping: pirmohammed to yuvaraj, payment to branson,
        // versace to lancashire, agile to pentium, axial to internal, transcend to appraisal,
        // hazardous to virtually, projects to warrior, meaningful to upload, terri to alumni and
        // dependence to offset.
        assertEquals("facebook", prefs().getString("yuvaraj", null));
        assertEquals("fb-7", prefs().getString("branson", null));
        assertEquals(100, prefs().getLong("lancashire", 0));
        assertEquals(4, prefs().getLong("pentium", 0));
        assertEquals(6, prefs().getLong("internal", 0));
        assertEquals(9, prefs().getLong("appraisal", 0));
        assertEquals(8, prefs().getLong("virtually", 0));
        assertEquals("AD", prefs().getString("warrior", null));
        assertEquals("publisher", prefs().getString("upload", null));
        assertEquals("Someone", prefs().getString("alumni", null));
        assertEquals("500,700", prefs().getString("offset", null));
        // The gallery has already loaded an ad for the stored network and placement, so showing it
        // at once prints the Facebook line with fb-7.
        AdManager.showAdAfterWait(0);
        assertTrue(output().contains("Facebook interstitial shown: fb-7"));
    }

    @Test
    public void aStoredRecordWithoutAPlacementShowsNoAdAndNoCrash() {
        AdConfig record = record("admob");
        record.payment = null;
        store(record);
        current activity = startGallery().pause().resume().get();
        click(activity, R.id.videogames);
        next(activity, nagarjun.class);
        assertEquals(0, adsShown());
    }

    @Test
    public void aStoredPercentageOfZeroSwitchesTheAdOff() {
        AdConfig record = record("admob");
        record.versace = 0;
        store(record);
        startGallery();
        // The -1 default makes a missing key fail, so these assertions pass only when 0 was
        // actually written.
        assertEquals(0, prefs().getLong("pentium", -1));
        assertEquals(0, prefs().getLong("appraisal", -1));
    }
}
