/*
 * Ad-load listener that hands a newly loaded ad binder to LockScreenManager as the main page
 * native ad, ignoring the click flag.
 */
package com.lorvaria.alarmclock.helper;

import com.lorvaria.lockscreen.core.LockScreenManager;
import com.rentetec.common.adsdk.view.AdBinder;
import com.rentetec.common.adsdk.listener.NoOpAdLoadListener;

final class NativeAdCallback extends NoOpAdLoadListener {

    @Override
    public final void onAdLoaded(AdBinder binder, boolean isClicked) {
        LockScreenManager.getInstance().setMainPageNativeAD(binder);
    }

}
