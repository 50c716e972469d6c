package com.lorvaria.lockscreen.listener;

/**
 * 【主页广告监听】
 *<ul>
 *<li>{@link #onAdShow(String)}</li>
 *<li>{@link #onAdClick(String)}</li>
 *</ul>
 */
public interface IMainPageAdListener {
    /**
     * Same shape as ICleanPageAdListener, for ads on the main page.
     */
    void onAdShow(String uniqueId);
    void onAdClick(String uniqueId);
}
