/*
 * Forwards each non-null changed URI from the downloads provider to
 * DownloadMonitor.handleDownloadUri, on the thread of the handler it is given.
 */
package com.duapps.ad.internal;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/**
 * 监听下载状态的变化
 */
final class DownloadContentObserver extends ContentObserver {
    private DownloadMonitor monitor;

    DownloadContentObserver(DownloadMonitor monitor, Handler handler) {
        super(handler);
        this.monitor = monitor;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        if (uri != null) {
            monitor.handleDownloadUri(uri);
        }
    }
}
