package com.lorvaria.lockscreen.switcher;

/**
 * 保存switch广播以及附带extra名的类
 */
public class BroadcastBean {

	/**
	 * wifi改变的时候的广播
	 */
	public static final String WIFI_CHANGE = "touch_helper_switch_wifi_change";
	/**
	 * data状态改变的时候的广播
	 */
	public static final String GPRS_CHANGE = "touch_helper_switch_gprs_change";
	/**
	 * gps状态改变的时候的广播
	 */
	public static final String GPS_CHANGE = "touch_helper_switch_gps_change";

	/**
	 * 广播的状态
	 */
	public static final String STATUS = "STATUS";

	/**
	 * 蓝牙状态改变的广播
	 */
	public static final String BLUE_TOOTH_CHANGE = "touch_helper_switch_blue_tooth_change";

	/**
	 * 飞行模式状态改变的广播
	 */
	public static final String AIRPLANE_CHANGE = "touch_helper_switch_airplane_change";

	/**
	 * 自动旋转状态改变的广播
	 */
	public static final String AUTO_ROTATE_CHANGE = "touch_helper_switch_auto_rotate_change";

	/**
	 * 自动同步状态改变的广播
	 */
	public static final String AUTO_SYNC_CHANGE = "touch_helper_switch_auto_sync_change";


	/**
	 * 亮度改变的广播
	 */
	public static final String BRIGHTNESS_CHANGE = "touch_helper_switch_brightness_change";

	/**
	 * 声音模式改变的广播
	 */
	public static final String RINGER_CHANGE = "touch_helper_switch_ringer_change";
	/**
	 * 震动状态改变的广播
	 */
	public static final String VIBRATE_CHANGE = "touch_helper_switch_vibrate_change";

	/**
	 * 休眠时间改变的广播
	 */
	public static final String TIMEOUT_CHANGE = "touch_helper_switch_timeout_change";

	/**
	 * 锁屏方式改变的广播
	 */
	public static final String LOCK_SCREEN_CHANGE = "touch_helper_switch_lock_screen_change";

	/**
	 * 电池状态改变广播
	 */
	public static final String BATTERY_CHANGE = "touch_helper_switch_battery_change";

	/**
	 * 重启的广播
	 */
	public static final String REBOOT = "touch_helper_switch_reboot_change";

	/**
	 * sd卡挂载状态改变的广播
	 */
	public static final String SD_MOUNT_CHANGE = "touch_helper_switch_sd_mount_change";

	/**
	 * sd卡挂载状态模糊广播
	 */
	public static final String SD_VOLUME_MOUNT_CHANGE = "touch_helper_switch_sd_volume_mount_change";

	/**
	 * wifi热点
	 */
	public static final String WIFI_AP_CHANGE = "touch_helper_switch_wifi_ap_change";

	/**
	 * 触屏震动
	 */
	public static final String HAPTIC_FEEDBACK_CHANGE = "touch_helper_haptic_feedback_change";

	/**
	 * flash light
	 */
	public static final String FLASH_LIGHT = "touch_helper_flash_light_change";

	/**
	 * 4g
	 */
	public static final String MOBILE_NET_4G = "touch_helper_mobile_net_4g_change";


    /**
     * 自定义触摸反馈开关
     */
    public static final String EXTRA_HAPTICFEEDBACK_STATE = "EXTRA_HAPTICFEEDBACK_STATE";

	/**
	 * 创建所有广播的列表
	 */
	public static final String[] BROADCASTS = { WIFI_CHANGE, GPRS_CHANGE,
			GPS_CHANGE, BLUE_TOOTH_CHANGE, AIRPLANE_CHANGE,
			AUTO_ROTATE_CHANGE, AUTO_SYNC_CHANGE, BRIGHTNESS_CHANGE,
			RINGER_CHANGE, VIBRATE_CHANGE, TIMEOUT_CHANGE, LOCK_SCREEN_CHANGE,
			BATTERY_CHANGE, SD_MOUNT_CHANGE, SD_VOLUME_MOUNT_CHANGE,
			WIFI_AP_CHANGE, HAPTIC_FEEDBACK_CHANGE, FLASH_LIGHT };
}
