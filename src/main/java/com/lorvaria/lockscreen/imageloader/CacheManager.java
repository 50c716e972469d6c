/*
 * Lazily builds one shared, unlimited-size image disk cache under
 * IConstants.Path.IMAGE_CACHE_PATH, with no second directory and file names from
 * StarbabaFileNameGenerator, so each cached file ends in an extension; every call to
 * getCommonImageDiskCache returns that same instance.
 */
package com.lorvaria.lockscreen.imageloader;

import com.lorvaria.lockscreen.global.IConstants;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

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
    private static DiskCache sCommonImageDiscCache = null;

    /**
     * 获取通用的图片磁盘缓存
     * @return {@link DiskCache}
     */
    public static DiskCache getCommonImageDiskCache() {
        // The lock makes the null check and the creation one step, so concurrent first calls still
        // create only one cache.
        synchronized (DiskCache.class) {
            if (sCommonImageDiscCache == null) {
                sCommonImageDiscCache = new UnlimitedDiskCache(new File(IConstants.Path.IMAGE_CACHE_PATH), null,
                        new StarbabaFileNameGenerator());
            }
        }
        return sCommonImageDiscCache;
    }
}
