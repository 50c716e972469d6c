/*
 * String keys under which two preference values are stored and read.
 */
package com.lorvaria.alarmclock.config2;

/**
 * 偏好设置Key
 */

public final class PreferenceKeys {

    public static String missionSettingsIdKey = "mission_settings_id_key";

    public static String missionNewFeatureTipsKey = "mission_main_new_feature_tips";

}
