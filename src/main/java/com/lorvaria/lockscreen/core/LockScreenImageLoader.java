/*
 * Configures the process-wide Universal Image Loader and stores the display options for ad banners
 * and ad icons. init builds a configuration with the common disk cache from CacheManager, a
 * LockScreenImageDecoder and the standard downloader, then installs it on the ImageLoader
 * singleton. Both option fields start null, and while they are null LockScreenManager hands out
 * its own defaults instead.
 */
package com.lorvaria.lockscreen.core;

import android.content.Context;

import com.lorvaria.lockscreen.imageloader.CacheManager;
import com.lorvaria.lockscreen.imageloader.LockScreenImageDecoder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

class LockScreenImageLoader {

    private DisplayImageOptions mAdBannerDisplayOptions;
    private DisplayImageOptions mAdIconDisplayOptions;

    void init(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.diskCache(CacheManager.getCommonImageDiskCache());
        config.imageDecoder(new LockScreenImageDecoder(true, context));
        config.imageDownloader(new BaseImageDownloader(context));
        // This configures the library's single shared instance. If ImageLoader was already
        // initialised, the library keeps its first configuration and ignores this one.
        ImageLoader.getInstance().init(config.build());
    }

    DisplayImageOptions getAdBannerDisplayOptions() {
        return mAdBannerDisplayOptions;
    }

    void setAdBannerDisplayOptions(DisplayImageOptions adBannerDisplayOptions) {
        this.mAdBannerDisplayOptions = adBannerDisplayOptions;
    }

    DisplayImageOptions getAdIconDisplayOptions() {
        return mAdIconDisplayOptions;
    }

    void setAdIconDisplayOptions(DisplayImageOptions adIconDisplayOptions) {
        this.mAdIconDisplayOptions = adIconDisplayOptions;
    }
}
