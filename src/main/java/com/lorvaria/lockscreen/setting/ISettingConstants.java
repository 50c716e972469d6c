/*
 * Gathers the SharedPreferences file names, the key strings stored in them, and one fixed URL.
 * Preference classes pass an IPreferenceName value to getSharedPreferences and read or write under
 * IPreferenceKey strings; AppMonitorPreferences, for instance, uses PREFERENCE_MONITOR with
 * KEY_LAST_OFFLINE_AD_TIME and LAST_SHOW_DESKTOP_AD. Stored data is found by the string value, so
 * changing a value orphans data saved under the old one.
 */
package com.lorvaria.lockscreen.setting;

public interface ISettingConstants {

    /**
     * Each value names a separate preference file, so the same key in two files holds two
     * independent values.
     */
    interface IPreferenceName {
        String PREFERENCE_MAIN = "preference_main";
        String PREFERENCE_LUCKY_CARD = "preference_lucky_card";
        String PREFERENCE_ENCRYPT = "preference_ecp";
        String PREFERENCE_OFFER = "preference_offer";
        String EARNPREFERENCE = "preference_earn";
        String PREFERENCE_MONITOR = "preference_monitor";
        String PREFERENCE_DESK_CLEAN = "preference_desk_clean";
    }

    /**
     * Key strings do not always match their constant names; lookups use the string, so compare
     * values, not names, when checking for clashes.
     */
    interface IPreferenceKey {
        String KEY_FIRST_LOGIN = "key_first_login";
        String KEY_NEW_RUN = "key_new_run";
        //最后版本记录
        String KEY_LAST_VERSION = "key_last_version";
        //第一次安装的版本码。
        String KEY_FIRST_VERSION_CODE = "key_first_version_code";
        //锁屏广告显示控制
        String KEY_AD_CONTROLLER = "key_ad_controller";
        //最后一次发送离线广告的时间
        String KEY_LAST_OFFLINE_AD_TIME = "key_last_offline_ad";
        //温度是否使用摄氏度
        String KEY_SHOULD_TEMP_C = "key_temp_c";
        //保存用户地区信息
        String KEY_WEATHER_COUNTRY = "key_weather_country";
        //是否需要展示提示用户添加到桌面的动画
        String KEY_FIRST_NEED_SHOW_GUIDE = "key_first_need_show_guide";
        //是否第一次进入邀请页面
        String KEY_FIRST_TIME_INTO_INVITE_PAGE = "key_first_time_into_invite_page";
        //是否有滑屏
        String KEY_HAVE_SLIDE_SCREEN = "key_have_slide_screen";

        String KEY_IS_CHARGE_SCREEN = "key_is_charge_screen";

        //下一次闹钟时间
        String KEY_NEXT_CLOCK_TIME = "key_next_clock_time";

        String KEY_CONTROL_CONFIG_VERSION = "key_control_config_version";

        String KEY_IS_FIRST_GET_INSTALL_COIN = "key_is_first_get_install_coin";

        String KEY_DATA_UPDATED = "key_data_updated";

        String KEY_INSTALL_TIME = "key_install_time";
        //show ratting dialog
        String KEY_NEED_SHOW_RATTING_DIALOG = "key_need_show_ratting_dialog";

        /**
         * Stored under a name ending in 1, so a value saved under the name without the 1 is not
         * read through this constant.
         */
        String KEY_LAST_CHECK_UPDATE_TIME = "key_last_check_update_time1";

        String KEY_NEED_SHOW_FIRST_DOWN_DIALOG = "key_need_show_first_down_dialog";
        //AB 测试
        String KEY_AB_TEST = "key_ab_test";

        String KEY_CLICK_DOWN_URL = "key_click_down_url";

        /**
         * Read and written by AppMonitorPreferences as a millisecond timestamp, with 0 when never
         * set.
         */
        String LAST_SHOW_DESKTOP_AD = "last_show_desktop_ad";
        //清理时间
        String KEY_CLEAN_TIME = "key_clean_time";

        //通知栏
        String KEY_NOTIFY_TAP_ADD = "key_notify_tap_add";

        //已经打开过辅助功能
        String KEY_SHOWN_ACCESS_FLOAT_VIEW = "key_shown_access_float_view";

        String KEY_UPDATE_SCHEDULE = "key_update_schedule";

        String KEY_SHOWN_LOCKER_SCREEN = "key_shown_locker_screen";

        String KEY_SHOWN_LOCKER_SCREEN_GUIDE = "key_shown_locker_screen_guide";

        String KEY_SHOWN_LOCKER_SCREEN_DIALOG = "key_shown_locker_screen_dialog";
        //锁屏广告上次轮播的时间
        String KEY_LAST_LOCK_PERFORM_AD_TIME = "key_last_lock_perform_ad_time";

        String KEY_SHOWN_CHARGE_SCREEN = "key_shown_charge_screen";
        String KEY_SHUOLD_NOTI_REMIND = "key_noti_remind";
        String KEY_SHUOLD_BLUR_WALLPAPER = "key_blur_wallpaper";
        /**
         * The stored name differs from the constant: it is saved as key_boost_when_off.
         */
        String KEY_SHUOLD_BOOST_WHEN_SCREEN_OFF = "key_boost_when_off";
        String KEY_SHUOLD_TEMP_WARN = "key_temp_warn";
        String KEY_AB_CONTROLL = "key_ab_controll";
        //签到
        String REMINDER_CHECK_IN = "reminder_check_in";
        String LAST_CHECK_IN_TIME = "last_check_in_time";

        String KEY_TAB_ADD_CLICK_TIME = "key_tab_add_click_time";

        //锁屏界面的图片流量控制
        String LOAD_IMAGE_WITH_MOBILE = "load_image_with_mobile";
    }

    interface Url {
        String FACEBOOK_ADCHOICE_URL = "https://m.facebook.com/ads/ad_choices";
    }
}
