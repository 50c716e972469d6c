/*
 * Keeps one ad image in memory, tied to its URL. load records the new URL, clears the old bitmap
 * and asks ImageLoader to fetch the image. The callback stores the image only if the URL still
 * matches, so a slow earlier load cannot overwrite a newer ad's image.
 */
package com.lorvaria.lockscreen.ad;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 预加载的广告大图：设置广告时开始加载，加载完成前 {@link #getBitmap()} 为 null
 */
public class NativeAdBitmapHolder {

    private String mUrl;
    private Bitmap mBitmap;

    /**
     * 换成新的图片地址并开始加载；地址为空时清空
     */
    public void load(final String url) {
        mUrl = url;
        // Cleared at once, so getBitmap never returns the previous ad's image while the new one
        // loads.
        mBitmap = null;
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // 期间换了广告时丢弃旧图
                    if (url.equals(mUrl)) {
                        mBitmap = loadedImage;
                    }
                }
            });
        }
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
