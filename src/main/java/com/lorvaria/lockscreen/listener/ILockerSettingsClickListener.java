package com.lorvaria.lockscreen.listener;

/**
 * 锁屏设置监听
 *
 */
public interface ILockerSettingsClickListener {
    /**
     * 当锁屏界面设置按钮点击调用此方法
     */
    void onSettingsClick();
}
