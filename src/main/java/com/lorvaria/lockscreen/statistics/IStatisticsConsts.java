/*
 * Groups the constants used to build statistics events: module, target and object labels, event
 * types, the map keys they are stored under, upload URLs and ad event codes. StatisticsUtils puts
 * Module, Object and Target values into a map under the Key names and sends them with an
 * EventType. ADEvent codes go to the ad tracker instead.
 */
package com.lorvaria.lockscreen.statistics;

import com.lorvaria.alarmclock.net.ServerHost;

public interface IStatisticsConsts {

    interface Module {
        //锁屏模块
        String MODULE_LOCK_SCREEN_PAGE = "LockScreen Page";

        //锁屏设置相关模块
        String MODULE_LOCK_SCREEN_SETTING_PAGE = "LockScreen Setting Page";
    }

    interface Target {
        //锁屏整体页面
        String TARGET_LOCKSCREEN_PAGE = "LockScreen Page";

        //锁屏设置页面
        String MODULE_LOCK_SCREEN_SETTING_PAGE = "LockScreen Setting Page";
    }

    interface Object {
        //锁屏
        String OBJECT_SHOW_LOCK_SCREEN = "Show LockScreen";

        //锁屏偏好默认
        String OBJECT_PERFER_DEFAULT = "Prefer Default";

        //相机
        String OBJECT_CAMERA = "Camera";

        //信息
        String OBJECT_OPEN_MESSAGE = "Open Message";

        //去开启短信
        String OBJECT_GOTO_OPEN_MESSAGE = "Goto Open Message";

        //闹钟
        String OBJECT_ENTER_ALARM = "Enter Alarm";

        //设置
        String OBJECT_ENTER_SETTING = "Enter Settings";

        //清理
        String OBJECT_CLEAN = "Clean";

        //手电筒
        String OBJECT_FLASH_LIGHT = "Flashlight";

        //点击了时间
        String OBJECT_CLICK_CLOCK = "Click Clock";

        //点击天气
        String OBJECT_CLICK_WEATHER = "Click Weather";

        //开启模糊
        String OBJECT_OPEN_BLUR = "Open blur";

        //关闭模糊
        String OBJECT_CLOSE_BLUR = "Close blur";

        //锁屏开启
        String LOCKSCREEN_ON = "lockScreen switch on";

        //锁屏关闭
        String LOCKSCREEN_OFF = "lockScreen switch off";

    }

    /**
     * EVENT_CLICK and EVENT_PREVIEW also prefix the event names StatisticsUtils builds. For
     * example, EVENT_CLICK with OBJECT_CAMERA gives "Click_Camera".
     */
    interface EventType {
        //开启/关闭按钮
        String EVENT_SWITCH = "event_switch";

        //预览
        String EVENT_PREVIEW = "Preview";

        //点击
        String EVENT_CLICK = "Click";

        //清理按钮点击
        String EVENT_TYPE_CLEAN_BUTTON_CLICK = "event_type_clean_button_click";
    }

    /******************************* Statistics Data Key*****************************************/

    interface Key {
        String KEY_MODULE = "key_module";
        String KEY_TARGET = "key_target";
        String KEY_OBJECT = "key_object";
        /**
         * Only doStatistics adds this key, and only to the map sent to AppsFlyer; StatisticsClient
         * receives phead as a separate argument.
         */
        String KEY_PHEAD = "key_phead";
        String KEY_PLACEMENTID = "key_fb_placementid";

    }

    /******************************* Statistics Url *****************************************/


    interface Url {
        /**
         * Each address is passed through ServerHost.of once, and the constant holds the result.
         */
        String URL_UPLOAD = ServerHost.of("http://stats.example/common_stat_service/common?funid=9000");
        String URL_USERCREATETIME = ServerHost.of("http://stats.example/common_stat_service/common?funid=9001");
    }

    interface ADEvent {
        /**
         * Passed as the first argument of StatisticsClient.trackAdEvent; doADClickStatistics sends
         * AD_CLICK.
         */
        int AD_SHOW = 101;
        int AD_CLICK = 102;
    }
}
