package com.duapps.ad.internal;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadMonitor {
    private static final Uri DOWNLOADS_URI = Uri.parse("content://downloads");
    private static DownloadMonitor instance;

    Context context;
    /**
     * Package names already reported; a package is announced at most once, even across different
     * downloads.
     */
    List seenPackages = new ArrayList();
    List seenIds = new ArrayList();
    // 监听下载的listener
    ArrayList listeners = new ArrayList();

    /**
     * Handler(Callback) binds to the Looper of the thread that first calls getInstance, which must
     * have one, and observer callbacks are delivered there.
     */
    private final Handler handler = new Handler(new NoopCallback());
    private final ContentObserver observer = new DownloadContentObserver(this, handler);

    private DownloadMonitor(Context context) {
        this.context = context;
    }

    public static DownloadMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadMonitor.class) {
                if (instance == null) {
                    // Only the application context is kept, so the singleton holds no activity.
                    instance = new DownloadMonitor(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    void handleDownloadUri(Uri uri) {
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments != null) {
            if (pathSegments.size() > 1) {
                String id = pathSegments.get(1);
                synchronized (seenIds) {
                    if (seenIds.contains(id)) {
                        // already fetched
                        return;
                    } else {
                        seenIds.add(id);
                    }
                }
                Cursor cursor = null;
                try {
                    Uri parse = Uri.parse("content://downloads/public_downloads/" + id);
                    cursor = context.getContentResolver().query(parse, null, null, null, null);
                    if (cursor == null) {
                        return;
                    }

                    System.currentTimeMillis();
                    // The first row is read by column position into title and download URL; an
                    // empty cursor makes getString throw, and the catch below swallows it.
                    cursor.moveToNext();
                    String title = cursor.getString(9);
                    String packageName = null;
                    String downloadUrl = cursor.getString(15);
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        // Only downloads whose URL carries a packageName query parameter are
                        // reported.
                        packageName = Uri.parse(downloadUrl).getQueryParameter("packageName");
                        if (!TextUtils.isEmpty(packageName)) {
                            synchronized (seenPackages) {
                                if (seenPackages.contains(packageName)) {
                                    return;
                                } else {
                                    seenPackages.add(packageName);
                                }
                            }

                            // Listeners run while the lock is held, on the handler's thread.
                            synchronized (listeners) {
                                Iterator iterator = listeners.iterator();
                                while (iterator.hasNext()) {
                                    ((DownloadListener) iterator.next()).onDownload(packageName, title);
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                } finally {
                    closeQuietly(cursor);
                }
            }
        }
    }

    public final void register() {
        context.getContentResolver().registerContentObserver(DOWNLOADS_URI, true, observer);
    }

    public final void addListener(DownloadListener listener) {
        // Skips a listener that is already present.
        if (!listeners.contains(listener)) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Accepts null and ignores a failing close.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
