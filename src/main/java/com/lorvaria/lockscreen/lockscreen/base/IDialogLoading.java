package com.lorvaria.lockscreen.lockscreen.base;

/**
 * 锁屏中dialog的加载
 *
 */

public interface IDialogLoading {
    /**
     * 显示dialog
     */
    void showDialog();

    /**
     * 隐藏dialog
     */
    void hideDialog();
}
