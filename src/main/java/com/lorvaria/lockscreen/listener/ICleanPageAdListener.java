package com.lorvaria.lockscreen.listener;

/**
 * 【清理结束页广告监听】
 *<ul>
 *<li>{@link #onAdShow(String)}</li>
 *<li>{@link #onAdClick(String)}</li>
 *</ul>
 */
public interface ICleanPageAdListener {
    /**
     * Both callbacks name the ad they concern by its uniqueId.
     */
    void onAdShow(String uniqueId);

    void onAdClick(String uniqueId);
}
