/*
 * Turns a drawable into a bitmap, sizing drawables that have no intrinsic size from a density
 * cached in a static field. resetIfCache fills that cache. Until it runs, the density counts as 1,
 * so the fallback size is 48 px instead of 48 dp.
 */
package com.lorvaria.lockscreen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 绘图工具类
 */
public class DrawUtils {

    /**
     * 没有固有尺寸的 Drawable 转成 Bitmap 时使用的边长（dp）
     */
    private static final int DEFAULT_ICON_SIZE_DP = 48;

    /**
     * 缓存的屏幕密度，0 表示尚未读取
     */
    private static float sDensity;

    /**
     * 重新读取缓存的屏幕密度（屏幕配置可能已改变）
     */
    public static void resetIfCache(Context context) {
        // Always overwrites the cache, so calling it again after a configuration change picks up
        // the new density.
        sDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * 把 Drawable 画到一张同尺寸的 Bitmap 上；BitmapDrawable 直接返回其 Bitmap，null 返回 null
     */
    public static Bitmap createBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is returned, not a copy, so the caller shares it with the
        // drawable and must not recycle or modify it.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // With density 3 the fallback edge is 144 px; each dimension falls back separately, so a
        // drawable 20 px wide with no height becomes 20x144.
        int defaultSize = (int) (DEFAULT_ICON_SIZE_DP * (sDensity > 0 ? sDensity : 1));
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : defaultSize;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : defaultSize;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the caller's drawable, which keeps these bounds after the call.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
