package com.lorvaria.lockscreen.lockscreen.base;

/**
 * Helper类 监听LockScreen
 *
 */

public interface ILockLifeHelper {
    /**
     * 绑定LockScreen
     *
     * @param lockScreen
     */
    void bindLockScreen(ILockScreen lockScreen);

    /**
     * 回收
     */
    void recycle();
}
