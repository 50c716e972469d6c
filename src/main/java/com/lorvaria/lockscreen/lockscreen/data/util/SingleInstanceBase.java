/*
 * Keeps one application Context in a static field shared by every subclass instance;
 * registerContext stores only the first one until release clears it for all.
 */
package com.lorvaria.lockscreen.lockscreen.data.util;

import android.content.Context;

/**
 * 单例基类
 */
public abstract class SingleInstanceBase {
    public static Context sContext;

    /**
     * 注册需要的Context对象.
     *
     * @param context
     */
    public static void registerContext(Context context) {
        if (null == sContext) {
            sContext = context.getApplicationContext();
        }
    }

    /**
     * 获取Context对象
     *
     * @return
     */
    public Context getContext() {
        return sContext;
    }

    /**
     * 释放资源
     */
    public void release() {
        sContext = null;
    }

}
