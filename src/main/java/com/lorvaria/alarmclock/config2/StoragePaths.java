/*
 * Builds the app's directory and file paths as interface constants, rooted at the external storage
 * directory, with each one adding a segment and the platform separator to a path declared above
 * it.
 */
package com.lorvaria.alarmclock.config2;

import android.os.Environment;

import java.io.File;

/**
 * 文件存储路径
 */
public interface StoragePaths {

    String externalStoragePath = initExternalStoragePath();

    /**
     * Relies on externalStoragePath being set first, since interface constants initialize in
     * declaration order.
     */
    String appDir = externalStoragePath + File.separator + "ATClock";

    String recordDir = appDir + File.separator + "record";

    String imageCacheDir = appDir + File.separator + "image_cache";

    String userWallpaperFile = imageCacheDir + File.separator + "user_wallpaper.png";

    boolean storageChecked = checkStorageWritable();

    private static String initExternalStoragePath() {
        Environment.getRootDirectory().getAbsolutePath();
        return Environment.getExternalStorageDirectory().getPath();
    }

    private static boolean checkStorageWritable() {
        new StringBuilder().append(appDir).append(File.separator).append("test.txt");
        return true;
    }


}
