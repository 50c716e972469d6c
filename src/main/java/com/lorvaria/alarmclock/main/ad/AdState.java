/*
 * Mutable holder for the ad shown in the alarm list: three display strings plus the AdBinder they
 * were taken from. Nothing is validated, so any field may be null.
 */
package com.lorvaria.alarmclock.main.ad;

import com.rentetec.common.adsdk.view.AdBinder;

public final class AdState {

    // 广告显示的标题
    private String title;

    // 广告显示的描述
    private String description;

    // 广告的动作表述
    private String actionText;

    // 广告实例
    private AdBinder ad;


    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getActionText() {
        return actionText;
    }

    public final void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public final AdBinder getAd() {
        return ad;
    }

    /**
     * AdCallback tracks clicks only while this binder is non-null.
     */
    public final void setAd(AdBinder ad) {
        this.ad = ad;
    }

}
