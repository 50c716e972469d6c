/*
 * Keeps the current main-page ad and clean-finish window ad, each paired with an image holder that
 * lives as long as this object. Every setter stores the ad and at once asks its holder to load
 * that ad's image URL, so the image always follows the ad set last. Only the main-page setter
 * broadcasts MAIN_PAGE_AD_SET on BASEID, which is how a charge page already on screen learns to
 * rebuild its ad card.
 */
package com.lorvaria.lockscreen.core;

import com.lorvaria.lockscreen.ad.NativeAdBitmapHolder;
import com.lorvaria.lockscreen.callback.LockScreenCallBackManager;
import com.lorvaria.lockscreen.lockscreen.ILockScreenConsts;
import com.rentetec.common.adsdk.view.AdBinder;

/**
 * 锁屏广告数据：主页广告和清理结束悬浮框广告，以及两者预加载的大图。
 * 设置主页广告后以 MAIN_PAGE_AD_SET 通知 {@link ILockScreenConsts.IMsgId#BASEID} 上的回调（显示中的充电页）。
 */
class LockScreenAdDataHolder {

    private AdBinder mMainPageAD;
    private AdBinder mCleanFinishWindowAD;
    private final NativeAdBitmapHolder mMainPageAdImage = new NativeAdBitmapHolder();
    private final NativeAdBitmapHolder mCleanFinishAdImage = new NativeAdBitmapHolder();

    void setMainPageAD(AdBinder adBinder) {
        mMainPageAD = adBinder;
        // A null ad still calls load, with a null URL, rather than skipping it, so the holder is
        // told about the cleared ad too.
        mMainPageAdImage.load(adBinder != null ? adBinder.getImageUrl() : null);
        LockScreenCallBackManager.getInstance().notifyMainCallBack(ILockScreenConsts.IMsgId.BASEID,
                ILockScreenConsts.IMsgId.MAIN_PAGE_AD_SET);
    }

    AdBinder getMainPageAD() {
        return mMainPageAD;
    }

    void setCleanFinishWindowAD(AdBinder adBinder) {
        mCleanFinishWindowAD = adBinder;
        // No callback is sent for this ad, so anything showing it has to read the getter itself.
        mCleanFinishAdImage.load(adBinder != null ? adBinder.getImageUrl() : null);
    }

    AdBinder getCleanFinishWindowAD() {
        return mCleanFinishWindowAD;
    }

    NativeAdBitmapHolder getMainPageAdImage() {
        return mMainPageAdImage;
    }

    NativeAdBitmapHolder getCleanFinishAdImage() {
        return mCleanFinishAdImage;
    }
}
