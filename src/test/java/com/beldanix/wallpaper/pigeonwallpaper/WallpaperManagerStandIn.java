package com.beldanix.wallpaper.pigeonwallpaper;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the device's wallpaper service, registered in robolectric.properties in place of
 * Robolectric's own WallpaperManager shadow, which fails on SDK 35: it keeps the bytes of the
 * wallpaper it is given.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerStandIn {
    byte[] wallpaper;

    @Implementation
    protected void setStream(InputStream bitmapData) throws IOException {
        wallpaper = bitmapData.readAllBytes();
    }

    @Implementation
    protected boolean isWallpaperSupported() {
        return true;
    }

    @Implementation
    protected boolean isSetWallpaperAllowed() {
        return true;
    }
}
