/*
 * Reads and writes the mission screen's wallpaper choices through the AlarmPreferences helpers: an
 * int for the chosen default wallpaper and the file path of a user photo. The getters pass a
 * bundled drawable id and StoragePaths.userWallpaperFile as their fallbacks.
 */
package com.lorvaria.alarmclock.mission;

import android.content.Context;

import com.lorvaria.alarmclock.config2.StoragePaths;
import com.lorvaria.alarmclock.helper.AlarmPreferences;

public final class MissionWallpaperPrefs extends AlarmPreferences
{
  public static void setDefaultWallpaper(Context context, int wallpaper)
  {
    putIntPref(context, "key_default_mission_wallpaper", wallpaper);
  }

  public static int getDefaultWallpaper(Context context)
  {
    // The fallback equals the count of the first bundled tile in MissionDefaultBgActivity, so that
    // tile is pre-selected when nothing has been saved.
    return getIntPref(context, "key_default_mission_wallpaper", 2130838014);
  }

  public static void setUserWallpaperPath(Context context, String path)
  {
    putStringPref(context, "key_user_mission_wallpaper_path", path);
  }

  public static String getUserWallpaperPath(Context context)
  {
    return getStringPref(context, "key_user_mission_wallpaper_path", StoragePaths.userWallpaperFile);
  }
}
