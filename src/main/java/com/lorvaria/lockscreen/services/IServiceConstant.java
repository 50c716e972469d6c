package com.lorvaria.lockscreen.services;

/**
 *  悬浮提示框
 *
 */
public interface IServiceConstant {
    //辅助功能显示guide
    int FLOAT_VIEW_ACCESS_GUIDE = 0;
    //install 框
    int FLOAT_VIEW_INSTALL = 1;
    /**
     * The type codes run from 0 to 5, with -1 meaning none. A new type needs an unused value.
     */
    int FLOAT_VIEW_CAMERA = 2;
    //锁屏等待间隔时间
    int FLOAT_VIEW_LOCK_INTERVAL = 3;
    //锁屏等待间隔时间选择
    int FLOAT_VIEW_LOCK_INTERVAL_SELECT = 4;
    //桌面清理
    int FLOAT_VIEW_CLENA_RESULT = 5;
    //空
    int FLOAT_VIEW_NONE = -1;

    /** 安装的包名*/
    String APP_INSTALL_PKGNAME = "app_install_pkgname";
    /** 广播intent传送的float view的类型*/
    String INTENT_FLOAT_VIEW_TYPE = "intent_float_view_type";

    /** 清理结果的内存大小*/
    String INTENT_CLEAN_RESULT_MEM = "intent_cleanMem";

    /**开启辅助功能的来源 is FLOAT_VIEW_ACCESS_GUIDE*/
    String INTENT_FLOAT_VIEW_SOURCE_SETTING = "intent_float_view_source_setting";
}
