/*
 * Robolectric shadow for WallpaperManager, registered with @Config(shadows = ...) on the tests
 * that show the charge page; only getDrawable is replaced.
 */
package com.lorvaria.lockscreen;

import android.app.WallpaperManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's wallpaper. Robolectric 4.18.1's own WallpaperManager shadow refers to an API 36
 * class that android-all 15 lacks (NoClassDefFoundError android/app/wallpaper/WallpaperDescription
 * in WallpaperManager's static init), so this one takes its place: a plain blue wallpaper.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {

    @Implementation
    protected Drawable getDrawable() {
        // Each call returns a new ColorDrawable bounded to 108 by 192, the size of the bitmap
        // LockScreenTesting.frame draws into. A ColorDrawable background therefore shows that the
        // wallpaper drawable itself was used.
        ColorDrawable wallpaper = new ColorDrawable(Color.BLUE);
        wallpaper.setBounds(0, 0, 108, 192);
        return wallpaper;
    }
}
