/*
 * Drives the wallpaper gallery: its thumbnails and preview, setting and downloading the selected
 * wallpaper with their counters and follow-up prompt, and the rules for gallery ads. Ads are
 * counted from what the ad classes print. Gallery ads depend on the preferences pentium, internal,
 * ribs, shamshushamshad and offset, which each test edits after startGallery() but before the
 * views that trigger an ad.
 */
package com.beldanix.wallpaper.pigeonwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

public class GalleryTest extends WithApp {

    static int preview(current activity) {
        ImageView view = activity.findViewById(R.id.chandelier);
        // The preview holds a decoded bitmap, so the test compares the drawable resource it was
        // created from rather than its pixels.
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void listsTheThumbnailsAndShowsTheSelectedWallpaper() {
        current activity = startGallery().get();
        Gallery gallery = activity.findViewById(R.id.lens);
        int[] thumbnails = {R.drawable.pigeon_sky_small, R.drawable.pigeon_grass_small, R.drawable.pigeon_dusk_small};
        for (int i = 0; i < thumbnails.length; i++) {
            // getChildAt takes an index among the visible children, so the adapter position is
            // shifted by the first visible position.
            ImageView thumbnail = (ImageView) gallery.getChildAt(i - gallery.getFirstVisiblePosition());
            assertEquals(thumbnails[i], shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
        }
        assertEquals(R.drawable.pigeon_sky, preview(activity));

        gallery.setSelection(2);
        // The selection listener runs through the main looper, so the preview only changes after
        // idling.
        idle();
        assertEquals(R.drawable.pigeon_dusk, preview(activity));
    }

    @Test
    public void setWallpaperSetsTheSelectedOneCountsItAndOpensThePrompt() throws Exception {
        current activity = startGallery().get();
        ((Gallery) activity.findViewById(R.id.lens)).setSelection(1);
        click(activity, R.id.videogames);

        WallpaperManagerStandIn wallpapers = Shadow.extract(WallpaperManager.getInstance(activity));
        try (InputStream grass = activity.getResources().openRawResource(R.drawable.pigeon_grass)) {
            // The wallpaper service receives the raw resource bytes of the selected entry, and
            // position 1 is pigeon_grass.
            assertArrayEquals(grass.readAllBytes(), wallpapers.wallpaper);
        }
        assertEquals("Your wallpaper is set successfully.", prefs().getString("trumpet", null));
        // A set adds one to both shirts and bhagwant; PromptTest relies on these counts to force
        // the prompt.
        assertEquals(1, prefs().getLong("shirts", 0));
        assertEquals(1, prefs().getLong("bhagwant", 0));
        next(activity, nagarjun.class);
    }

    @Test
    public void downloadCopiesTheWallpaperRegistersItCountsItAndOpensThePrompt() throws Exception {
        current activity = startGallery().get();
        click(activity, R.id.neelanjan);

        // The saved name joins a fixed prefix with the selected resource's entry name, which is
        // pigeon_sky at the default position 0.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "PigeonWallpaper_pigeon_sky.jpg");
        try (InputStream sky = activity.getResources().openRawResource(R.drawable.pigeon_sky)) {
            assertArrayEquals(sky.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        // The row handed to the media provider carries the file's absolute path in the DATA
        // column.
        assertEquals(file.getAbsolutePath(), mediaStore.rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("Your wallpaper is downloaded as Download/PigeonWallpaper_pigeon_sky.jpg",
                prefs().getString("trumpet", null));
        // A download adds one to sending and timers, the counterparts of shirts and bhagwant for a
        // set.
        assertEquals(1, prefs().getLong("sending", 0));
        assertEquals(1, prefs().getLong("timers", 0));
        next(activity, nagarjun.class);
    }

    @Test
    public void aFailedDownloadIsNotReportedAsSaved() {
        current activity = startGallery().get();
        // A directory at the target path makes the copy fail, and the test expects neither a
        // prompt nor a counted download.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "PigeonWallpaper_pigeon_sky.jpg").mkdirs();
        click(activity, R.id.neelanjan);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(0, prefs().getLong("sending", 0));
    }

    @Test
    public void everyInternalThViewShowsOneAdAResumeWithinPentium() {
        ActivityController<current> gallery = startGallery();
        // With pentium 2 and the default internal of 5, the trace is as follows. Five views show
        // one ad and set ribs to 1, and five more show none because a resume allows one ad. After
        // a resume the fifth view shows the second ad. After another resume nothing more shows,
        // because ribs has reached pentium.
        prefs().edit().putLong("pentium", 2).apply();
        viewThumbnails(gallery.get(), 5);
        assertEquals(1, adsShown());
        assertEquals(1, prefs().getLong("ribs", 0));
        viewThumbnails(gallery.get(), 5);
        assertEquals("one a resume", 1, adsShown());

        gallery.pause().resume();
        // Views until counter is 4, so the single view on the next line is the one that reaches
        // internal.
        viewThumbnails(gallery.get(), 4 - gallery.get().counter);
        assertEquals("every internal-th", 1, adsShown());
        viewThumbnails(gallery.get(), 1);
        assertEquals(2, adsShown());

        gallery.pause().resume();
        viewThumbnails(gallery.get(), 5);
        assertEquals("within pentium", 2, adsShown());
        assertEquals(2, prefs().getLong("ribs", 0));
    }

    @Test
    public void noGalleryAdAfterTheUserRated() {
        current activity = startGallery().get();
        // A nonzero shamshushamshad, which rating writes, turns gallery ads off entirely, and ribs
        // stays at 0.
        prefs().edit().putLong("shamshushamshad", 1).apply();
        viewThumbnails(activity, 5);
        assertEquals(0, adsShown());
        assertEquals(0, prefs().getLong("ribs", 0));
    }

    @Test
    public void aDelayOpensTheWaitScreenWhoseResultShowsTheAd() {
        current activity = startGallery().get();
        // A first offset number above zero makes the gallery open the wait screen for a result
        // instead of showing the ad at once, and the number travels in the infospace extra.
        prefs().edit().putString("offset", "1500,0").apply();
        viewThumbnails(activity, 5);
        assertEquals(0, adsShown());

        ShadowActivity.IntentForResult wait = shadowOf(activity).getNextStartedActivityForResult();
        // 789 is the request code the gallery expects back before it shows the ad.
        assertEquals(789, wait.requestCode);
        assertEquals(1500, wait.intent.getLongExtra("infospace", 0));
        bungalow screen = Robolectric.buildActivity(bungalow.class, wait.intent).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("Please wait, ad is loading...", text.getText().toString());
        // Idling runs only work that is already due; the wait screen finishes only after the main
        // looper clock advances by 1500 ms, and then it returns RESULT_OK.
        idle();
        assertFalse(screen.isFinishing());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Handing the screen's result back to the gallery is what finally shows the ad.
        shadowOf(activity).receiveResult(wait.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals(1, adsShown());
    }
}
