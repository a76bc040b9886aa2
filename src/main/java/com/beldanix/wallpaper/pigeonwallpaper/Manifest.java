/*
 * Holds the app's C2D_MESSAGE permission name as a nested string constant.
 */
package com.beldanix.wallpaper.pigeonwallpaper;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.beldanix.wallpaper.pigeonwallpaper.permission.C2D_MESSAGE";
    }
}
