// Stand-in for the PingStart SDK LRU cache base: an android.util.LruCache whose entry size is sizeOf(value).
package com.dorlelor.adsdk.webredirect;

import android.util.LruCache;

public class ObjectLruCache extends LruCache<Object, Object> {
    public ObjectLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected final int sizeOf(Object key, Object value) {
        return sizeOf(value);
    }

    protected int sizeOf(Object value) {
        return 1;
    }
}
