/*
 * LinkedHashMap that caps itself at ten entries: after an insert pushes the size past ten, the
 * eldest entry, which is the least recently used under access order, moves into ImageLoader's soft
 * cache.
 */
package com.duapps.ad.base.imageloader;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class MemoryCacheMap extends LinkedHashMap<String, Bitmap> {

    MemoryCacheMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
        // The initial capacity of 5 places no limit on size; only this check does.
        if (size() > 10) {
            ImageLoader.softCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
            return true;
        }
        return false;
    }
}
