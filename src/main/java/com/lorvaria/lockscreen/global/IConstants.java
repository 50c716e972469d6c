/*
 * Collects app-wide constants in nested interfaces: storage paths under external storage, message
 * ID bases, a service name, a protocol ID and hour values.
 */
package com.lorvaria.lockscreen.global;

import android.os.Environment;

import java.io.File;

/**
 * 全局常量
 */
public interface IConstants {
	public static final String APPNAME = "lockscreen_sdk";
	/**
	 * 应用包名
	 */
	public static final String PACKAGE_NAME = "com.lorvaria.chargelock";
	 
	public static final int never = 0; 
	public static final int hour_2 = 2; 
	public static final int hour_24 = 24; 
	public static final int hour_6 = 6; 
	public static final int hour_12 = 12;
	
	/**
	 * 存储相关的路径
	 */
	public interface Path{
		/**
		 * These are not compile-time constants, so the paths are computed when Path is first
		 * initialized; e.g. with storage root R, IMAGE_CACHE_PATH becomes
		 * R/lockscreen_sdk/image_cache.
		 */
		public static final String SDCARD = Environment.getExternalStorageDirectory().getPath();
		public static final String APP_PATH = SDCARD + File.separator + APPNAME;
		public static final String IMAGE_CACHE_PATH = APP_PATH + File.separator + "image_cache";
	}
	
	/**
	 * 消息ID
	 */
	public interface IMessageIdBase{  
		public static final int MONITOR_ID_BASE                    = 40000;
		 
		public static final int LOCKSCREEN_CLEAN_BASE 			= 130000;
		/**
		 * Each base is offset from the previous one: AD is 150000, MANAGER 160000, NOTIFICATION
		 * 180000 and SERVICE 200000, leaving blocks of 10000 or 20000 ids between them.
		 */
		public static final int LOCKSCREEN_AD               	  = LOCKSCREEN_CLEAN_BASE+20000;
		public static final int LOCKSCREEN_MANAGER               = LOCKSCREEN_AD+10000;
		public static final int LOCKSCREEN_NOTIFICATION          = LOCKSCREEN_MANAGER+20000;
		public static final int LOCKSCREEN_SERVICE          	  = LOCKSCREEN_NOTIFICATION+20000;
	}
	
	/**
	 * 服务名称
	 */
	public interface ServiceName{
		/**
		 * 配置控制中心通用服务
		 */
		public static final String CONFIGCONTROL_COMMON_SERVICE = "configcontrol_common_service";
	}
	
	/**
	 * 协议ID
	 */
	public interface FunId {

		/**
		 * 配置更新协议
		 */
		public static final int FUNID_CONFIG_UPDATE = 101;
	}
}
