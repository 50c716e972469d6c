package com.duapps.ad.entity.base;

import android.view.View;

/**
 * Abstract base interface class for all ad entities.
 */
public interface NativeAdDelegate {
    /** The image url of cover 表示广告封面大图的图片Url */
    public String getImageUrl();

    /** The image url of icon 表示广告Icon图片url */
    public String getIconUrl();

    /** The primary text for this ad 标题 */
    public String getTitle();

    /** The additional description text for this ad 描述文字 */
    public String getDescription();

    /**
     * The string representation of the action for this ad,
     * such as download/install.
     * 按钮文字
     */
    public String getCallToAction();

    /** The sponsored user of this ad 表示广告主 */
    public String getSponsor();

    /** The average rating of this ad 广告的rating% */
    public int getRating();

    /** Get the native ad object 原生广告的对象 */
    public Object getNativeAd();

    /** Get the AdChoices view of this ad */
    public Object getAdChoices();

    /** Invoked when the ad is shown. 手动触发广告展现 */
    public void onAdImpressed();

    /** Invoked when the ad is clicked. 手动触发点击回调 */
    public void onAdClicked();

    /**
     * Invoked to install click event listeners for each View that displays
     * the ad.
     * 处理原生控件点击事件
     */
    public void bindView(View adView);

    /** Destroy the ad entity. 清除，销毁资源 */
    public void release();

    /** Removes the click listeners that bindView installed. */
    public void unregisterView();

    /** Destroys the native ad object. */
    public void destroy();
}
