package com.lorvaria.lockscreen.lockscreen.base;

import android.content.Context;

/**
 * 锁屏Activity
 *
 */

public interface ILockScreen {
    /**
     * 绑定其他锁屏生命Helper
     */
    void bindLifeHelper();

    /**
     * 有更高级的锁屏启动
     */
    void onHighPriorityLockStart();

    /**
     * 回收Helper
     */
    void recycleLifeHepler();

    /**
     * context
     *
     * @return
     */
    Context context();
}
