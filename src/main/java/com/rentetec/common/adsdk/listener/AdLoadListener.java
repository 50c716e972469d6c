/*
 * Callbacks that an ad loader uses to report a loaded AdBinder, a failure message, a plain message
 * or a click.
 */
package com.rentetec.common.adsdk.listener;

import com.rentetec.common.adsdk.view.AdBinder;

/**
 * 广告加载监听器
 */
public interface AdLoadListener {

    void onAdLoaded(AdBinder ad, boolean isFlow);

    void onAdFailed(String msg);

    void onAdMessage(String msg);

    void onAdClicked();

}
