/*
 * Runnable that empties ImageLoader's memory and soft bitmap caches when it runs.
 */
package com.duapps.ad.base.imageloader;

final class ClearCacheTask implements Runnable {
    @Override
    final public void run() {
        ImageLoader.clearCache();
    }
}
