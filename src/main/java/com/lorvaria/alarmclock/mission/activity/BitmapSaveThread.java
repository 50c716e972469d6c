/*
 * Writes a bitmap to the user wallpaper file as an 80-quality JPEG on its own thread, then stores
 * that file path as the user wallpaper through the activity's application context. The image cache
 * directory is created before the stream opens. A FileNotFoundException is only logged, and any
 * opened stream is flushed and closed in the finally block.
 */
package com.lorvaria.alarmclock.mission.activity;

import android.graphics.Bitmap;

import com.lorvaria.alarmclock.config2.StoragePaths;
import com.lorvaria.alarmclock.mission.MissionWallpaperPrefs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class BitmapSaveThread extends Thread {

    private MissionDefaultBgActivity activity;
    private Bitmap bitmap;

    BitmapSaveThread(MissionDefaultBgActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        FileOutputStream out = null;
        try {
            // mkdirs returns false when the directory already exists; the result is ignored
            // because only the existence of the directory matters for the next line.
            new File(StoragePaths.imageCacheDir).mkdirs();
            out = new FileOutputStream(StoragePaths.userWallpaperFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            // This runs only after the stream opened and compress returned, so if opening throws,
            // no wallpaper path is recorded.
            MissionWallpaperPrefs.setUserWallpaperPath(activity.getApplicationContext(), StoragePaths.userWallpaperFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
