package com.lorvaria.lockscreen.imageloader;

import com.lorvaria.lockscreen.global.IConstants;
import com.nostra13.universalimageloader.a.a.a.b;
import com.nostra13.universalimageloader.a.a.a_2;

import java.io.File;

/**
 * 【图片缓存管理器】
 * <ul>
 * <li>{@link #getCommonImageDiskCache()}</li>
 * </ul>
 */
public class CacheManager {
    /**
     * 通用图片磁盘缓存管理器
     */
    private static a_2 sCommonImageDiscCache = null;

    /**
     * 获取通用的图片磁盘缓存
     * @return {@link a_2}
     */
    public static a_2 getCommonImageDiskCache() {
        // Builds the shared instance on first use. The lock makes concurrent first calls create it
        // only once, and every later call returns that same object.
        synchronized (a_2.class) {
            if (sCommonImageDiscCache == null) {
                sCommonImageDiscCache = new b(new File(IConstants.Path.IMAGE_CACHE_PATH), null,
                        new StarbabaFileNameGenerator());
            }
        }
        return sCommonImageDiscCache;
    }
}
