/*
 * Loads images from URLs into ImageViews through three tiers: an access-ordered memory map of up
 * to ten bitmaps, a soft-reference overflow map, and files under external storage, falling back to
 * an AsyncTask download. displayImage checks the tiers in that order. A download task is tied to
 * its view by a placeholder drawable, so a reused view either cancels a stale task or skips a
 * duplicate one. Finished downloads are written to disk and to memory, and both memory tiers are
 * cleared ten seconds after the latest display call.
 */
package com.duapps.ad.base.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.common.data.DataHolder;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Pattern;

public class ImageLoader {

    /**
     * Cache files live under the external storage root in duapps/img_download/, and the
     * constructor copies this path into mDownloadPath.
     */
    private static String storage_root = Environment.getExternalStorageDirectory().getPath() + "/duapps/";
    private static String mParseCacheDirectory = storage_root + "img_download/";

    private static ImageLoader instance = null;
    /**
     * Access-ordered LinkedHashMap, so entries run from least to most recently used, and
     * MemoryCacheMap evicts past ten entries into softCache. Every use is wrapped in synchronized
     * because LinkedHashMap is not thread-safe.
     */
    private static final HashMap<String, Bitmap> memoryCache = new MemoryCacheMap(5, 0.75f, true);
    /**
     * Second tier holding bitmaps evicted from memoryCache as soft references, so the garbage
     * collector may reclaim them; reclaimed entries are dropped when looked up.
     */
    static final ConcurrentHashMap<String, SoftReference<Bitmap>> softCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(5);

    /**
     * Thread that created the singleton; BitmapTask applies a result to a view only when its
     * callback runs on this same thread.
     */
    private Thread mCurrentThread;

    private String mDownloadPath;

    // 清空cache处理
    private final Handler handler = new Handler();
    /**
     * Posted to handler, which is bound to the Looper of the thread that creates the singleton, so
     * that thread must have a Looper.
     */
    private final Runnable cleanupTask = new ClearCacheTask();

    private ImageLoader() {
        ImageLoaderConfig config = new ImageLoaderConfig();
        mCurrentThread = Thread.currentThread();
        mDownloadPath = mParseCacheDirectory;
    }

    /**
     * The first call fixes which thread owns the handler and receives finished images.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing for an empty URL, a null view, or API levels below 11, where executeOnExecutor
     * is unavailable.
     */
    public final void displayImage(final String url, final ImageView view) {
        if (!TextUtils.isEmpty(url) && view != null) {
            if (Build.VERSION.SDK_INT >= 11) {
                // 清空缓存
                handler.removeCallbacks(cleanupTask);
                // Removing and then reposting pushes the wipe back, so the memory tiers are
                // cleared ten seconds after the most recent call rather than the first.
                handler.postDelayed(cleanupTask, 10000);
                // A hit in either memory tier is shown at once and disk is never touched.
                Bitmap bitmap = getCachedBitmap(url);
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                    view.setBackgroundResource(android.R.color.transparent);
                    view.setVisibility(View.VISIBLE);
                } else {
                    // Disk tier: the file name is the URL with its punctuation stripped.
                    String path = toCacheFileName(url);
                    boolean needDownload = true;
                    if (new File(mDownloadPath + path).exists()) {
                        bitmap = DataHolder.DataHelper.loadBitmap(mDownloadPath + path);
                        if (bitmap == null) {
                            needDownload = true;
                            // A file that exists but fails to load is deleted so that the download
                            // below can write a fresh copy.
                            new File(mDownloadPath, path).delete();
                        } else {
                            needDownload = false;
                        }
                    } else {
                        needDownload = true;
                    }
                    if (needDownload) {
                        // A view still showing a placeholder from an earlier call exposes that
                        // call's task. The same URL means a download is already under way, so
                        // nothing new starts, while any other URL cancels the old task. The task's
                        // url is only set once doInBackground begins, so a task still waiting in
                        // the queue has a null url and is always cancelled and replaced.
                        final BitmapTask oldTask = getBitmapTask(view);
                        boolean isContinue = true;
                        if (oldTask != null) {
                            final String url2 = oldTask.url;
                            if (url2 == null || !url2.equals(url)) {
                                oldTask.cancel(true);
                            } else {
                                isContinue = false;
                            }
                        }
                        if (isContinue) {
                            BitmapTask task = null;
                            try {
                                task = new BitmapTask(view);
                            } catch (Throwable t) {}
                            if (task != null) {
                                // The empty placeholder links the view to its task, so later calls
                                // and onPostExecute can tell whether the view was re-targeted.
                                final WeakBitmapDrawable downloadedDrawable = new WeakBitmapDrawable(task);
                                if (view != null) {
                                    view.setImageDrawable(downloadedDrawable);
                                }
                                ThreadPoolExecutor executor = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
                                // This sets the policy on AsyncTask's shared process-wide pool:
                                // when its queue is full, the oldest queued task is dropped to
                                // admit this one.
                                executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());
                                task.executeOnExecutor(executor, url);
                            }
                        }
                    } else {
                        // A disk hit is promoted into the memory tier before it is shown.
                        cacheBitmap(url, bitmap);
                        view.setImageBitmap(bitmap);
                        view.setBackgroundResource(android.R.color.transparent);
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    final class BitmapTask extends AsyncTask<String, Integer, Bitmap> {
        /**
         * Held weakly so a pending download does not keep the view alive; display is skipped if
         * the view has been collected.
         */
        private final WeakReference<ImageView> viewRef;
        private String url;
        private ImageLoader loader;

        @Override
        protected final Bitmap doInBackground(final String[] params) {
            // Stored here for onPostExecute and for the duplicate check in displayImage.
            url = params[0];
            return loader.downloadBitmap(url);
        }

        @Override
        protected final void onPostExecute(final Bitmap bitmap) {
            Bitmap b = bitmap;
            if (isCancelled()) {
                b = null;
            }
            // The bitmap is cached even when the view is gone; cacheBitmap ignores the null left
            // by a failed or cancelled download.
            cacheBitmap(url, b);
            final ImageView view = viewRef.get();
            if (view != null) {
                final BitmapTask bitmapTask = getBitmapTask(view);
                // Shows the bitmap only if this task is still the one attached to the view and the
                // callback runs on the thread that created the loader.
                if (this == bitmapTask && loader.mCurrentThread != null && loader.mCurrentThread == Thread.currentThread() && b != null) {
                    view.setImageBitmap(b);
                    view.setBackgroundResource(android.R.color.transparent);
                    view.setVisibility(View.VISIBLE);
                }
            }

        }

        public BitmapTask(ImageView view) {
            loader = ImageLoader.this;
            viewRef = new WeakReference<ImageView>(view);
        }
    }

    /**
     * Placeholder with no bitmap whose only role is to carry a weak link to the task loading into
     * its view; once that task is collected, getTask returns null.
     */
    static final class WeakBitmapDrawable extends BitmapDrawable {
        private final WeakReference<BitmapTask> taskRef;

        public WeakBitmapDrawable(BitmapTask bitmapTask) {
            super((Bitmap) null);
            taskRef = new WeakReference<BitmapTask>(bitmapTask);
        }

        public final BitmapTask getTask() {
            return taskRef.get();
        }
    }

    /**
     * Returns null for a null view, a view showing a real image, or a placeholder whose task has
     * been collected.
     */
    private static BitmapTask getBitmapTask(ImageView view) {
        if (view != null) {
            Drawable drawable = view.getDrawable();
            if (drawable instanceof WeakBitmapDrawable) {
                WeakBitmapDrawable weakBitmapDrawable = (WeakBitmapDrawable) drawable;
                return weakBitmapDrawable.getTask();
            }
        }
        return null;
    }

    /**
     * Uses 10-second connect and read timeouts and saves each decoded bitmap to the disk tier with
     * the response's Last-Modified time. Returns null for an empty or malformed URL, an
     * undecodable body, or an I/O or security failure.
     */
    private Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        if (url != null && !"".equals(url)) {
            InputStream in = null;
            try {
                final URLConnection urlConnection = (new URL(url)).openConnection();
                urlConnection.setConnectTimeout(10000);
                urlConnection.setReadTimeout(10000);
                urlConnection.connect();
                in = urlConnection.getInputStream();
                String path = toCacheFileName(url);
                // A response whose final URL ends with this file name yields no image; the stream
                // is still closed in finally.
                if (urlConnection.getURL() != null && urlConnection.getURL().toString().endsWith("dashi_default_head_middle.gif")) {
                    return null;
                }
                long lastModityTime = urlConnection.getLastModified();
                if (in != null) {
                    bitmap = BitmapFactory.decodeStream(new FlushedInputStream(in));
                    if (bitmap != null) {
                        if (path != null) {
                            DataHolder.DataHelper.saveBitmap(mDownloadPath, path, bitmap, lastModityTime);
                        }
                    }
                }
            } catch (final MalformedURLException e) {
                bitmap = null;
            } catch (final IOException e) {
                bitmap = null;
            } catch (final SecurityException e) {
                bitmap = null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (final IOException | NumberFormatException e) {}
                }
            }
        }
        return bitmap;
    }

    public static final class FlushedInputStream extends FilterInputStream {
        public FlushedInputStream(InputStream inputStream) {
            super(inputStream);
        }

        @Override
        public final long skip(long n) throws IOException {
            long totalBytesSkipped = 0L;
            while (totalBytesSkipped < n) {
                long bytesSkipped = in.skip(n - totalBytesSkipped);
                if (bytesSkipped == 0L) {
                    int testByte = read();
                    if (testByte < 0) {
                        break;
                    }
                    bytesSkipped = 1; // we read one byte
                }
                totalBytesSkipped += bytesSkipped;
            }
            return totalBytesSkipped;
        }
    }

    /**
     * Null bitmaps are never cached; a repeated url replaces its entry and makes it most recently
     * used.
     */
    private static void cacheBitmap(String url, Bitmap bitmap) {
        if (bitmap != null) {
            synchronized (memoryCache) {
                memoryCache.put(url, bitmap);
            }
        }
    }

    /**
     * A memory hit is re-inserted so it counts as most recently used. A soft-tier hit is returned
     * without being moved back to memory, and a reclaimed entry is removed so the next lookup
     * skips it.
     */
    private static Bitmap getCachedBitmap(String url) {
        // 先从内存缓存中获取，一级缓存
        synchronized (memoryCache) {
            Bitmap bitmap = memoryCache.get(url);
            if (bitmap != null) {
                memoryCache.remove(url);
                memoryCache.put(url, bitmap);
                return bitmap;
            }
        }
        // 如果一级缓存中没有，则从二级缓存中获取
        SoftReference<Bitmap> softReference = softCache.get(url);
        if (softReference != null) {
            Bitmap bitmap = softReference.get();
            if (bitmap == null) {
                softCache.remove(url);
            } else {
                return bitmap;
            }
        }
        // 如果缓存中都没有，则返回null
        return null;
    }

    /**
     * Runs on the handler's thread through ClearCacheTask; files on disk are left in place.
     */
    public static void clearCache() {
        memoryCache.clear();
        softCache.clear();
    }

    private static String toCacheFileName(String url) {
        return Pattern.compile("[^a-zA-Z0-9]").matcher(url).replaceAll("").trim();
    }
}
