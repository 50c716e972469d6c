/*
 * Stores app flags, counters and mission settings in the default SharedPreferences under fixed
 * keys. Small typed get/put helpers wrap the preferences, and the public preference accessors go
 * through them or read the preferences directly; writes use apply, so a read right after a write
 * already sees the new value. Mission settings are kept as Gson JSON strings under a caller-given
 * key. A separate helper turns text into a lowercase hex SHA-1 digest.
 */
package com.lorvaria.alarmclock.helper;

import android.content.Context;
import android.preference.PreferenceManager;

import com.appsflyer.AFLogger;
import com.lorvaria.alarmclock.config2.PreferenceKeys;
import com.lorvaria.alarmclock.mission.model.MissionSettingBean;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.internal.Primitives;

import java.io.StringReader;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.util.Formatter;

public class AlarmPreferences {

    protected static String getStringPref(Context context, String str, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(str, defValue);
    }

    protected static void putStringPref(Context context, String str, String content) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(str, content).apply();
    }

    private static boolean getBooleanPref(Context context, String str, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(str, defaultValue);
    }

    private static void putBooleanPref(Context context, String str, boolean flag) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(str, flag).apply();
    }

    protected static void putIntPref(Context context, String str, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(str, value).apply();
    }

    protected static int getIntPref(Context context, String str, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(str, defaultValue);
    }

    public static void disableRingtone(Context context) {
        putBooleanPref(context, "ringtone_key", false);
    }

    /**
     * Defaults to true, so the ringtone counts as enabled until disableRingtone stores false.
     */
    public static boolean isRingtoneEnabled(Context context) {
        return getBooleanPref(context, "ringtone_key", true);
    }

    public static void setPreferMission(Context context, String missionName) {
        putStringPref(context, "prefer_mission_key", missionName);
    }

    public static String getPreferMission(Context context) {
        // Falls back to the default mission name when none has been stored.
        return getStringPref(context, "prefer_mission_key", "com.lorvaria.alarmclock.mission.default");
    }


    public static MissionSettingBean getMissionSetting(Context context, String preferMissionKey) {
        Gson gson = new Gson();
        String msg = getStringPref(context, preferMissionKey, null);
        // No stored string yields a fresh default bean rather than null.
        if (msg == null) {
            return new MissionSettingBean();
        } else {
            // Gson reads the JSON literal null, which saveMissionSetting writes for a null bean,
            // as null, so that case returns null instead of a default bean; wrap leaves a
            // non-primitive class unchanged and cast lets null through.
            Object object = msg != null ? gson.fromJson(new StringReader(msg), MissionSettingBean.class) : null;
            return (MissionSettingBean) Primitives.wrap(MissionSettingBean.class).cast(object);
        }
    }

    public static void saveMissionSetting(Context context, String preferMissionKey, MissionSettingBean missionSettingBean) {
        Gson gson = new Gson();
        String jsonStr = "";
        // A null bean is stored as the JSON literal null instead of removing the key.
        if (missionSettingBean == null) {
            JsonNull jsonElement = JsonNull.INSTANCE;
            StringWriter stringWriter = new StringWriter();
            gson.toJson(jsonElement, stringWriter);
            jsonStr = stringWriter.toString();
        } else {
            // Serializing with the runtime class rather than the declared type keeps the fields of
            // any subclass in the JSON.
            Class clazz = missionSettingBean.getClass();
            StringWriter writer = new StringWriter();
            gson.toJson(missionSettingBean, clazz, writer);
            jsonStr = writer.toString();
        }
        putStringPref(context, preferMissionKey, jsonStr);
    }

    public static void clearGuideShown(Context context) {
        putBooleanPref(context, PreferenceKeys.missionNewFeatureTipsKey, false);
    }

    public static boolean isGuideShown(Context context) {
        // Defaults to true, so the guide counts as shown until clearGuideShown stores false.
        return getBooleanPref(context, PreferenceKeys.missionNewFeatureTipsKey, true);
    }

    public static void incrementGuideDialogTime(Context context) {
        // Read-then-write: an absent count reads as 0, so the first call stores 1.
        int times = getGuideDialogTime(context);
        putIntPref(context, "guide_dialog_time", times + 1);
    }

    public static int getGuideDialogTime(Context context) {
        return getIntPref(context, "guide_dialog_time", 0);
    }

    /**
     * 标记用户是否修改过闹钟,保存到sharedPreferences中
     */
    public static void setHaveEditedAlarm(Context context, boolean haveEdited) {
        putBooleanPref(context, "have_edit_alarm", haveEdited);
    }

    public static boolean hasEditedAlarm(Context context) {
        return getBooleanPref(context, "have_edit_alarm", false);
    }

    public static void setHaveRingSuccess(Context context, boolean haveRingSuccess) {
        putBooleanPref(context, "have_ring_success", haveRingSuccess);
    }

    public static boolean hasRingSuccess(Context context) {
        return getBooleanPref(context, "have_ring_success", false);
    }

    public static void setNotShowDialogAnymore(Context context) {
        putBooleanPref(context, "not_show_dialog_anymore", true);
    }

    public static boolean isNotShowDialogAnymore(Context context) {
        return getBooleanPref(context, "not_show_dialog_anymore", false);
    }

    public static void incrementSecondEnterAfterEdit(Context context) {
        int mSecondEnterAty = getIntPref(context, "second_enter_aty_after_edit", 0);
        putIntPref(context, "second_enter_aty_after_edit", mSecondEnterAty + 1);
    }

    public static boolean consumeSecondEnterAfterEdit(Context context) {
        int mSecondEnterAty = getIntPref(context, "second_enter_aty_after_edit", 0);
        // True only when the count is exactly 1, and only then reset to 0; for example a count of
        // 1 returns true and stores 0, while a count of 2 returns false and stays 2, and further
        // increments keep it above 1.
        boolean canShow = mSecondEnterAty == 1;
        if (canShow) {
            putIntPref(context, "second_enter_aty_after_edit", 0);
        }
        return canShow;
    }

    public static void clearFirstUserApp(Context context) {
        putBooleanPref(context, "first_user_app", false);
    }

    public static boolean isFirstUserApp(Context context) {
        // Defaults to true, so a fresh install counts as first use until clearFirstUserApp stores
        // false.
        return getBooleanPref(context, "first_user_app", true);
    }

    public static void setUserAppMore72(Context context) {
        putBooleanPref(context, "user_app_more_72", true);
    }

    public static boolean isUserAppMore72(Context context) {
        return getBooleanPref(context, "user_app_more_72", false);
    }

    public static void incrementClientAddThreeAlarm(Context context) {
        int value = getIntPref(context, "client_add_3_alarm", 0);
        putIntPref(context, "client_add_3_alarm", value + 1);
    }

    public static boolean isClientAddedThreeAlarm(Context context) {
        int clientAddedThreeAlarm = getIntPref(context, "client_add_3_alarm", 0);
        // Exact match: true at a count of 3 only, false again once a fourth increment makes it 4.
        return clientAddedThreeAlarm == 3;
    }

    public static void incrementClientAddFunnyAlarm(Context context) {
        int value = getIntPref(context, "client_add_2_funny_alarm", 0);
        putIntPref(context, "client_add_2_funny_alarm", value + 1);
    }

    public static boolean isClientAddedTwoFunnyAlarm(Context context) {
        int clientAddedFunnyAlarm = getIntPref(context, "client_add_2_funny_alarm", 0);
        // Exact match as well: true at a count of 2, false at 1 or 3.
        return clientAddedFunnyAlarm == 2;
    }

    public static void setShowNotifyWay(Context context, boolean isToNotification) {
        putBooleanPref(context, "show_which_notify_way", isToNotification);
    }

    public static long getFirstUserAppTime(Context context) {
        // Read directly as a long; returns 0 when the key has never been written.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("first_user_app_time", 0);
    }

    public static void setCloseAlarmAction(Context context, boolean closeFlag) {
        putBooleanPref(context, "close_alarm_action", closeFlag);
    }

    public static boolean isCloseAlarmAction(Context context) {
        return getBooleanPref(context, "close_alarm_action", false);
    }

    /**
     * Returns the 40-character lowercase hex SHA-1 of the UTF-8 bytes of str, or null if anything
     * throws, such as for a null str.
     */
    public static String sha1(String str) {
        String sha1 = null;
        try {
            MessageDigest crypt = MessageDigest.getInstance("SHA-1");
            crypt.reset();
            crypt.update(str.getBytes("UTF-8"));
            byte[] hash = crypt.digest();
            Formatter formatter = new Formatter();
            for (byte b : hash) {
                // %02x prints a byte unsigned with two digits, so -1 becomes ff and 10 becomes 0a.
                formatter.format("%02x", b);
            }
            sha1 = formatter.toString();
            formatter.close();

        } catch (Exception e) {
            AFLogger.afInfoLog(e.toString());
        }
        return sha1;
    }
}
