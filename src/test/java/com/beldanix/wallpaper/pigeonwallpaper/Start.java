/*
 * Renders the gallery once outside the tests. It registers the media provider and runs async tasks
 * inline so the preview decodes at once. It then takes the activity through setup and idles the
 * main looper. Finally it lays the decor view out at the display size and writes the drawing to
 * target/screen.png. Native graphics mode makes the drawing produce real pixels.
 */
package com.beldanix.wallpaper.pigeonwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, with Robolectric as the host: launches `current` through its lifecycle, lets the
 * preview decode, and draws the window to target/screen.png. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // InlineExecutorService runs each AsyncTask on the calling thread, so the preview decode
        // has finished by the time setup returns.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        current activity = Robolectric.buildActivity(current.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View window = activity.getWindow().getDecorView();
        // A decor view with no parent to size it is measured exactly to the display and then laid
        // out, because views need a measure and layout pass before they have a size to draw at.
        window.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap screen = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));

        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getAbsolutePath());
    }
}
