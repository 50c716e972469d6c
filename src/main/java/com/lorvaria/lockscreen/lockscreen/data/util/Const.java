/*
 * Gathers constants shared across the program: the OFF/ON values compared against system settings,
 * a brightness sentinel and its substitute, and keys for extras, preferences and usage-history
 * maps. It also holds broadcast action strings and numeric limits used in endurance estimates and
 * process counting.
 */
package com.lorvaria.lockscreen.lockscreen.data.util;

public class Const {
    /**
     * notify
     */
    public static final int NOTIFY_POWER_TIP_ID = 1;
    public static final String NOTIFY_TAG = "com.lorvaria.chargelock.powersave.notify";
    public static final String ACTION_KILL_PROCESS_FINISH = "com.lorvaria.chargelock.powersave.contants.action_kill_process_finish";

    /**
     * 通用开关 OFF / ON
     */
    public static final int OFF = 0;
    /**
     * AirplaneMode compares the airplane-mode setting against ON and passes OFF as the default
     * when the setting is absent; CalculateEnduranceUtil compares each switch argument with ON.
     */
    public static final int ON = 1;
    /**
     * 3600 seconds per hour and 1000 milliseconds per second, for time conversions.
     */
    public static final int SECOND_PER_HOUR = 3600;
    public static final int MINI_SECOND_UNIT = 1000;
    public static final int ONE_HUNDRED = 100;

    /**
     * 亮度
     */
    public static final int BRIGHTNESS_AUTO = -2;
    // 自动定义，我们使用中值125作为亮度参考
    public static final int BRIGHTNESS_AUTO_DEFAULT = 125;

    /**
     * 额外字段
     */
    public static final String EXTRA_LOGICAL_STATE = "extra_logical_state";
    public static final String EXTRA_LEVEL = "extra_level";
    public static final String EXTRA_MODE = "extra_mode";
    public static final String EXTRA_TOTAL_TIME = "extra_total_time";

    // 续航时间
    public static final String ENDURANCE_TIME = "endurance_time";

    public static final String ADD_TIME = "add_time";
    public static final String ACTION_BATTERY_CHANGED = "com.lorvaria.chargelock.powersave.contants.ACTION_BATTERY_CHANGED";
    public static final int HIGHT_TEMPERATURE = 40;

    /**
     * Screen area multiplied into the LCD drain term of CalculateEnduranceUtil, both with and
     * without history, so with screen ratio 1 the per-square-inch rate is taken eight times.
     */
    public static final int DEFAULT_SCREEN_SQUARE_INCH = 8;
    public static final int MAX_SCREEN_SQUARE_INCH = 10000;
    public static final int API_LEVEL_21 = 21;

    public static final String ACTION_ANSWER_AVAILABLE_TIME = "com.fafa.applocker.gowidget.powersave.constants.answer_available_time";

    public static final String SYS_CONFIGURATION = "sys_configuration";
    public static final String SYS_SETTING_CONFIGURATION = "sys_setting_configuration";
    public static final String IS_CONFIG_SIGN = "is_config_sign";
    public static final String HIGH_TEMP_KEY = "high_temp_key";
    public static final String LAST_HIGH_TEMP_ALARM_TIME = "last_high_tiem_alarm_time";


    public static final String SYSTEM_STRING_ONE = "com.android";
    public static final String SYSTEM_STRING_TWO = "android";
    public static final String SYSTEM_STRING_THREE = "system";

    public static final String SYSTEM_STRING_FOUR = "com.google.process.gapps";
    public static final String SYSTEM_STRING_FIVE = "com.android.alarmclock";
    public static final String SYSTEM_STRING_SIX = "com.android.phone";
    public static final String SYSTEM_STRING_SEVEN = "com.google.android.gms";

    public static final String FROM_KILL_UTIL = "from_kill_util";
    public static final String KILLED_APPS_PACKAGE_NAMES = "kill_apps_package_names";
    public static final String KILL_APP_SIZE = "kill_app_size";
    public static final String LAST_CHARGE_END_TIME = "last_charge_end_time";
    // Intent
    public static final String ACTION_PENDING_EXCESSIVE = "com.lorvaria.chargelock.powersave.contants.ACTION_PENDING_EXCESSIVE";

    public static final String ACTION_FORCE_STOP_RINGTONE = "com.lorvaria.chargelock.powersave.constants.ACTION_FORCE_STOP_RINGTONE";

    /**
     * GlobalUtil falls back to ProcessHelperUtil when the system process list has this many
     * entries or fewer.
     */
    public static final int GO_POWER_MASTER_PROCESSES = 4;
    /**
     * Limits for intelligent-charge data: at most 10 records and 100 level points.
     */
    public static final int INTELLIGENT_CHARGE_RECORD_MAX_NUM = 10;
    public static final int INTELLIGENT_CHARGE_LEVEL_POINT_NUM = 100;


    /**
     * 耗电记录字段
     */
    public static final String WIFI_KEY = "wifi";
    /**
     * Keys read from each usage-history map in CalculateEnduranceUtil; all seven must be present
     * in every map.
     */
    public static final String GPRS_KEY = "gprs";
    public static final String BRIGHTNESS_KEY = "brightness";
    public static final String BLUETOOTH_KEY = "bluetooth";
    public static final String AUTOSYNC_KEY = "autosync";
    public static final String GPS_KEY = "gps";
    public static final String COMM_MODE_KEY = "comm_mode";


}
