package com.lorvaria.lockscreen.switcher;

/**
 * switch 常量配置
 */
public interface ISwitchConstants {
	/**
	 * Switcher 类型
	 */
	public interface ISwitchType {
		/** wifi */
		public static final int SWITCH_TYPE_WIFI = 1;
		/** blue tooth */
		public static final int SWITCH_TYPE_BLUETOOTH = 2;
		/** ring mode */
		public static final int SWITCH_TYPE_RING = 3;
		/** auto rotate screen */
		public static final int SWITCH_TYPE_AOTO_ROTATE = 4;
		/**
		 * gps
		 */
		public static final int SWITCH_TYPE_GPS = 5;
	}

	/**
	 * handler 消息ID
	 */
	public interface IMessageId {
		/** 广播更新 */
		public static final int BROCAST_CHANGE = 1;
	}
	
	/**
	 * Message types are kept apart from IMessageId: SWITCH_FULL_SCREEN and BROCAST_CHANGE are both
	 * 1, so the receiver must know which set a message comes from. In IState, values also overlap,
	 * e.g. RINGER_SILENT equals STATUS_ON.
	 */
	public interface IMessageType{
		/** switcher 拉开全屏*/
		public static final int SWITCH_FULL_SCREEN = 1;
	}
	/**
	 * state
	 */
	public interface IState {
		/** on */
		public static final int STATUS_ON = 1;
		/** unkonwn */
		public static final int STATUS_UNKONWN = -1;
		/** off */
		public static final int STATUS_OFF = 0;

		/** silent */
		public static final int RINGER_SILENT = 1;

		/** false */
		public static final int BLUETOOTH_FALSE = 2;

		/** wifi ap false */
		public static final int WIFI_AP_FALSE = 2;

		/** normal */
		public static final int RINGER_NORMAL = 0;

		/** vibrate */
		public static final int RINGER_VIBRATE = 2;

		/** 锁屏界面 */
		public static final int LOCK_SCREEN = 0;

	}
}
