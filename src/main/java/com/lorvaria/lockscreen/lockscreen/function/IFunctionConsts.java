/*
 * Holds shared constants for the notification and RAM features: extra keys, event and command
 * names, Handler message ids and action strings. Message ids come in two families, each an offset
 * from its base. BASEID 130000 covers RAM (RAM_CLEAN_FINISH = 130017), and BASE_NOTIFICATION_ID
 * 180000 covers notifications (NOTIFICATION_POSTED = 180020).
 */
package com.lorvaria.lockscreen.lockscreen.function;

/**
 * Description:功能性类
 * <br>
 */
public interface IFunctionConsts {
    /**
     * KEY_NOTIFICATION_KEY applies above API 19, the same split handleNotificationRemoved makes
     * between key matching and id-plus-package matching.
     */
    interface ExtraKey {
        //是否支持清除
        String KEY_IS_CLEARABLE = "key_is_clearable";
        //通知数量
        String KEY_NOTIFICATION_COUNT = "key_notification_count";
        String KEY_PENDING_INTENT = "key_pending_intent";
        //命令
        String KEY_COMMAND = "key_command";
        //事件
        String KEY_EVENT = "key_noti_event";
        //标识id
        String KEY_NOTIFICATION_ID = "key_id";
        //displayView
        String KEY_CONTENT_VIEW = "key_noti_content_view";
        String KEY_BIG_CONTENT_VIEW = "key_noti_big_content_view";
        //notificationKey:apiLevel>19
        String KEY_NOTIFICATION_KEY = "key_notification_key";
        //notification tag
        String KEY_NOTIFICATION_TAG = "key_tag";
        //包名
        String KEY_NOTIFICATION_PACKAGENAME = "key_package_name";
    }

    interface Event {
        //获取到通知列表
        String EVENT_GET_LIST = "event_get_list";
        //当有消息发布的时候
        String EVENT_POST = "event_post";
        //移除消息
        String EVENT_REMOVE = "event_remove";
    }

    interface Command {
        //获取通知列表
        String COMMAND_GET_LIST = "action_get_list";
        //取消所有消息
        String COMMAND_CANCEL_ALL = "action_cancel_all";
        //取消指定消息
        String COMMAND_CANCEL_TARGET = "action_cancel_target";
    }

    /**
     * Ids must stay unique across both families, because the fragment registers one handler under
     * both bases and switches on msg.what.
     */
    interface IMsgId {
        //基本
        int BASEID = 130000;
        int RAM_CLEAN_START = BASEID + 16;
        int RAM_CLEAN_FINISH = BASEID + 17;
        //基础内存
        int GET_AVAIL_AVAILMEMORY_FINISH = BASEID + 18;
        //通知
        int BASE_NOTIFICATION_ID = 180000;
        int GET_NOTIFICATION_LIST_DATA_SUCCESS = BASE_NOTIFICATION_ID + 16;
        int CANCEL_TARGET_NOTIFICATION = BASE_NOTIFICATION_ID + 17;
        int CANCEL_ALL_NOTIFICATION = BASE_NOTIFICATION_ID + 18;
        int NOTIFICATION_REMOVED = BASE_NOTIFICATION_ID + 19;
        int NOTIFICATION_POSTED = BASE_NOTIFICATION_ID + 20;
        int GET_NOTIFICATION_LIST = BASE_NOTIFICATION_ID + 21;
        int UPDATE_NOTIFICATION_LIST = BASE_NOTIFICATION_ID + 22;
        int RELOAD_NOTIFICATION_LIST = BASE_NOTIFICATION_ID + 24;
    }

    interface Action {
        // 刷新通知中心列表
        String REFRESH_NOTIFICATION = "com.lorvaria.chargelock.refresh_notification";
        String NOTIFICATION_COMMAND = "com.lorvaria.chargelock.handle_notification_command";
    }
}
