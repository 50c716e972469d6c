/*
 * Reads the current home-screen wallpaper as a Drawable. It does so through one process-wide
 * instance, which is built from the context given on the first getInstance call.
 */
package com.lorvaria.lockscreen.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 桌面壁纸控制器：读取系统（桌面）壁纸
 */
public class WallpaperController {

    private static WallpaperController sIns;

    private final Context mContext;

    private WallpaperController(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the caller's
        // activity or service context.
        mContext = context.getApplicationContext();
    }

    public static WallpaperController getInstance(Context context) {
        // Later calls ignore their context argument, and the first caller's context is the one
        // used from then on.
        if (sIns == null) {
            synchronized (WallpaperController.class) {
                if (sIns == null) {
                    sIns = new WallpaperController(context);
                }
            }
        }
        return sIns;
    }

    /**
     * 当前桌面壁纸；无权读取时退回系统内置默认壁纸，仍取不到时为 null
     */
    public Drawable getLauncherWallpaper() {
        WallpaperManager manager = WallpaperManager.getInstance(mContext);
        try {
            return manager.getDrawable();
        } catch (SecurityException e) {
            // When reading the wallpaper is not permitted, getDrawable throws SecurityException
            // and the built-in wallpaper is tried instead. Any other failure is printed and gives
            // null.
            return manager.getBuiltInDrawable();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
