/*
 * Shared base for the Robolectric tests. Before each test it empties the database record,
 * registers a content provider under the media authority, makes AsyncTask work run inline and
 * captures System.out; after each test it puts the output back. Static helpers build and store
 * configuration records, start the gallery and the activities it opens, click views and drain the
 * main looper. output() and adsShown() read what was printed.
 */
package com.beldanix.wallpaper.pigeonwallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Gallery;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Base of the tests: clears the state that outlives a test in the JVM, starts the app's screens
 * the way Android does, and counts the ads that the stand-ins show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithApp {
    /**
     * Registered under the authority media, the one the platform's MediaStore uses, so the app's
     * media queries reach this provider.
     */
    MediaStoreStandIn mediaStore;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void clearSharedState() {
        // Writing null removes the record, so the gallery sees an empty database unless the test
        // stores one.
        FirebaseDatabase.getInstance().getReference(databasePath()).setValue(null);
        mediaStore = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // AsyncTask work then runs at once on the calling thread, so its results are in place when
        // the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        stdout = System.out;
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreOut() {
        System.setOut(stdout);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static String databasePath() {
        // The same string resource also names the preferences file, which keeps the database path
        // and the preferences paired.
        return "VC" + app().getString(R.string.going);
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences(app().getString(R.string.going), Context.MODE_PRIVATE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the ad stand-ins printed so far. */
    String output() {
        return out.toString();
    }

    int adsShown() {
        // Limit -1 keeps trailing empty parts. For example, output that ends in the phrase, with
        // it appearing twice, splits into three parts and counts 2; limit 0 would drop the last
        // empty part and count 1.
        return output().split("interstitial shown", -1).length - 1;
    }

    /** A whole configuration record, as the database would hold it. */
    static AdConfig record(String network) {
        AdConfig record = new AdConfig();
        record.pirmohammed = network;
        record.payment = "unit-1";
        record.versace = 100;
        record.agile = 3;
        record.axial = 5;
        record.transcend = 2;
        record.hazardous = 1;
        record.projects = "RATE";
        record.meaningful = "both";
        record.terri = "Beldanix";
        record.dependence = "0,2000";
        return record;
    }

    static void store(AdConfig record) {
        FirebaseDatabase.getInstance().getReference(databasePath()).setValue(record);
    }

    static ActivityController<current> startGallery() {
        ActivityController<current> gallery = Robolectric.buildActivity(current.class).setup();
        idle();
        return gallery;
    }

    /** The gallery asks its adapter for this many thumbnail views. */
    static void viewThumbnails(current activity, int count) {
        Gallery gallery = activity.findViewById(R.id.lens);
        for (int i = 0; i < count; i++) {
            // The modulo wraps positions: 5 views over 3 items ask for 0, 1, 2, 0, 1. A count of 0
            // throws ArithmeticException.
            gallery.getAdapter().getView(i % gallery.getCount(), null, gallery);
        }
    }

    /** Starts the activity that `from` started last, from the intent it was started with. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume and makes it visible; the idle
        // then runs the work those steps posted.
        ActivityController<T> started = Robolectric.buildActivity(type, intent).setup();
        idle();
        return started;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click lets the work the click posted to the main looper finish before
        // the test checks anything.
        idle();
    }
}
