/*
 * Listener whose four callbacks do nothing. Subclasses can override only onAdLoaded and
 * onAdFailed, because the message and click methods are final.
 */
package com.rentetec.common.adsdk.listener;

import com.rentetec.common.adsdk.view.AdBinder;

/**
 * 广告加载监听
 */
public class NoOpAdLoadListener implements AdLoadListener {
    @Override
    public void onAdLoaded(AdBinder adBinder, boolean isFlow) {

    }

    @Override
    public void onAdFailed(String msg) {

    }

    @Override
    public final void onAdMessage(String msg) {

    }

    @Override
    public final void onAdClicked() {

    }
}
