/*
 * Holds tabular results split across CursorWindow objects, plus a large set of static helpers
 * grouped in the nested DataHelper class. DataHolder maps column names to positions and windows to
 * starting row numbers once buildColumnIndices is called, and it releases its windows on close or,
 * if left open, in finalize with an error log. The DataHelper helpers fall into independent
 * groups: HTTP cache-header and charset parsing, a size-prefixed parcel format whose writers and
 * readers must agree on one header layout, alarm scheduling and math puzzles, ad-config and
 * recommendation JSON parsing, statistics reporting gated by a stats level, device-info query
 * strings, a 64-bit byte fingerprint, and file, stream and bitmap utilities. Process-wide state
 * lives in DataHelper's static fields, which are filled on first use and reused afterwards.
 */
package com.google.android.gms.common.data;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.CursorWindow;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.StrictMode;
import android.os.Trace;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.v4.util.ArrayMap;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.appsflyer.AFLogger;
import com.dorlelor.adsdk.error.ErrorReporter;
import com.dorlelor.adsdk.prefs.AdPreferences;
import com.dorlelor.adsdk.prefs.ServicePreferences;
import com.dorlelor.adsdk.webredirect.TimeUtils;
import com.duapps.ad.base.AdUtils;
import com.duapps.ad.entity.AdData;
import com.duapps.ad.g;
import com.duapps.ad.stats.AdStats;
import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.bean.ClockDateType;
import com.lorvaria.alarmclock.bean.ClockParamsInfo;
import com.lorvaria.alarmclock.bean.ClockRecord;
import com.lorvaria.alarmclock.bean.ClockStatus;
import com.lorvaria.alarmclock.countdown.CountdownService;
import com.lorvaria.alarmclock.guide.RateUsActivity;
import com.lorvaria.alarmclock.mission.model.MissionItem;
import com.lorvaria.alarmclock.net.ApiRequestHelper;
import com.lorvaria.alarmclock.net.CacheEntry;
import com.lorvaria.alarmclock.noticepage.BaseNoticePage;
import com.lorvaria.alarmclock.helper.ResponseData;
import com.lorvaria.alarmclock.noticepage.NoticePageView;
import com.lorvaria.alarmclock.noticepage.defaultpage.DefaultNoticePage;
import com.lorvaria.alarmclock.noticepage.eggpage.GoldenEggPage;
import com.lorvaria.alarmclock.noticepage.mathpage.MathNoticeController;
import com.lorvaria.alarmclock.record.wav.WavHeader;
import com.lorvaria.alarmclock.config.event.AlarmSettings;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.internal.zzu;
import com.google.android.gms.analytics.k;
import com.google.android.gms.common.annotation.KeepName;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.af;
import com.google.android.gms.internal.ax;
import com.google.android.gms.internal.dw;
import com.google.android.gms.internal.dy;
import com.google.android.gms.internal.lv;
import com.google.android.gms.internal.os;
import com.google.android.gms.internal.qs;
import com.google.android.gms.internal.uv;
import com.google.android.gms.internal.vf;
import com.google.android.gms.internal.vz;
import com.google.android.gms.internal.wg;
import com.google.android.gms.internal.wh;
import com.google.android.gms.internal.wi;
import com.google.android.gms.internal.zzin;
import com.google.android.gms.measurement.internal.bf;
import com.rentetec.common.adsdk.model.AdConfig;
import com.rentetec.common.adsdk.model.AdGroup;
import com.rentetec.common.adsdk.model.AdItem;
import com.rentetec.common.adsdk.model.AdPlacement;
import com.rentetec.common.adsdk.model.AdRule;
import com.rentetec.common.recommond.sdk.bean.RecommondItem;
import com.rentetec.common.statistics.StatisticsClient;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import com.lorvaria.alarmclock.net.ServerHost;

/**
 * Table of named columns whose rows are stored across one or more CursorWindow objects. Column and
 * row lookups need buildColumnIndices to have run first. The holder owns its windows: close, or
 * finalize as a fallback, closes every one of them.
 */
@KeepName
public final class DataHolder extends AbstractSafeParcelable implements Closeable {

    public static class DataHolderException extends RuntimeException {
        public DataHolderException(final String message) {
            super(message);
        }
    }

    /**
     * Instance of c; writeToParcel also routes through c, so the read and write sides of parceling
     * go through the same class.
     */
    public static final Parcelable.Creator<DataHolder> CREATOR = new c();
    /**
     * Null until buildColumnIndices runs; afterwards it maps each column name to its position in
     * columnNames.
     */
    private Bundle columnIndices;
    /**
     * After buildColumnIndices, entry i is the holder-wide row number at which window i's first
     * new row begins.
     */
    private int[] rowStarts;
    /**
     * Read and written only under this object's monitor, in isClosed and close, so finalize sees
     * the value set by any thread.
     */
    private boolean closed = false;
    /**
     * finalize closes and logs an unclosed holder only while this is true.
     */
    private boolean leakWarning = true;
    private final int version;
    private final String[] columnNames;
    /**
     * The rows themselves; close releases every window in this array.
     */
    private final CursorWindow[] windows;
    private final int statusCode;
    private final Bundle metadata;

    static {
        // Runs once when the class loads. The DataHelper built from an empty column array is
        // discarded, so the only effect is the constructor's null check, which passes for an empty
        // array.
        new DataHelper(new String[0], (byte) 0);
    }

    /**
     * Stores the arrays as given, without copying them. The index structures stay null until
     * buildColumnIndices is called.
     */
    DataHolder(int version, String[] columnNames, CursorWindow[] windows, int statusCode, Bundle metadata) {
        this.version = version;
        this.columnNames = columnNames;
        this.windows = windows;
        this.statusCode = statusCode;
        this.metadata = metadata;
    }

    /**
     * Takes the same lock as close, so finalize, which runs on its own thread, reads the latest
     * value of closed.
     */
    private boolean isClosed() {
        synchronized (this) {
            return closed;
        }
    }

    /**
     * Must run before anything that needs column positions or row offsets. A duplicate column name
     * keeps the last index, because putInt overwrites the earlier entry under the same key.
     */
    public final void buildColumnIndices() {
        columnIndices = new Bundle();
        for (int column = 0; column < columnNames.length; column++) {
            columnIndices.putInt(columnNames[column], column);
        }
        rowStarts = new int[windows.length];
        int rowCount = 0;
        // rowCount is the number of distinct rows seen so far, and rowStarts records it before
        // each window is added.
        for (int window = 0; window < windows.length; window++) {
            rowStarts[window] = rowCount;
            // offset counts rows at the start of this window that earlier windows already covered,
            // so they are not counted twice. Example: window 0 starts at 0 with 10 rows, giving
            // rowStarts[0]=0 and a total of 10; window 1 starts at 8 with 5 rows, so offset is 2,
            // rowStarts[1] is 10 and the total becomes 13. Without overlap the offset is 0.
            int offset = rowCount - windows[window].getStartPosition();
            rowCount += windows[window].getNumRows() - offset;
        }
    }

    final int getVersion() {
        return version;
    }

    final String[] getColumnNames() {
        return columnNames;
    }

    @Override
    public final void close() {
        // The flag is set before the windows close, so a second call, including the one from
        // finalize, finds closed true and does nothing.
        synchronized (this) {
            if (!closed) {
                closed = true;
                for (int window = 0; window < windows.length; window++) {
                    windows[window].close();
                }
            }
        }
    }

    final CursorWindow[] getWindows() {
        return windows;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final Bundle getMetadata() {
        return metadata;
    }

    @Override
    protected final void finalize() throws Throwable {
        try {
            // Only a holder that has at least one window and was never closed gets closed here and
            // logged, with its toString in the message. super.finalize runs in finally even when
            // close throws.
            if (leakWarning && windows.length > 0 && !isClosed()) {
                close();
                String description = String.valueOf(toString());
                Log.e("DataBuffer", "Internal data leak within a DataBuffer object detected!  Be sure to explicitly call release() on all DataBuffer extending objects when you are done with them. (internal object: " + description + ")");
            }
        } finally {
            super.finalize();
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        c.a(this, parcel, flags);
    }

    /**
     * Static helpers grouped under one nested class. The static fields below are process-wide
     * caches shared by every caller, and the instance constructors do nothing beyond null-checking
     * their arguments.
     */
    @zzin
    @RestrictTo(RestrictTo.Scope.GROUP_ID)
    public static class DataHelper implements g {
        /**
         * Raw key as last passed to setAppsFlyerKey; null until the first call.
         */
        private static String appsFlyerKey;
        /**
         * appsFlyerKey with its middle characters replaced by asterisks; logWithMaskedKey writes
         * this form instead of the raw key.
         */
        private static String maskedAppsFlyerKey;
        /**
         * Created lazily by getAnalyticsTracker under the class lock and reused afterwards.
         */
        private static k analyticsTracker;
        /**
         * These Boolean caches use null for "not computed yet"; once set they are kept for the
         * life of the process and never recomputed.
         */
        private static Boolean tabletCache;
        private static Boolean largeScreenCache;
        private static Boolean watchCache;
        private static Boolean cnGoogleCache;
        /**
         * Result of getCustomTabsPackage. A null result is stored as null, so the lookup repeats
         * on the next call until some package is found.
         */
        private static String customTabsPackage;

        public DataHelper() {
        }

        /**
         * These two constructors only null-check their argument; nothing is stored.
         */
        public DataHelper(bf value) {
            checkNotNullRef(value);
        }

        public DataHelper(Field field) {
            checkNotNullRef(field);
        }

        /**
         * Null-checks columns. The list and map it creates are not kept anywhere.
         */
        private DataHelper(String[] columns) {
            checkNotNullRef(columns);
            new ArrayList<>();
            new HashMap<>();
        }

        DataHelper(String[] columns, byte unused) {
            this(columns);
        }

        /**
         * Turns response headers into a cache entry, or returns null as soon as Cache-Control
         * contains no-cache or no-store. With Cache-Control present, the soft expiry is now plus
         * max-age seconds and the hard expiry adds stale-while-revalidate seconds, unless
         * must-revalidate or proxy-revalidate makes both equal. Example: now=1,000,000 ms,
         * max-age=60 and stale-while-revalidate=30 give softTtl 1,060,000 and ttl 1,090,000.
         */
        public static CacheEntry parseCacheHeaders(final ResponseData response) {
            long now = System.currentTimeMillis();
            Map<String, String> headers = response.headers;
            long serverDate = 0L;
            long maxAge = 0L;
            long staleWhileRevalidate = 0L;
            String serverDateValue = headers.get("Date");
            // A missing or unparseable Date leaves serverDate at 0, which later disables the
            // Expires rule.
            if (serverDateValue != null) {
                serverDate = parseDate(serverDateValue);
            }
            String cacheControl = headers.get("Cache-Control");
            boolean hasCacheControl = false;
            boolean mustRevalidate = false;
            if (cacheControl != null) {
                hasCacheControl = true;
                // Tokens are trimmed and then matched exactly, so "No-Cache" or "max-age = 60" are
                // not recognised and are ignored.
                String[] tokens = cacheControl.split(",");
                for (int index = 0; index < tokens.length; index++) {
                    String token = tokens[index].trim();
                    if (token.equals("no-cache") || token.equals("no-store")) {
                        return null;
                    }
                    // substring(8) drops the 8-character "max-age=" prefix. A non-numeric value is
                    // ignored and max-age stays at its previous value, 0 unless an earlier token
                    // set it.
                    if (token.startsWith("max-age=")) {
                        try {
                            maxAge = Long.parseLong(token.substring(8));
                        } catch (Exception ignored) {
                        }
                    } else if (token.startsWith("stale-while-revalidate=")) {
                        // substring(23) drops the 23-character "stale-while-revalidate=" prefix; a
                        // bad number is ignored in the same way.
                        try {
                            staleWhileRevalidate = Long.parseLong(token.substring(23));
                        } catch (Exception ignored) {
                        }
                    } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                        mustRevalidate = true;
                    }
                }
            }
            String expiresValue = headers.get("Expires");
            long expires = expiresValue != null ? parseDate(expiresValue) : 0L;
            String lastModifiedValue = headers.get("Last-Modified");
            long lastModified = lastModifiedValue != null ? parseDate(lastModifiedValue) : 0L;
            String serverEtag = headers.get("ETag");
            long softExpire;
            long finalExpire;
            // Cache-Control takes precedence over Expires even when it carries no max-age; in that
            // case softExpire equals now, so the entry is stale immediately.
            if (hasCacheControl) {
                softExpire = now + 1000L * maxAge;
                finalExpire = mustRevalidate ? softExpire : 1000L * staleWhileRevalidate + softExpire;
            } else if (serverDate > 0L && expires >= serverDate) {
                finalExpire = expires - serverDate + now;
                softExpire = finalExpire;
            } else {
                // No usable freshness data: both expiries are 0.
                finalExpire = 0L;
                softExpire = 0L;
            }
            CacheEntry entry = new CacheEntry();
            entry.data = response.data;
            entry.etag = serverEtag;
            entry.softTtl = softExpire;
            entry.ttl = finalExpire;
            entry.serverDate = serverDate;
            entry.lastModified = lastModified;
            entry.responseHeaders = headers;
            return entry;
        }

        /**
         * Returns 0 for any string DateUtils cannot parse; parseCacheHeaders treats 0 as an absent
         * date.
         */
        private static long parseDate(final String dateStr) {
            long time = 0L;
            try {
                time = DateUtils.parseDate(dateStr).getTime();
            } catch (DateParseException ignored) {
            }
            return time;
        }

        /**
         * Scans each ';'-separated part after the media type for an exact "charset=value" pair.
         * Example: "text/html; charset=utf-8" gives "utf-8", while "charset = utf-8" or
         * "Charset=utf-8" does not match and defaultCharset is returned.
         */
        public static String getCharsetFromHttpHeaders(final Map<String, String> map, final String defaultCharset) {
            final String value = map.get("Content-Type");
            if (value != null) {
                final String[] split = value.split(";");
                // Starts at 1 to skip the media type in front of the first ';'.
                for (int index = 1; index < split.length; ++index) {
                    final String[] pair = split[index].trim().split("=");
                    if (pair.length == 2 && pair[0].equals("charset")) {
                        return pair[1];
                    }
                }
            }
            return defaultCharset;
        }

        /**
         * Builds a Volley queue whose disk cache lives in the "volley" folder of the app cache
         * directory, and starts it before returning, so requests can be added at once without
         * another start call.
         */
        public static RequestQueue createRequestQueue(final Context context) {
            final File cacheDir = new File(context.getCacheDir(), "volley");
            String userAgent = "volley/0";
            try {
                final String packageName = context.getPackageName();
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                userAgent = packageName + "/" + packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            // The packageName/versionCode user agent is used only by the HttpClientStack branch,
            // which is taken below API level 9.
            HttpStack stack = Build.VERSION.SDK_INT >= 9 ? new HurlStack() : new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
            BasicNetwork network = new BasicNetwork(stack);
            RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
            queue.start();
            return queue;
        }

        // Keeps the first two and the last four characters of the key readable.
        public static void setAppsFlyerKey(String key) {
            DataHelper.appsFlyerKey = key;
            // Example of the masking: a 10-character key ABCDEFGHIJ is stored masked as
            // AB****GHIJ. Keys of 6 characters or fewer have nothing masked. A null key throws on
            // key.length() after appsFlyerKey has already been set.
            StringBuilder builder = new StringBuilder();
            for (int index = 0; index < key.length(); index++) {
                if (index != 0 && index != 1 && index <= key.length() - 5) {
                    builder.append("*");
                } else {
                    builder.append(key.charAt(index));
                }
            }
            maskedAppsFlyerKey = builder.toString();
        }

        /**
         * The first call, while no key is cached, loads the key from AppsFlyerProperties, masks it
         * and logs nothing. Later calls log a message only when it contains the raw key, and then
         * with the key replaced by its masked form; other messages are dropped.
         */
        public static void logWithMaskedKey(String message) {
            if (appsFlyerKey == null) {
                setAppsFlyerKey(AppsFlyerProperties.getInstance().getString("AppsFlyerKey"));
            } else if (appsFlyerKey != null && message.contains(appsFlyerKey)) {
                AFLogger.afInfoLog(message.replace(appsFlyerKey, maskedAppsFlyerKey));
            }
        }

        /**
         * Must be called off the main thread, or it throws IllegalStateException before any
         * lookup. It takes Method objects from c.a for the identifier client's
         * getAdvertisingIdInfo, getId and isLimitAdTrackingEnabled, and invokes getId only when
         * both of the latter are non-null; the limit-tracking value itself is not read.
         */
        public static String getAdvertisingId(Context context) {
            String id = null;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Cannot get advertising info on main thread.");
            }
            Method getInfoMethod = com.duapps.ad.internal.a.c.a("com.google.android.gms.ads.identifier.AdvertisingIdClient",
                    "getAdvertisingIdInfo", new Class[]{Context.class});
            if (getInfoMethod != null) {
                Object info = com.duapps.ad.internal.a.c.a(null, getInfoMethod, new Object[]{context});
                if (info != null) {
                    Method getIdMethod = com.duapps.ad.internal.a.c.a(info.getClass(), "getId", new Class[0]);
                    Method limitTrackingMethod = com.duapps.ad.internal.a.c.a(info.getClass(), "isLimitAdTrackingEnabled",
                            new Class[0]);
                    if (getIdMethod != null && limitTrackingMethod != null) {
                        id = (String) com.duapps.ad.internal.a.c.a(info, getIdMethod, new Object[0]);
                    }
                }
            }
            // A null or empty id from the first route falls back to getAdvertisingIdFromService.
            return TextUtils.isEmpty(id) ? getAdvertisingIdFromService(context) : id;
        }

        /**
         * Returns f.a() of the object b.a(context) yields, or null when that object is null or any
         * exception is thrown.
         */
        private static String getAdvertisingIdFromService(Context context) {
            String id = null;
            try {
                com.duapps.ad.base.f info = com.duapps.ad.base.b.a(context);
                if (info != null) {
                    id = info.a();
                }
            } catch (RemoteException | InterruptedException ignored) {
            } catch (Exception ignored) {
            }
            return id;
        }

        private static void closeSilently(final Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }

        /**
         * A missing file returns null; the stream is closed in finally on both paths.
         */
        private static Bitmap decodeBitmapFile(final String path) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel, half of ARGB_8888, and has no alpha channel, so
            // transparency in the file is lost.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(path);
                return BitmapFactory.decodeStream(fileInputStream, null, options);
            } catch (FileNotFoundException ex) {
                return null;
            } finally {
                closeSilently(fileInputStream);
            }
        }

        /**
         * Returns null whenever external storage is not mounted, even when path points somewhere
         * else.
         */
        public static Bitmap loadBitmap(final String path) {
            if (!isExternalStorageMounted()) {
                return null;
            }
            return decodeBitmapFile(path);
        }

        /**
         * dir and fileName are joined by plain concatenation, so dir must end with a separator:
         * "/data/x/" plus "a.png" gives "/data/x/a.png", while "/data/x" gives "/data/xa.png".
         * Returns false when storage is not mounted, the bitmap is null or an IOException occurs.
         */
        public static boolean saveBitmap(final String dir, final String fileName, final Bitmap bitmap, final long lastModified) {
            if (isExternalStorageMounted()) {
                if (isExternalStorageMounted()) {
                    final File file = new File(dir);
                    if (file.exists()) {
                        if (!file.isDirectory()) {
                            file.mkdirs();
                        }
                    } else {
                        file.mkdirs();
                    }
                }
                final File file2 = new File(dir + fileName);
                if (bitmap != null) {
                    // Any previous file is removed so a fresh one can be created in its place.
                    if (file2.exists()) {
                        file2.delete();
                    }
                    FileOutputStream fileOutputStream = null;
                    FileInputStream fileInputStream = null;
                    try {
                        file2.createNewFile();
                        fileOutputStream = new FileOutputStream(file2);
                        // PNG is lossless, so the quality argument 100 does not change the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        // Closed here, before the read-back below, so the size check sees the
                        // flushed bytes; the second close in finally then has no effect.
                        fileOutputStream.close();
                        fileInputStream = new FileInputStream(file2);
                        // A file that came out empty is deleted.
                        if (fileInputStream.available() == 0 && file2.exists()) {
                            file2.delete();
                        }
                        // A lastModified of 0 or less keeps the timestamp the write produced.
                        if (lastModified > 0L) {
                            file2.setLastModified(lastModified);
                        }
                        return true;
                    } catch (IOException ignored) {
                    } finally {
                        closeSilently(fileOutputStream);
                        closeSilently(fileInputStream);
                    }
                }
            }
            return false;
        }

        private static boolean isExternalStorageMounted() {
            return Environment.getExternalStorageState().equals("mounted");
        }

        /**
         * These four wrappers differ only in the key string they pass to sendBehavior.
         */
        public static void trackDle(final Context context, final int sid, final int count, final long interval) {
            sendBehavior(context, sid, count, interval, "dle");
        }

        public static void trackIme(final Context context, final int sid, final int count, final long interval) {
            sendBehavior(context, sid, count, interval, "ime");
        }

        public static void trackOle(final Context context, final int sid, final int count, final long interval) {
            sendBehavior(context, sid, count, interval, "ole");
        }

        public static void trackAme(final Context context, final int sid, final int count, final long interval) {
            sendBehavior(context, sid, count, interval, "ame");
        }

        /**
         * Sent only when AdUtils.getStatsLevel(context) returns 3 or more. The payload carries key, sid, count as
         * "co", interval as "tsi" and a timestamp. A JSON error drops the event silently.
         */
        private static void sendBehavior(final Context context, final int sid, final int count, final long interval, final String key) {
            if (3 <= AdUtils.getStatsLevel(context)) {
                try {
                    // The last argument 1 is passed through to report; sendBehaviorWithKey passes
                    // 0 there instead.
                    AdStats.getInstance(context).report("behavior", new JSONStringer().object().key("key").value(key).key("sid").value(sid).key("co").value(count).key("tsi").value(interval).key("ts").value(System.currentTimeMillis()).endObject().toString(), 1);
                } catch (JSONException ignored) {
                }
            }
        }

        /**
         * Both wrappers feed sendAdBehavior, which reads adData.id and adData.sid; a null adData
         * throws NullPointerException, which the JSONException handler does not catch.
         */
        public static void trackIrc(final Context context, final AdData adData, final int count) {
            sendAdBehavior(context, adData, count, "irc");
        }

        public static void trackCrc(final Context context, final AdData adData, final int count) {
            sendAdBehavior(context, adData, count, "crc");
        }

        /**
         * Same stats-level-3 gate as sendBehavior; the payload has key, id, sid, co and ts, but no
         * tsi.
         */
        private static void sendAdBehavior(final Context context, final AdData adData, final int count, final String key) {
            if (3 <= AdUtils.getStatsLevel(context)) {
                try {
                    AdStats.getInstance(context).report("behavior", new JSONStringer().object().key("key").value(key).key("id").value(adData.id).key("sid").value(adData.sid).key("co").value(count).key("ts").value(System.currentTimeMillis()).endObject().toString(), 1);
                } catch (JSONException ignored) {
                }
            }
        }

        /**
         * These four wrappers pass their own key to sendStringBehavior, which reports at stats
         * level 2 and above.
         */
        public static void trackDlgr(final Context context, final String state, final int sid) {
            sendStringBehavior(context, "dlgr", state, sid);
        }

        public static void trackAmgr(final Context context, final String state, final int sid) {
            sendStringBehavior(context, "amgr", state, sid);
        }

        public static void trackImgr(final Context context, final String state, final int sid) {
            sendStringBehavior(context, "imgr", state, sid);
        }

        public static void trackOlgr(final Context context, final String state, final int sid) {
            sendStringBehavior(context, "olgr", state, sid);
        }

        /**
         * Reports at stats level 2 and above, one lower than sendBehavior; state goes out under
         * "st".
         */
        private static void sendStringBehavior(final Context context, final String key, final String state, final int sid) {
            if (2 <= AdUtils.getStatsLevel(context)) {
                try {
                    AdStats.getInstance(context).report("behavior", new JSONStringer().object().key("key").value(key).key("st").value(state).key("sid").value(sid).key("ts").value(System.currentTimeMillis()).endObject().toString(), 1);
                } catch (JSONException ignored) {
                }
            }
        }

        /**
         * The outer level check equals the one inside sendStringBehavior, so this behaves like
         * trackImn and trackOln; the state sent is the string "0".
         */
        public static void trackDln(final Context context, final int sid) {
            if (2 <= AdUtils.getStatsLevel(context)) {
                sendStringBehavior(context, "dln", Integer.toString(0), sid);
            }
        }

        public static void trackImn(final Context context, final int sid) {
            sendStringBehavior(context, "imn", Integer.toString(0), sid);
        }

        public static void trackOln(final Context context, final int sid) {
            sendStringBehavior(context, "oln", Integer.toString(0), sid);
        }

        /**
         * Same level-3 gate as sendBehavior, but the payload has no sid field.
         */
        public static void trackSrce(final Context context, final int count, final long interval) {
            if (3 <= AdUtils.getStatsLevel(context)) {
                try {
                    AdStats.getInstance(context).report("behavior", new JSONStringer().object().key("key").value("srce").key("co").value(count).key("tsi").value(interval).key("ts").value(System.currentTimeMillis()).endObject().toString(), 1);
                } catch (JSONException ignored) {
                }
            }
        }

        /**
         * Argument order differs from the other trackers: interval comes before count here.
         */
        public static void trackOwrf(final Context context, final int sid, final long interval, final int count) {
            sendBehaviorWithKey(context, sid, "owrf", interval, count);
        }

        /**
         * Passes count -1, so sendBehaviorWithKey leaves "co" out.
         */
        public static void trackBehavior(final Context context, final int sid, final String key, final long interval) {
            sendBehaviorWithKey(context, sid, key, interval, -1);
        }

        /**
         * Reports at stats level 1 and above, the lowest threshold among these senders. "co" is
         * added only for a count above 0, so a count of 0 is also omitted.
         */
        public static void sendBehaviorWithKey(final Context context, final int sid, final String key, final long interval, final int count) {
            if (1 <= AdUtils.getStatsLevel(context)) {
                final AdStats stats = AdStats.getInstance(context);
                try {
                    final JSONStringer stringer = new JSONStringer().object().key("key").value(key).key("sid").value(sid).key("tsi").value(interval).key("ts").value(System.currentTimeMillis());
                    if (count > 0) {
                        stringer.key("co").value(count);
                    }
                    stringer.endObject();
                    stats.report("behavior", stringer.toString(), 0);
                } catch (JSONException ignored) {
                }
            }
        }

        /**
         * The outer level checks in this and trackDlhn equal the one inside sendStringBehavior.
         */
        public static void trackDlhgr(final Context context, final String state, final int sid) {
            if (2 <= AdUtils.getStatsLevel(context)) {
                sendStringBehavior(context, "dlhgr", state, sid);
            }
        }

        public static void trackDlhn(final Context context, final int sid) {
            if (2 <= AdUtils.getStatsLevel(context)) {
                sendStringBehavior(context, "dlhn", Integer.toString(0), sid);
            }
        }

        public static void trackDlhe(final Context context, final int sid, final int count, final long interval) {
            sendBehavior(context, sid, count, interval, "dlhe");
        }

        /**
         * Level-3 gate; records result and pkg_name, with no sid.
         */
        public static void trackTfe(final Context context, final int result, final String packageName) {
            if (3 <= AdUtils.getStatsLevel(context)) {
                try {
                    AdStats.getInstance(context).report("behavior", new JSONStringer().object().key("key").value("tfe").key("ts").value(System.currentTimeMillis()).key("result").value(result).key("pkg_name").value(packageName).endObject().toString(), 1);
                } catch (JSONException ignored) {
                }
            }
        }

        /**
         * Computes the next firing time, with seconds and milliseconds zeroed. One-time alarms
         * fire today if the alarm's time of day is still ahead, otherwise the next day. Repeating
         * alarms take the first day, counting from today or tomorrow, whose Calendar day-of-week
         * (1 to 7) equals some ClockParamsInfo weekday. With null or empty paramsinfos the result
         * is null. The result, null included, is written back into clockBaseInfo only while it is
         * effective and in WAIT_WAKEUP.
         */
        public static Date getNextAlarmDate(final ClockBaseInfo clockBaseInfo) {
            Date clockDate = null;
            if (clockBaseInfo.getDateType() == ClockDateType.OneTime) {
                final Date clockTime = clockBaseInfo.getClockTime();
                final int hours = clockTime.getHours();
                final int minutes = clockTime.getMinutes();
                final Calendar instance = Calendar.getInstance();
                final int hourOfDay = instance.get(Calendar.HOUR_OF_DAY);
                final int minute = instance.get(Calendar.MINUTE);
                // Compares the time of day as milliseconds since midnight. Reaching the alarm
                // minute counts as passed, so an alarm set for the current minute moves on.
                // Example: now 07:30 with alarm 07:00 gives the next day at 07:00; alarm 08:00
                // gives today at 08:00.
                if (instance.get(Calendar.SECOND) + (hourOfDay * 3600000L + minute * 60000L) >= hours * 3600000L + minutes * 60000L) {
                    // The calendar is moved forward first; the hour and minute fields are
                    // overwritten right after, so only the date part of this step survives.
                    instance.add(5, 1);
                }
                instance.set(11, hours);
                instance.set(12, minutes);
                instance.set(13, 0);
                instance.set(14, 0);
                clockDate = instance.getTime();
            } else {
                final List<ClockParamsInfo> paramsinfos = clockBaseInfo.getParamsinfos();
                if (paramsinfos != null && paramsinfos.size() > 0) {
                    final Date clockTime = clockBaseInfo.getClockTime();
                    final int hours = clockTime.getHours();
                    final int minutes = clockTime.getMinutes();
                    final Calendar instance = Calendar.getInstance();
                    final int dayOfWeek = instance.get(Calendar.DAY_OF_WEEK);
                    boolean timePassed = instance.get(11) * 3600000L + instance.get(12) * 60000L
                            >= hours * 3600000L + minutes * 60000L;
                    int dayOffset = 0;
                    if (timePassed) {
                        dayOffset = 1;
                    }
                    boolean found = false;
                    // day and dayOffset start at the same value, 0 or 1, and rise together, so
                    // dayOffset equals day inside the loop. Example: today is day-of-week 4, the
                    // time has passed and only weekday 2 is set: the loop checks 5, 6, 7, 1 and
                    // then 2 at dayOffset 5, which is added to the date.
                    for (int day = dayOffset; day <= 8; day++) {
                        int weekday = dayOfWeek + day;
                        // Wraps 8 and 9 back to 1 and 2; since day can reach 8, today's weekday is
                        // checked again one week later.
                        if (weekday > 7) {
                            weekday -= 7;
                        }
                        for (ClockParamsInfo paramsInfo : paramsinfos) {
                            if (paramsInfo.getWeekday() == weekday) {
                                instance.add(5, dayOffset);
                                found = true;
                                break;
                            }
                        }
                        // If no weekday matches, found stays false and nothing is added, leaving
                        // today's date at the alarm time.
                        if (found) {
                            break;
                        }
                        dayOffset++;
                    }
                    instance.set(11, hours);
                    instance.set(12, minutes);
                    instance.set(13, 0);
                    instance.set(14, 0);
                    clockDate = instance.getTime();
                }
            }
            if (clockBaseInfo.isEffective() && clockBaseInfo.getClockStatus() == ClockStatus.WAIT_WAKEUP) {
                clockBaseInfo.setClockDate(clockDate);
            }
            return clockDate;
        }

        /**
         * Returns null for null input. The key names do not follow the getters: vibration goes
         * under key_keep_screen_on, duration under key_ringtones_time and note under
         * key_ringtones_address; fromJson reads the same keys back.
         */
        public static JSONObject toJson(final AlarmSettings alarmSettings) {
            JSONObject obj = null;
            if (alarmSettings != null) {
                obj = new JSONObject();
                try {
                    obj.put("key_load_24_hour_format", alarmSettings.isUse24HourFormat());
                    obj.put("key_keep_screen_on", alarmSettings.isVibrationEnabled());
                    obj.put("key_ringtones_name", alarmSettings.getRingtone());
                    obj.put("key_alarm_mode", alarmSettings.getMode());
                    obj.put("key_ringtones_time", alarmSettings.getDuration());
                    obj.put("key_ringtones_address", alarmSettings.getNote());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return obj;
        }

        /**
         * Missing keys take defaults: 24-hour format from the system setting, vibration true,
         * ringtone "Default", mode 1, note "" and duration 60. A null jsonObject throws inside the
         * try; the error is printed and the freshly constructed AlarmSettings is returned
         * unchanged.
         */
        public static AlarmSettings fromJson(final Context context, final JSONObject jsonObject) {
            final AlarmSettings alarmSettings = new AlarmSettings(context);
            try {
                alarmSettings.setUse24HourFormat(jsonObject.optBoolean("key_load_24_hour_format", DateFormat.is24HourFormat(context)));
                alarmSettings.setVibrationEnabled(jsonObject.optBoolean("key_keep_screen_on", true));
                alarmSettings.setRingtone(jsonObject.optString("key_ringtones_name", "Default"));
                alarmSettings.setMode(jsonObject.optInt("key_alarm_mode", 1));
                alarmSettings.setNote(jsonObject.optString("key_ringtones_address", ""));
                alarmSettings.setDuration(jsonObject.optInt("key_ringtones_time", 60));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return alarmSettings;
        }

        /**
         * Scans at most 100 running services for one whose class name equals CountdownService; a
         * null context gives false.
         */
        public static boolean isServiceRunning(final Context context) {
            if (context == null) {
                return false;
            }
            final List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(100);
            if (runningServices.size() > 0) {
                final Iterator<ActivityManager.RunningServiceInfo> iterator = runningServices.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().service.getClassName().equals(CountdownService.class.getName())) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Synchronized so concurrent first calls create only one tracker. The application context
         * is passed instead of the caller's context.
         */
        private static synchronized k getAnalyticsTracker(final Context context) {
            if (analyticsTracker == null) {
                analyticsTracker = com.google.android.gms.analytics.f.a(context.getApplicationContext()).f();
            }
            return analyticsTracker;
        }

        /**
         * Every call goes to the single tracker from getAnalyticsTracker: it first receives "&cd"
         * with screenName, then the map built by a new i.
         */
        public static void setScreenName(final String screenName, final Context context) {
            final k tracker = getAnalyticsTracker(context);
            tracker.a("&cd", screenName);
            tracker.a(new com.google.android.gms.analytics.i().a());
        }

        /**
         * Returns a new list of three missions in the order math problems, default, golden egg,
         * with levels 4, 3 and 5. An item is checked when its id equals selectedId; a null or
         * unknown selectedId leaves all three unchecked.
         */
        public static List<MissionItem> getMissionItems(final Context context, final String selectedId) {
            final Resources resources = context.getResources();
            final MissionItem missionItem = new MissionItem();
            missionItem.setLevel(4);
            missionItem.setId("com.lorvaria.alarmclock.mission.mathproblems");
            missionItem.setLocked(false);
            missionItem.setChecked("com.lorvaria.alarmclock.mission.mathproblems".equals(selectedId));
            missionItem.setSelectedIcon(resources.getDrawable(2130837997));
            missionItem.setIcon(resources.getDrawable(2130837841));
            missionItem.setName(context.getString(2131230981));
            final MissionItem missionItem2 = new MissionItem();
            missionItem2.setLevel(3);
            missionItem2.setId("com.lorvaria.alarmclock.mission.default");
            missionItem2.setLocked(false);
            missionItem2.setChecked("com.lorvaria.alarmclock.mission.default".equals(selectedId));
            missionItem2.setSelectedIcon(resources.getDrawable(2130837989));
            missionItem2.setIcon(resources.getDrawable(2130837836));
            missionItem2.setName(context.getString(2131230973));
            final MissionItem missionItem3 = new MissionItem();
            missionItem3.setLevel(5);
            missionItem3.setId("com.lorvaria.alarmclock.mission.goldenegg");
            missionItem3.setLocked(false);
            missionItem3.setChecked("com.lorvaria.alarmclock.mission.goldenegg".equals(selectedId));
            missionItem3.setSelectedIcon(resources.getDrawable(2130837993));
            missionItem3.setIcon(resources.getDrawable(2130837839));
            missionItem3.setName(context.getString(2131230979));
            final List<MissionItem> list = new ArrayList<>();
            list.add(missionItem);
            list.add(missionItem2);
            list.add(missionItem3);
            return list;
        }

        /**
         * Ids ending in defaultbar and default build two different DefaultNoticePage classes from
         * different packages. Any other id returns null, and a null missionId throws
         * NullPointerException from the string switch.
         */
        public static NoticePageView createNoticePage(final Context context, final String missionId) {
            BaseNoticePage page = null;
            switch (missionId) {
                case "com.lorvaria.alarmclock.mission.defaultbar":
                    page = new com.lorvaria.alarmclock.noticepage.DefaultNoticePage(context);
                    break;
                case "com.lorvaria.alarmclock.mission.default":
                    page = new DefaultNoticePage(context);
                    break;
                case "com.lorvaria.alarmclock.mission.mathproblems":
                    page = new MathNoticeController(context);
                    break;
                case "com.lorvaria.alarmclock.mission.goldenegg":
                    page = new GoldenEggPage(context);
                    break;
                default:
                    break;
            }
            return page;
        }

        /**
         * Picks a string resource for today's Calendar day-of-week, 1 to 7; a null context gives
         * the empty string.
         */
        public static String getNowWeek(final Context context) {
            if (context == null) {
                return "";
            }
            final Resources resources = context.getResources();
            String string;
            switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
                case 1:
                    string = resources.getString(2131231102);
                    break;
                case 2:
                    string = resources.getString(2131230997);
                    break;
                case 3:
                    string = resources.getString(2131231110);
                    break;
                case 4:
                    string = resources.getString(2131231120);
                    break;
                case 5:
                    string = resources.getString(2131231107);
                    break;
                case 6:
                    string = resources.getString(2131230917);
                    break;
                case 7:
                    string = resources.getString(2131231084);
                    break;
                default:
                    string = "";
                    break;
            }
            return string;
        }

        /**
         * Paired with getRangeEnd: level 2 covers 11 to 20, 3 covers 21 to 30, 4 covers 31 to 40,
         * 5 covers 41 to 50, and any other level, 1 included, gives 6 to 10.
         */
        public static int getRangeStart(final int level) {
            switch (level) {
                default: {
                    return 6;
                }
                case 2: {
                    return 11;
                }
                case 3: {
                    return 21;
                }
                case 4: {
                    return 31;
                }
                case 5: {
                    return 41;
                }
            }
        }

        public static int getRangeEnd(final int level) {
            switch (level) {
                default: {
                    return 10;
                }
                case 2: {
                    return 20;
                }
                case 3: {
                    return 30;
                }
                case 4: {
                    return 40;
                }
                case 5: {
                    return 50;
                }
            }
        }

        /**
         * Each ClockRecord carries the prompt text in name, ending in " = ", and the expected
         * answer in position. Level 1 and unknown levels add two one-digit numbers, 2 adds a
         * one-digit and a two-digit number, 3 adds two two-digit numbers, 4 and 5 delegate below.
         * Example at level 2: 7 and 42 give "7 + 42 = " with position 49.
         */
        public static ClockRecord createMathProblem(final int level) {
            switch (level) {
                default:
                    return generateAdditionProblem();
                case 1:
                    return generateAdditionProblem();
                case 2: {
                    final int randomNumber = randomNumber(1);
                    final int randomNumber2 = randomNumber(2);
                    final ClockRecord record = new ClockRecord();
                    record.name = randomNumber + " + " + randomNumber2 + " = ";
                    record.position = randomNumber + randomNumber2;
                    return record;
                }
                case 3: {
                    final int randomNumber3 = randomNumber(2);
                    final int randomNumber4 = randomNumber(2);
                    final ClockRecord record2 = new ClockRecord();
                    record2.name = randomNumber3 + " + " + randomNumber4 + " = ";
                    record2.position = randomNumber3 + randomNumber4;
                    return record2;
                }
                case 4:
                    return generateThreeTermProblem();
                case 5:
                    return generateMixedProblem();
            }
        }

        /**
         * Both terms are 1 to 9, so answers range from 2 to 18.
         */
        private static ClockRecord generateAdditionProblem() {
            final int randomNumber = randomNumber(1);
            final int randomNumber2 = randomNumber(1);
            final ClockRecord record = new ClockRecord();
            record.name = randomNumber + " + " + randomNumber2 + " = ";
            record.position = randomNumber + randomNumber2;
            return record;
        }

        /**
         * Redraws until a + b - c is not negative, so the answer can be 0 but is never below it.
         * Example: 12, 30, 50 gives -8 and is redrawn; 40, 30, 50 gives 20.
         */
        private static ClockRecord generateThreeTermProblem() {
            int randomNumber;
            int randomNumber2;
            int randomNumber3;
            int answer;
            do {
                randomNumber = randomNumber(2);
                randomNumber2 = randomNumber(2);
                randomNumber3 = randomNumber(2);
                answer = randomNumber + randomNumber2 - randomNumber3;
            } while (answer < 0);
            final ClockRecord record = new ClockRecord();
            record.name = randomNumber + " + " + randomNumber2 + " - " + randomNumber3 + " = ";
            record.position = answer;
            return record;
        }

        /**
         * The answer follows the usual precedence of the printed prompt, b * c + a - d, and the
         * terms are redrawn while it is negative. Example: a=12, b=30, c=4, d=50 give the prompt
         * "12 + 30 * 4 - 50 = " and answer 82.
         */
        private static ClockRecord generateMixedProblem() {
            int randomNumber;
            int randomNumber2;
            int randomNumber3;
            int randomNumber4;
            int answer;
            do {
                randomNumber = randomNumber(2);
                randomNumber2 = randomNumber(2);
                randomNumber3 = randomNumber(1);
                randomNumber4 = randomNumber(2);
                answer = randomNumber2 * randomNumber3 + randomNumber - randomNumber4;
            } while (answer < 0);
            final ClockRecord record = new ClockRecord();
            record.name = randomNumber + " + " + randomNumber2 + " * " + randomNumber3 + " - " + randomNumber4 + " = ";
            record.position = answer;
            return record;
        }

        // Returns a positive number with at most the given count of digits.
        private static int randomNumber(final int digits) {
            int value;
            do {
                value = 0;
                if (digits == 1 || digits == 2) {
                    // (int)(random * 100) is 0 to 99; modulo 10 or 100 keeps 0 to 9 or 0 to 99,
                    // and the loop redraws 0. Callers in this class pass only 1 or 2.
                    value = (int) (Math.random() * 100.0) % (int) Math.pow(10.0, digits);
                }
            } while (value <= 0);
            return value;
        }

        /**
         * Concatenates raw PCM files behind one 44-byte header describing 16-bit stereo at 8000
         * Hz, then deletes the source files. Example: two 8,000-byte files give dataLength 16,000,
         * fileLength 16,036, blockAlign 4 and byteRate 32,000. An IOException is logged and
         * returns false with the sources left in place.
         */
        public static boolean mergePcmToWav(final List<String> list, final String pathName) {
            final File[] files = new File[list.size()];
            final int size = list.size();
            int totalSize = 0;
            for (int index = 0; index < size; ++index) {
                files[index] = new File(list.get(index));
                totalSize = (int) (totalSize + files[index].length());
            }
            final WavHeader header = new WavHeader();
            header.fileLength = totalSize + 36;
            header.fmtHeaderSize = 16;
            header.bitsPerSample = 16;
            header.channels = 2;
            header.formatTag = 1;
            header.sampleRate = 8000;
            header.blockAlign = (short) (header.channels * header.bitsPerSample / 8);
            header.byteRate = header.blockAlign * header.sampleRate;
            header.dataLength = totalSize;
            byte[] headerBytes;
            try {
                headerBytes = header.getHeader();
            } catch (IOException ex) {
                Log.e("PcmToWav", ex.getMessage());
                return false;
            }
            // The header must be exactly 44 bytes, the size this layout is built for; otherwise
            // nothing is written.
            if (headerBytes.length != 44) {
                return false;
            }
            final File file = new File(pathName);
            // Any previous output file is removed first.
            if (file.exists()) {
                file.delete();
            }
            try {
                final byte[] buffer = new byte[4096];
                final OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(pathName));
                outputStream.write(headerBytes, 0, headerBytes.length);
                for (int index = 0; index < size; ++index) {
                    final InputStream inputStream = new BufferedInputStream(new FileInputStream(files[index]));
                    // Copies in 4 KB chunks, file after file in list order, so the list order
                    // becomes the audio order.
                    for (int read = inputStream.read(buffer); read != -1; read = inputStream.read(buffer)) {
                        outputStream.write(buffer, 0, read);
                    }
                    inputStream.close();
                }
                outputStream.close();
            } catch (FileNotFoundException ex2) {
                Log.e("PcmToWav", ex2.getMessage());
                return false;
            } catch (IOException ex3) {
                Log.e("PcmToWav", ex3.getMessage());
                return false;
            }
            // Reached only after every source was copied and the output closed; the error paths
            // return before this deletion.
            deleteFiles(list);
            Log.i("PcmToWav", "mergePCMFilesToWAVFile  success!" + new SimpleDateFormat("yyyy-MM-dd hh:mm").format(new Date()));
            return true;
        }

        private static void deleteFiles(final List<String> list) {
            for (int index = 0; index < list.size(); ++index) {
                final File file = new File(list.get(index));
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        /**
         * The event name is "Preview_" plus object, so a null object yields "Preview_null"; target
         * goes into the map only when non-null.
         */
        public static void trackPreview(final Context context, final String module, final String object, final String target) {
            final Map map = new HashMap<>();
            map.put("key_module", module);
            map.put("key_object", object);
            if (target != null) {
                map.put("key_target", target);
            }
            trackEvent(context, "Preview", "Preview_" + object, map);
        }

        /**
         * A null object is left out of the map but still appears as "Click_null" in the event
         * name.
         */
        public static void trackClick(final Context context, final String module, final String object, final String target) {
            final Map map = new HashMap<>();
            map.put("key_module", module);
            if (object != null) {
                map.put("key_object", object);
            }
            if (target != null) {
                map.put("key_target", target);
            }
            trackEvent(context, "Click", "Click_" + object, map);
        }

        /**
         * Sends to StatisticsClient first, converting the map before key_phead is added, so that
         * payload carries the device parameters only as the separate argument. The same map then
         * gets key_phead and goes to AppsFlyerLib under eventName, or eventType when eventName is
         * null. The caller's map is changed in place; any exception is printed and swallowed.
         */
        public static void trackEvent(final Context context, final String eventType, final String eventName, Map map) {
            if (context == null) {
                return;
            }
            try {
                final JSONObject deviceParams = ApiRequestHelper.buildDeviceParams(context);
                StatisticsClient.getInstance(context).trackEvent(eventType, (map == null) ? null : new JSONObject(map), deviceParams);
                if (map == null) {
                    map = new HashMap<>();
                }
                map.put("key_phead", deviceParams);
                String name = eventName != null ? eventName : eventType;
                AppsFlyerLib.getInstance().trackEvent(context, name, map);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Returns null for a null argument, an unknown package or any other failure.
         */
        public static Drawable getAppIcon(final Context context, final String packageName) {
            Drawable loadIcon = null;
            if (context != null && packageName != null) {
                try {
                    final PackageManager packageManager = context.getPackageManager();
                    loadIcon = packageManager.getApplicationInfo(packageName, 0).loadIcon(packageManager);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return loadIcon;
        }

        /**
         * Reads the icon of an APK file that need not be installed; null on any failure or missing
         * info.
         */
        public static Drawable getArchiveIcon(final Context context, final String sourceDir) {
            Drawable loadIcon = null;
            if (context != null && sourceDir != null) {
                try {
                    final PackageManager packageManager = context.getPackageManager();
                    final PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(sourceDir, 0);
                    if (packageArchiveInfo != null) {
                        final ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                        if (applicationInfo != null) {
                            // Both source paths are pointed at the archive so loadIcon reads
                            // resources from that file.
                            applicationInfo.sourceDir = sourceDir;
                            applicationInfo.publicSourceDir = sourceDir;
                            loadIcon = applicationInfo.loadIcon(packageManager);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return loadIcon;
        }

        /**
         * Returns "" when the package cannot be found.
         */
        public static String getVersionName(final Context context, final String packageName) {
            String versionName = "";
            try {
                versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return versionName;
        }

        /**
         * Returns 0 when the package cannot be found.
         */
        public static int getVersionCode(final Context context, final String packageName) {
            int versionCode = 0;
            try {
                versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return versionCode;
        }

        /**
         * Renders the drawable at its intrinsic size. An opacity other than -1 gets ARGB_8888, -1
         * gets RGB_565. Null input or OutOfMemoryError returns null. The drawable's bounds are
         * changed as a side effect, and it must report a positive width and height for
         * createBitmap to accept them.
         */
        public static Bitmap drawableToBitmap(final Drawable drawable) {
            Bitmap bitmap = null;
            if (drawable != null) {
                final int intrinsicWidth = drawable.getIntrinsicWidth();
                final int intrinsicHeight = drawable.getIntrinsicHeight();
                try {
                    bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
                            drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                } catch (OutOfMemoryError outOfMemoryError) {
                    return bitmap;
                }
                final Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                drawable.draw(canvas);
            }
            return bitmap;
        }

        public static int getScreenWidth(final Context context) {
            return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        }

        /**
         * Resolves the mailto intent first; when no activity handles it, a toast is shown instead
         * of starting anything. The recipient address comes from a string resource.
         */
        public static void sendFeedbackEmail(final Context context) {
            final Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setFlags(268435456);
            intent.setData(Uri.parse(String.format("mailto:%s", context.getString(2131230913))));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback to AT Clock");
            if (context.getPackageManager().queryIntentActivities(intent, 65536).size() == 0) {
                Toast.makeText(context, "Your phone does not install mail applications", Toast.LENGTH_SHORT).show();
            } else {
                startActivitySafely(context, intent);
            }
        }

        /**
         * Any exception from startActivity is printed and reported as false.
         */
        public static boolean startActivitySafely(final Context context, final Intent intent) {
            boolean started;
            try {
                context.startActivity(intent);
                started = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                started = false;
            }
            return started;
        }

        /**
         * Opens the store details page for this app's own package; a failure is swallowed by
         * startActivitySafely.
         */
        public static void openMarket(final Context context) {
            final Uri parse = Uri.parse("market://details?id=" + context.getPackageName());
            final Intent intent = new Intent(Intent.ACTION_VIEW, parse);
            intent.addFlags(268435456);
            startActivitySafely(context, intent);
        }

        /**
         * Unlike openMarket, an exception from startActivity reaches the caller.
         * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context.
         */
        public static void openRateUs(final Context context) {
            final Intent intent = new Intent(context, RateUsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        /**
         * Rounds to the nearest int; a fraction outside 0 to 1 extrapolates past the endpoints.
         */
        private static int lerp(final int from, final int to, final float fraction) {
            return Math.round(from + (to - from) * fraction);
        }

        /**
         * Blends each ARGB channel separately. Example: 0xFF000000 to 0xFFFFFFFF at 0.5 gives
         * 0xFF808080, since round(127.5) is 128. Equal colors, or a fraction of exactly 0 or 1,
         * return an input unchanged.
         */
        public static int blendColors(final int from, final int to, final float fraction) {
            if (from == to) {
                return to;
            }
            if (fraction == 0.0f) {
                return from;
            }
            if (fraction == 1.0f) {
                return to;
            }
            return Color.argb(lerp(Color.alpha(from), Color.alpha(to), fraction), lerp(Color.red(from), Color.red(to), fraction), lerp(Color.green(from), Color.green(to), fraction), lerp(Color.blue(from), Color.blue(to), fraction));
        }

        public static void checkArgument(final boolean expression) {
            if (!expression) {
                throw new IllegalArgumentException();
            }
        }

        /**
         * String.valueOf turns a null message into the text "null"; the same holds for the other
         * message-taking checks below.
         */
        public static void checkArgumentMessage(final boolean expression, final Object message) {
            if (!expression) {
                throw new IllegalArgumentException(String.valueOf(message));
            }
        }

        /**
         * Accepts only index 0; any other value, negative or positive, throws
         * IndexOutOfBoundsException.
         */
        public static int checkElementIndex(final int index) {
            if (index < 0 || index > 0) {
                throw new IndexOutOfBoundsException();
            }
            return index;
        }

        public static void checkState(final boolean expression) {
            if (!expression) {
                throw new IllegalStateException();
            }
        }

        public static void checkStateMessage(final boolean expression, final Object message) {
            if (!expression) {
                throw new IllegalStateException(String.valueOf(message));
            }
        }

        public static <T> T checkNotNull(final T reference) {
            if (reference == null) {
                throw new NullPointerException();
            }
            return reference;
        }

        /**
         * These three compare the part before the separator exactly, so an upper-case top-level
         * type does not match.
         */
        public static boolean isAudioMime(final String mimeType) {
            return getTopLevelType(mimeType).equals("audio");
        }

        public static boolean isVideoMime(final String mimeType) {
            return getTopLevelType(mimeType).equals("video");
        }

        public static boolean isTextMime(final String mimeType) {
            return getTopLevelType(mimeType).equals("text");
        }

        /**
         * Cuts at the first character with code 47; a string without one throws
         * IllegalArgumentException, and a null string throws NullPointerException.
         */
        private static String getTopLevelType(final String mimeType) {
            final int index = mimeType.indexOf(47);
            if (index == -1) {
                throw new IllegalArgumentException("Invalid mime type: " + mimeType);
            }
            return mimeType.substring(0, index);
        }

        /**
         * Must pair with endTrace on the same thread. Below API 18 both do nothing, so the pairing
         * still holds there.
         */
        public static void beginTrace(final String sectionName) {
            if (Util.SDK_INT >= 18) {
                Trace.beginSection(sectionName);
            }
        }

        public static void endTrace() {
            if (Util.SDK_INT >= 18) {
                Trace.endSection();
            }
        }

        /**
         * True only when the current event type is 2 and the tag name equals name exactly.
         */
        public static boolean isStartTag(final XmlPullParser xmlPullParser, final String name) throws XmlPullParserException {
            return xmlPullParser.getEventType() == 2 && xmlPullParser.getName().equals(name);
        }

        /**
         * Linear search by exact attribute name; returns the first match, or null when none
         * matches.
         */
        public static String getAttributeValue(final XmlPullParser xmlPullParser, final String attributeName) {
            final int attributeCount = xmlPullParser.getAttributeCount();
            for (int index = 0; index < attributeCount; ++index) {
                if (attributeName.equals(xmlPullParser.getAttributeName(index))) {
                    return xmlPullParser.getAttributeValue(index);
                }
            }
            return null;
        }

        /**
         * Parses the string Build.VERSION.SDK; a non-numeric value is passed to g.a and 0 is
         * returned.
         */
        public static int getSdkVersion() {
            int version;
            try {
                version = Integer.parseInt(Build.VERSION.SDK);
            } catch (NumberFormatException ex) {
                com.google.android.gms.analytics.internal.g.a("Invalid version number", Build.VERSION.SDK);
                version = 0;
            }
            return version;
        }

        public static String getCustomDimensionKey(final int index) {
            return buildPrefixedKey("cd", index);
        }

        public static String getCustomMetricKey(final int index) {
            return buildPrefixedKey("cm", index);
        }

        /**
         * Appends the index to the prefix: "cd" with 3 gives "cd3", "&pr" with 2 gives "&pr2". An
         * index of 0 or below is passed to g.a with the prefix and yields the empty string.
         */
        private static String buildPrefixedKey(final String prefix, final int index) {
            String key;
            if (index <= 0) {
                com.google.android.gms.analytics.internal.g.a("index out of range for prefix", prefix);
                key = "";
            } else {
                key = prefix + index;
            }
            return key;
        }

        public static String getProductKeyEncoded(final int index) {
            return buildPrefixedKey("&pr", index);
        }

        public static String getProductKey(final int index) {
            return buildPrefixedKey("pr", index);
        }

        public static String getPromoKeyEncoded(final int index) {
            return buildPrefixedKey("&promo", index);
        }

        public static String getPromoKey(final int index) {
            return buildPrefixedKey("promo", index);
        }

        public static String getProductImpressionKey(final int index) {
            return buildPrefixedKey("pi", index);
        }

        public static String getImpressionKeyEncoded(final int index) {
            return buildPrefixedKey("&il", index);
        }

        public static String getImpressionKey(final int index) {
            return buildPrefixedKey("il", index);
        }

        /**
         * Unlisted codes such as 1, 9, 11 and 12 produce "unknown status code: " plus the number.
         */
        @NonNull
        public static String getStatusCodeString(final int statusCode) {
            switch (statusCode) {
                case -1:
                    return "SUCCESS_CACHE";
                case 0:
                    return "SUCCESS";
                case 2:
                    return "SERVICE_VERSION_UPDATE_REQUIRED";
                case 3:
                    return "SERVICE_DISABLED";
                case 4:
                    return "SIGN_IN_REQUIRED";
                case 5:
                    return "INVALID_ACCOUNT";
                case 6:
                    return "RESOLUTION_REQUIRED";
                case 7:
                    return "NETWORK_ERROR";
                case 8:
                    return "INTERNAL_ERROR";
                case 10:
                    return "DEVELOPER_ERROR";
                case 13:
                    return "ERROR";
                case 14:
                    return "INTERRUPTED";
                case 15:
                    return "TIMEOUT";
                case 16:
                    return "CANCELED";
                case 17:
                    return "API_NOT_CONNECTED";
                case 18:
                    return "DEAD_CLIENT";
                default:
                    return "unknown status code: " + statusCode;
            }
        }

        // A size of 0xFFFF in the header means the real size follows as a separate int.
        public static int readSize(final Parcel parcel, final int header) {
            // The low 16 bits hold the field id and the high 16 bits the size. Example: header
            // 0x00080003 is field 3 with size 8, while 0xFFFF0003 means the real size is the next
            // int. Masking after the shift keeps a large size from turning negative.
            if ((header & 0xFFFF0000) != 0xFFFF0000) {
                return (header >> 16 & 0xFFFF);
            }
            return parcel.readInt();
        }

        /**
         * The header int must already be read; this reads any extended size and jumps past the
         * payload.
         */
        public static void skipUnknownField(final Parcel parcel, final int header) {
            parcel.setDataPosition(readSize(parcel, header) + parcel.dataPosition());
        }

        /**
         * Fixed-width readers use this so the header must promise exactly the bytes they are about
         * to read; otherwise ParseException reports the size in decimal and hex.
         */
        private static void enforceSize(final Parcel parcel, final int header, final int required) {
            final int size = readSize(parcel, header);
            if (size != required) {
                final String hexString = Integer.toHexString(size);
                throw new SafeParcelReader.ParseException("Expected size " + required + " got " + size + " (0x" + hexString + ")", parcel);
            }
        }

        private static void enforceSizeValue(final Parcel parcel, final int size, final int required) {
            if (size != required) {
                final String hexString = Integer.toHexString(size);
                throw new SafeParcelReader.ParseException("Expected size " + required + " got " + size + " (0x" + hexString + ")", parcel);
            }
        }

        /**
         * Reads an object header and returns the position where the object ends, which lets a
         * caller stop reading fields at the object's boundary. The id half must be 20293, the
         * value beginObjectHeader writes.
         */
        public static int readHeader(final Parcel parcel) {
            final int header = parcel.readInt();
            final int size = readSize(parcel, header);
            final int dataPosition = parcel.dataPosition();
            if ((header & 0xFFFF) != 20293) {
                throw new SafeParcelReader.ParseException("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
            }
            final int end = dataPosition + size;
            // An end that wraps around or goes past dataSize is rejected, so a corrupt size cannot
            // point reads outside the parcel.
            if (end < dataPosition || end > parcel.dataSize()) {
                throw new SafeParcelReader.ParseException("Size read is invalid start=" + dataPosition + " end=" + end, parcel);
            }
            return end;
        }

        /**
         * Any non-zero int reads as true.
         */
        public static boolean readBoolean(final Parcel parcel, final int header) {
            enforceSize(parcel, header, 4);
            return parcel.readInt() != 0;
        }

        public static int readInt(final Parcel parcel, final int header) {
            enforceSize(parcel, header, 4);
            return parcel.readInt();
        }

        /**
         * Size 0 reads as null; any other size must be exactly 4.
         */
        public static Integer readInteger(final Parcel parcel, final int header) {
            final int size = readSize(parcel, header);
            if (size == 0) {
                return null;
            }
            enforceSizeValue(parcel, size, 4);
            return parcel.readInt();
        }

        public static long readLong(final Parcel parcel, final int header) {
            enforceSize(parcel, header, 8);
            return parcel.readLong();
        }

        public static Long readLongObject(final Parcel parcel, final int header) {
            final int size = readSize(parcel, header);
            if (size == 0) {
                return null;
            }
            enforceSizeValue(parcel, size, 8);
            return parcel.readLong();
        }

        /**
         * Variable-length readers share one pattern: note the position after the header, read the
         * value, then jump to that position plus size, so bytes a writer added beyond what is read
         * here are skipped. Size 0 returns null. The value is rebuilt from its two's-complement
         * byte array.
         */
        public static BigInteger readBigInteger(final Parcel parcel, final int header) {
            final int size = readSize(parcel, header);
            final int dataPosition = parcel.dataPosition();
            if (size == 0) {
                return null;
            }
            final byte[] bytes = parcel.createByteArray();
            parcel.setDataPosition(size + dataPosition);
            return new BigInteger(bytes);
        }

        public static float readFloat(final Parcel parcel, final int header) {
            enforceSize(parcel, header, 4);
            return parcel.readFloat();
        }

        public static Float readFloatObject(final Parcel parcel, final int header) {
            final int size = readSize(parcel, header);
            if (size == 0) {
                return null;
            }
            enforceSizeValue(parcel, size, 4);
            return parcel.readFloat();
        }

        public static double readDouble(final Parcel parcel, final int header) {
            enforceSize(parcel, header, 8);
            return parcel.readDouble();
        }

        public static Double readDoubleObject(final Parcel parcel, final int header) {
            final int size = readSize(parcel, header);
            if (size == 0) {
                return null;
            }
            enforceSizeValue(parcel, size, 8);
            return parcel.readDouble();
        }

        /**
         * Layout is the unscaled value's byte array followed by the int scale. Example: bytes {1,
         * 44}, which is 300, with scale 2 give 3.00.
         */
        public static BigDecimal readBigDecimal(final Parcel parcel, final int header) {
            final int size = readSize(parcel, header);
            final int dataPosition = parcel.dataPosition();
            if (size == 0) {
                return null;
            }
            final byte[] bytes = parcel.createByteArray();
            final int scale = parcel.readInt();
            parcel.setDataPosition(size + dataPosition);
            return new BigDecimal(new BigInteger(bytes), scale);
        }

        public static String readString(final Parcel parcel, final int header) {
            final int size = readSize(parcel, header);
            final int dataPosition = parcel.dataPosition();
            if (size == 0) {
                return null;
            }
            final String string = parcel.readString();
            parcel.setDataPosition(size + dataPosition);
            return string;
        }

        public static IBinder readBinder(final Parcel parcel, final int header) {
            final int size = readSize(parcel, header);
            final int dataPosition = parcel.dataPosition();
            if (size == 0) {
                return null;
            }
            final IBinder strongBinder = parcel.readStrongBinder();
            parcel.setDataPosition(size + dataPosition);
            return strongBinder;
        }

        /**
         * The creator reads from the shared parcel; afterwards the position is reset to the field
         * end even if the creator read less.
         */
        public static <T extends Parcelable> T readParcelable(final Parcel parcel, final int header, final Parcelable.Creator<T> creator) {
            final int size = readSize(parcel, header);
            final int dataPosition = parcel.dataPosition();
            if (size == 0) {
                return null;
            }
            final T parcelable = creator.createFromParcel(parcel);
            parcel.setDataPosition(size + dataPosition);
            return parcelable;
        }

        public static Bundle readBundle(final Parcel parcel, final int header) {
            final int size = readSize(parcel, header);
            final int dataPosition = parcel.dataPosition();
            if (size == 0) {
                return null;
            }
            final Bundle bundle = parcel.readBundle();
            parcel.setDataPosition(size + dataPosition);
            return bundle;
        }

        public static byte[] readByteArray(final Parcel parcel, final int header) {
            final int size = readSize(parcel, header);
            final int dataPosition = parcel.dataPosition();
            if (size == 0) {
                return null;
            }
            final byte[] byteArray = parcel.createByteArray();
            parcel.setDataPosition(size + dataPosition);
            return byteArray;
        }

        public static int[] readIntArray(final Parcel parcel, final int header) {
            final int size = readSize(parcel, header);
            final int dataPosition = parcel.dataPosition();
            if (size == 0) {
                return null;
            }
            final int[] intArray = parcel.createIntArray();
            parcel.setDataPosition(size + dataPosition);
            return intArray;
        }

        /**
         * Layout is a count, then for each element its unscaled bytes and scale, as in
         * readBigDecimal.
         */
        public static BigDecimal[] readBigDecimalArray(final Parcel parcel, final int header) {
            final int size = readSize(parcel, header);
            final int dataPosition = parcel.dataPosition();
            if (size == 0) {
                return null;
            }
            final int count = parcel.readInt();
            final BigDecimal[] array = new BigDecimal[count];
            for (int index = 0; index < count; ++index) {
                final byte[] bytes = parcel.createByteArray();
                final int scale = parcel.readInt();
                array[index] = new BigDecimal(new BigInteger(bytes), scale);
            }
            parcel.setDataPosition(dataPosition + size);
            return array;
        }

        public static String[] readStringArray(final Parcel parcel, final int header) {
            final int size = readSize(parcel, header);
            final int dataPosition = parcel.dataPosition();
            if (size == 0) {
                return null;
            }
            final String[] stringArray = parcel.createStringArray();
            parcel.setDataPosition(size + dataPosition);
            return stringArray;
        }

        public static ArrayList<String> readStringList(final Parcel parcel, final int header) {
            final int size = readSize(parcel, header);
            final int dataPosition = parcel.dataPosition();
            if (size == 0) {
                return null;
            }
            final ArrayList<String> stringArrayList = parcel.createStringArrayList();
            parcel.setDataPosition(size + dataPosition);
            return stringArrayList;
        }

        public static <T> T[] readTypedArray(final Parcel parcel, final int header, final Parcelable.Creator<T> creator) {
            final int size = readSize(parcel, header);
            final int dataPosition = parcel.dataPosition();
            if (size == 0) {
                return null;
            }
            final T[] typedArray = parcel.createTypedArray(creator);
            parcel.setDataPosition(size + dataPosition);
            return typedArray;
        }

        public static <T> ArrayList<T> readTypedList(final Parcel parcel, final int header, final Parcelable.Creator<T> creator) {
            final int size = readSize(parcel, header);
            final int dataPosition = parcel.dataPosition();
            if (size == 0) {
                return null;
            }
            final ArrayList<T> typedArrayList = parcel.createTypedArrayList(creator);
            parcel.setDataPosition(size + dataPosition);
            return typedArrayList;
        }

        /**
         * Copies the raw field bytes into a new Parcel from Parcel.obtain, which the caller then
         * owns; the source parcel skips past them.
         */
        public static Parcel readParcel(final Parcel parcel, final int header) {
            final int size = readSize(parcel, header);
            final int dataPosition = parcel.dataPosition();
            if (size == 0) {
                return null;
            }
            final Parcel obtain = Parcel.obtain();
            obtain.appendFrom(parcel, dataPosition, size);
            parcel.setDataPosition(size + dataPosition);
            return obtain;
        }

        /**
         * Reads the layout writeTypedArray and writeTypedList produce: a count, then for each
         * element a length and that many bytes, where length 0 means a null element. Each element
         * is copied into its own Parcel and the outer parcel jumps past it. Size 0 returns null.
         */
        public static Parcel[] readParcelArray(final Parcel parcel, final int header) {
            Parcel[] array = null;
            final int size = readSize(parcel, header);
            final int dataPosition = parcel.dataPosition();
            if (size != 0) {
                final int count = parcel.readInt();
                array = new Parcel[count];
                for (int index = 0; index < count; ++index) {
                    final int length = parcel.readInt();
                    if (length != 0) {
                        final int start = parcel.dataPosition();
                        final Parcel obtain = Parcel.obtain();
                        obtain.appendFrom(parcel, start, length);
                        array[index] = obtain;
                        parcel.setDataPosition(length + start);
                    } else {
                        array[index] = null;
                    }
                }
                parcel.setDataPosition(dataPosition + size);
            }
            return array;
        }

        /**
         * The short form packs size and id into one int. Sizes of 65535 and up use the 0xFFFF
         * marker plus a separate size int, because readSize would take 0xFFFF in the high half as
         * that marker. Example: id 3 with size 8 writes 0x00080003.
         */
        private static void writeHeader(final Parcel parcel, final int id, final int size) {
            if (size >= 65535) {
                parcel.writeInt(0xFFFF0000 | id);
                parcel.writeInt(size);
            } else {
                parcel.writeInt(size << 16 | id);
            }
        }

        /**
         * Always uses the long form with a 0 placeholder size and returns the position just after
         * it. It must be followed by finishVariableData with that position once the payload is
         * written; nested pairs work because each keeps its own start.
         */
        private static int beginVariableData(final Parcel parcel, final int id) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(0);
            return parcel.dataPosition();
        }

        /**
         * Steps back 4 bytes to overwrite the placeholder with the payload length, then returns to
         * the end. Example: start 100 and end 132 patch the int at 96 with 32.
         */
        private static void finishVariableData(final Parcel parcel, final int start) {
            final int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(start - 4);
            parcel.writeInt(dataPosition - start);
            parcel.setDataPosition(dataPosition);
        }

        /**
         * Opens a whole-object wrapper with id 20293, the value readHeader requires; close it with
         * finishObjectHeader after the fields are written.
         */
        public static int beginObjectHeader(final Parcel parcel) {
            return beginVariableData(parcel, 20293);
        }

        public static void finishObjectHeader(final Parcel parcel, final int start) {
            finishVariableData(parcel, start);
        }

        /**
         * Written as int 1 or 0, matching the 4-byte size readBoolean enforces.
         */
        public static void writeBoolean(final Parcel parcel, final int id, final boolean value) {
            writeHeader(parcel, id, 4);
            parcel.writeInt(value ? 1 : 0);
        }

        public static void writeInt(final Parcel parcel, final int id, final int value) {
            writeHeader(parcel, id, 4);
            parcel.writeInt(value);
        }

        /**
         * A null value writes nothing, so the field is absent rather than 0.
         */
        public static void writeInteger(final Parcel parcel, final int id, final Integer value) {
            if (value != null) {
                writeHeader(parcel, id, 4);
                parcel.writeInt(value);
            }
        }

        public static void writeLong(final Parcel parcel, final int id, final long value) {
            writeHeader(parcel, id, 8);
            parcel.writeLong(value);
        }

        /**
         * There is no id parameter: the field id is hard-coded as 4.
         */
        public static void writeLongObject(final Parcel parcel, final Long value) {
            if (value != null) {
                writeHeader(parcel, 4, 8);
                parcel.writeLong(value);
            }
        }

        public static void writeFloat(final Parcel parcel, final int id, final float value) {
            writeHeader(parcel, id, 4);
            parcel.writeFloat(value);
        }

        /**
         * The field id is hard-coded as 5.
         */
        public static void writeFloatObject(final Parcel parcel, final Float value) {
            if (value != null) {
                writeHeader(parcel, 5, 4);
                parcel.writeFloat(value);
            }
        }

        /**
         * The field id is hard-coded as 5 here as well.
         */
        public static void writeDouble(final Parcel parcel, final double value) {
            writeHeader(parcel, 5, 8);
            parcel.writeDouble(value);
        }

        /**
         * The field id is hard-coded as 8.
         */
        public static void writeDoubleObject(final Parcel parcel, final Double value) {
            if (value != null) {
                writeHeader(parcel, 8, 8);
                parcel.writeDouble(value);
            }
        }

        /**
         * A null value writes nothing; the other object writers below follow the same rule.
         */
        public static void writeString(final Parcel parcel, final int id, final String value) {
            if (value != null) {
                final int start = beginVariableData(parcel, id);
                parcel.writeString(value);
                finishVariableData(parcel, start);
            }
        }

        public static void writeBinder(final Parcel parcel, final int id, final IBinder binder) {
            if (binder != null) {
                final int start = beginVariableData(parcel, id);
                parcel.writeStrongBinder(binder);
                finishVariableData(parcel, start);
            }
        }

        public static void writeParcelable(final Parcel parcel, final int id, final Parcelable parcelable, final int flags) {
            if (parcelable != null) {
                final int start = beginVariableData(parcel, id);
                parcelable.writeToParcel(parcel, flags);
                finishVariableData(parcel, start);
            }
        }

        public static void writeBundle(final Parcel parcel, final int id, final Bundle bundle) {
            if (bundle != null) {
                final int start = beginVariableData(parcel, id);
                parcel.writeBundle(bundle);
                finishVariableData(parcel, start);
            }
        }

        public static void writeByteArray(final Parcel parcel, final int id, final byte[] array) {
            if (array != null) {
                final int start = beginVariableData(parcel, id);
                parcel.writeByteArray(array);
                finishVariableData(parcel, start);
            }
        }

        /**
         * The field id is hard-coded as 7; the payload is a count followed by each byte array.
         */
        public static void writeByteArrays(final Parcel parcel, final byte[][] arrays) {
            if (arrays != null) {
                final int start = beginVariableData(parcel, 7);
                final int length = arrays.length;
                parcel.writeInt(length);
                for (int index = 0; index < length; ++index) {
                    parcel.writeByteArray(arrays[index]);
                }
                finishVariableData(parcel, start);
            }
        }

        public static void writeIntArray(final Parcel parcel, final int id, final int[] array) {
            if (array != null) {
                final int start = beginVariableData(parcel, id);
                parcel.writeIntArray(array);
                finishVariableData(parcel, start);
            }
        }

        public static void writeStringArray(final Parcel parcel, final int id, final String[] array) {
            if (array != null) {
                final int start = beginVariableData(parcel, id);
                parcel.writeStringArray(array);
                finishVariableData(parcel, start);
            }
        }

        public static void writeStringList(final Parcel parcel, final int id, final List<String> list) {
            if (list != null) {
                final int start = beginVariableData(parcel, id);
                parcel.writeStringList(list);
                finishVariableData(parcel, start);
            }
        }

        /**
         * Layout is a count, then for each element either an int 0 for null or a length-prefixed
         * payload from writeParcelableWithSize; readParcelArray reads it back.
         */
        public static <T extends Parcelable> void writeTypedArray(final Parcel parcel, final int id, final T[] array, final int flags) {
            if (array != null) {
                final int start = beginVariableData(parcel, id);
                final int length = array.length;
                parcel.writeInt(length);
                for (int index = 0; index < length; ++index) {
                    final Parcelable item = array[index];
                    if (item == null) {
                        parcel.writeInt(0);
                    } else {
                        writeParcelableWithSize(parcel, item, flags);
                    }
                }
                finishVariableData(parcel, start);
            }
        }

        /**
         * Same layout as writeTypedArray, but every element is written with flags 0.
         */
        public static <T extends Parcelable> void writeTypedList(final Parcel parcel, final int id, final List<T> list) {
            if (list != null) {
                final int start = beginVariableData(parcel, id);
                final int size = list.size();
                parcel.writeInt(size);
                for (int index = 0; index < size; ++index) {
                    final Parcelable item = list.get(index);
                    if (item == null) {
                        parcel.writeInt(0);
                    } else {
                        writeParcelableWithSize(parcel, item, 0);
                    }
                }
                finishVariableData(parcel, start);
            }
        }

        /**
         * Reserves an int, writes the payload, then patches the int with the payload length and
         * moves back to the end. The placeholder 1 is always overwritten; a payload of zero bytes
         * ends up as length 0, which readParcelArray reads as null.
         */
        private static <T extends Parcelable> void writeParcelableWithSize(final Parcel parcel, final T parcelable, final int flags) {
            final int sizePosition = parcel.dataPosition();
            parcel.writeInt(1);
            final int start = parcel.dataPosition();
            parcelable.writeToParcel(parcel, flags);
            final int end = parcel.dataPosition();
            parcel.setDataPosition(sizePosition);
            parcel.writeInt(end - start);
            parcel.setDataPosition(end);
        }

        /**
         * The field id is hard-coded as 2; every byte of source becomes the payload.
         */
        public static void appendParcel(final Parcel parcel, final Parcel source) {
            if (source != null) {
                final int start = beginVariableData(parcel, 2);
                parcel.appendFrom(source, 0, source.dataSize());
                finishVariableData(parcel, start);
            }
        }

        public static <T> T checkNotNullRef(final T reference) {
            if (reference == null) {
                throw new NullPointerException("null reference");
            }
            return reference;
        }

        /**
         * TextUtils.isEmpty treats null and "" alike; a string of spaces passes.
         */
        public static String checkNotEmpty(final String string) {
            if (TextUtils.isEmpty(string)) {
                throw new IllegalArgumentException("Given String is empty or null");
            }
            return string;
        }

        public static String checkNotEmptyMessage(final String string, final Object message) {
            if (TextUtils.isEmpty(string)) {
                throw new IllegalArgumentException(String.valueOf(message));
            }
            return string;
        }

        public static <T> T checkNotNullMessage(final T reference, final Object message) {
            if (reference == null) {
                throw new NullPointerException(String.valueOf(message));
            }
            return reference;
        }

        public static void verifyState(final boolean expression) {
            if (!expression) {
                throw new IllegalStateException();
            }
        }

        public static void verifyStateMessage(final boolean expression, final Object message) {
            if (!expression) {
                throw new IllegalStateException(String.valueOf(message));
            }
        }

        /**
         * The message is formatted only when the check fails.
         */
        public static void checkStateFormat(final boolean expression, final String format, final Object... args) {
            if (!expression) {
                throw new IllegalStateException(String.format(format, args));
            }
        }

        public static void verifyArgumentMessage(final boolean expression, final Object message) {
            if (!expression) {
                throw new IllegalArgumentException(String.valueOf(message));
            }
        }

        public static void checkArgumentFormat(final boolean expression, final String format, final Object... args) {
            if (!expression) {
                throw new IllegalArgumentException(String.format(format, args));
            }
        }

        public static void verifyArgument(final boolean expression) {
            if (!expression) {
                throw new IllegalArgumentException();
            }
        }

        /**
         * Compares loopers, so a background thread with its own Looper still fails.
         */
        public static void assertMainThread(final String message) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException(message);
            }
        }

        public static void assertNotMainThread(final String message) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException(message);
            }
        }

        /**
         * Comma-joins without spaces, e.g. {1, 2} gives "1,2"; a null element throws
         * NullPointerException from toString.
         */
        public static <T> void appendObjects(final StringBuilder sb, final T[] array) {
            for (int length = array.length, index = 0; index < length; ++index) {
                if (index != 0) {
                    sb.append(",");
                }
                sb.append(array[index].toString());
            }
        }

        public static void appendLongs(final StringBuilder sb, final long[] array) {
            for (int length = array.length, index = 0; index < length; ++index) {
                if (index != 0) {
                    sb.append(",");
                }
                sb.append(Long.toString(array[index]));
            }
        }

        public static void appendFloats(final StringBuilder sb, final float[] array) {
            for (int length = array.length, index = 0; index < length; ++index) {
                if (index != 0) {
                    sb.append(",");
                }
                sb.append(Float.toString(array[index]));
            }
        }

        public static void appendDoubles(final StringBuilder sb, final double[] array) {
            for (int length = array.length, index = 0; index < length; ++index) {
                if (index != 0) {
                    sb.append(",");
                }
                sb.append(Double.toString(array[index]));
            }
        }

        public static void appendBooleans(final StringBuilder sb, final boolean[] array) {
            for (int length = array.length, index = 0; index < length; ++index) {
                if (index != 0) {
                    sb.append(",");
                }
                sb.append(Boolean.toString(array[index]));
            }
        }

        /**
         * Wraps each element in double quotes without escaping inner quotes; a null element prints
         * as "null" inside quotes.
         */
        public static void appendQuotedStrings(final StringBuilder sb, final String[] array) {
            for (int length = array.length, index = 0; index < length; ++index) {
                if (index != 0) {
                    sb.append(",");
                }
                sb.append("\"").append(array[index]).append("\"");
            }
        }

        /**
         * Returns null for null input; the flag values 0 and 10 are passed to
         * Base64.encodeToString unchanged.
         */
        public static String encodeBase64(final byte[] input) {
            return input == null ? null : Base64.encodeToString(input, 0);
        }

        public static String encodeBase64Variant(final byte[] input) {
            return input == null ? null : Base64.encodeToString(input, 10);
        }

        /**
         * Returns true only on API 12 and above when the flags of the info from
         * uv.a(context).a(packageName, 0) have bit 0x200000 set; an unknown package gives false.
         */
        @TargetApi(12)
        public static boolean isPackageStopped(final Context context, final String packageName) {
            boolean stopped = false;
            if (isSdkAtLeast(12)) {
                "com.google.android.gms".equals(packageName);
                try {
                    if ((uv.a(context).a(packageName, 0).flags & 0x200000) != 0) {
                        stopped = true;
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
            return stopped;
        }

        /**
         * Pairs keys[i] with values[i]; mismatched lengths throw with both counts. The result
         * cannot be modified. A duplicate key keeps its last value, so the map can be smaller than
         * the arrays.
         */
        public static <K, V> Map<K, V> buildMap(final K[] keys, final V[] values) {
            if (keys.length != values.length) {
                final int keyCount = keys.length;
                final int valueCount = values.length;
                throw new IllegalArgumentException("Key and values array lengths not equal: " + keyCount + " != " + valueCount);
            }
            final int length = keys.length;
            switch (length) {
                case 0:
                    return Collections.emptyMap();
                case 1:
                    return Collections.singletonMap(keys[0], values[0]);
                default: {
                    Map<K, V> map;
                    // Up to 32 entries use an ArrayMap; larger inputs use a HashMap sized to
                    // length with load factor 1, so it does not resize while being filled.
                    if (length <= 32) {
                        map = new ArrayMap<>(length);
                    } else {
                        map = new HashMap<>(length, 1.0f);
                    }
                    for (int index = 0; index < length; ++index) {
                        map.put(keys[index], values[index]);
                    }
                    return Collections.unmodifiableMap(map);
                }
            }
        }

        /**
         * The result is cached process-wide from the first non-null Resources and never
         * recomputed, so later configuration changes do not affect it. A size category above 3
         * counts on API 11 and up; otherwise the device counts when, on API 13 and up, the
         * category is 3 or less and smallestScreenWidthDp is at least 600. Null resources give
         * false and cache nothing.
         */
        public static boolean isTablet(final Resources resources) {
            boolean tablet = false;
            if (resources != null) {
                if (tabletCache == null) {
                    final boolean xlarge = (resources.getConfiguration().screenLayout & 0xF) > 3;
                    if (!isSdkAtLeast(11) || !xlarge) {
                        if (largeScreenCache == null) {
                            final Configuration configuration = resources.getConfiguration();
                            largeScreenCache = isSdkAtLeast(13) && (configuration.screenLayout & 0xF) <= 3
                                    && configuration.smallestScreenWidthDp >= 600;
                        }
                        if (largeScreenCache) {
                            tablet = true;
                        }
                    } else {
                        tablet = true;
                    }
                    tabletCache = tablet;
                }
                tablet = tabletCache;
            }
            return tablet;
        }

        /**
         * Cached after the first call; below API 20 it is false without asking the package
         * manager.
         */
        @TargetApi(20)
        public static boolean isWatch(final Context context) {
            if (watchCache == null) {
                watchCache = isSdkAtLeast(20) && context.getPackageManager().hasSystemFeature("android.hardware.type.watch");
            }
            return watchCache;
        }

        /**
         * Cached like isWatch; below API 21 it is false.
         */
        @TargetApi(21)
        public static boolean hasCnGoogleFeature(final Context context) {
            if (cnGoogleCache == null) {
                cnGoogleCache = isSdkAtLeast(21) && context.getPackageManager().hasSystemFeature("cn.google");
            }
            return cnGoogleCache;
        }

        /**
         * Only IOException from close is swallowed; other exceptions reach the caller.
         */
        public static void closeQuietly(final Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }

        /**
         * Copies in 1 KB chunks and returns the number of bytes copied. Both streams are closed in
         * finally, on success too, so callers cannot keep writing to outputStream afterwards. An
         * IOException still propagates after the closes.
         */
        public static long copyStream(final InputStream inputStream, final OutputStream outputStream) throws IOException {
            final byte[] buffer = new byte[1024];
            long total = 0L;
            try {
                while (true) {
                    final int read = inputStream.read(buffer, 0, 1024);
                    if (read == -1) {
                        return total;
                    }
                    total += read;
                    outputStream.write(buffer, 0, read);
                }
            } finally {
                closeQuietly(inputStream);
                closeQuietly(outputStream);
            }
        }

        /**
         * Thin wrappers over isSdkAtLeast; the deprecated and the current level-21 methods return
         * the same value.
         */
        public static boolean isApiLevel11() {
            return isSdkAtLeast(11);
        }

        public static boolean isApiLevel14() {
            return isSdkAtLeast(14);
        }

        public static boolean isApiLevel16() {
            return isSdkAtLeast(16);
        }

        public static boolean isApiLevel17() {
            return isSdkAtLeast(17);
        }

        public static boolean isApiLevel18() {
            return isSdkAtLeast(18);
        }

        public static boolean isApiLevel19() {
            return isSdkAtLeast(19);
        }

        public static boolean isApiLevel20() {
            return isSdkAtLeast(20);
        }

        @Deprecated
        public static boolean isApiLevel21Deprecated() {
            return isSdkAtLeast(21);
        }

        public static boolean isApiLevel21() {
            return isSdkAtLeast(21);
        }

        public static boolean isApiLevel23() {
            return isSdkAtLeast(23);
        }

        private static boolean isSdkAtLeast(final int level) {
            return Build.VERSION.SDK_INT >= level;
        }

        /**
         * From API 21, the platform's no-backup directory; earlier, a "no_backup" folder under the
         * app data directory, created on demand. Returns null when creation fails.
         */
        @TargetApi(21)
        public static File getNoBackupDir(final Context context) {
            if (isSdkAtLeast(21)) {
                return context.getNoBackupFilesDir();
            }
            return ensureDir(new File(context.getApplicationInfo().dataDir, "no_backup"));
        }

        /**
         * The second exists check accepts a directory another caller created between the first
         * check and mkdirs. The class lock keeps two callers here from creating it at the same
         * time.
         */
        private static synchronized File ensureDir(File file) {
            if (!file.exists() && !file.mkdirs() && !file.exists()) {
                Log.w("SupportV4Utils", "Unable to create no-backup dir " + file.getPath());
                file = null;
            }
            return file;
        }

        /**
         * First requires the uid to own the package com.google.android.gms through uidHasPackage;
         * then reads that package's info with flags 64 and returns verifier.a(packageInfo). A
         * missing package gives false, with a debug log when the tag is loggable.
         */
        public static boolean isGooglePlayServicesUid(final Context context, final int uid) {
            boolean verified = false;
            if (uidHasPackage(context, uid, "com.google.android.gms")) {
                final PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo;
                try {
                    packageInfo = packageManager.getPackageInfo("com.google.android.gms", 64);
                } catch (PackageManager.NameNotFoundException ex) {
                    if (Log.isLoggable("UidVerifier", 3)) {
                        Log.d("UidVerifier", "Package manager can't find google play services package, defaulting to false");
                    }
                    return verified;
                }
                com.google.android.gms.common.k verifier = com.google.android.gms.common.k.a(context);
                context.getPackageManager();
                verified = verifier.a(packageInfo);
            }
            return verified;
        }

        @TargetApi(19)
        public static boolean uidHasPackage(final Context context, final int uid, final String packageName) {
            return uv.a(context).a(uid, packageName);
        }

        /**
         * Same cache folder and user-agent rule as createRequestQueue, built from wi or wg, vf, vz
         * and qs; queue.a() is called before the queue is returned.
         */
        public static qs createGmsRequestQueue(final Context context) {
            final File cacheDir = new File(context.getCacheDir(), "volley");
            String userAgent = "volley/0";
            try {
                final String packageName = context.getPackageName();
                final int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
                userAgent = packageName + "/" + versionCode;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            wh stack;
            if (Build.VERSION.SDK_INT >= 9) {
                stack = new wi();
            } else {
                stack = new wg(AndroidHttpClient.newInstance(userAgent));
            }
            vf network = new vf(stack);
            qs queue = new qs(new vz(cacheDir, (byte) 0), network, (byte) 0);
            queue.a();
            return queue;
        }

        /**
         * webSafe selects flag 11 instead of 2; decodeWebSafe uses the same choice, so both sides
         * must be called with the same webSafe value.
         */
        public static String encodeWebSafe(final byte[] data, final boolean webSafe) {
            return Base64.encodeToString(data, webSafe ? 11 : 2);
        }

        /**
         * A non-empty input that decodes to zero bytes raises IllegalArgumentException naming the
         * input; empty input returns an empty array.
         */
        public static byte[] decodeWebSafe(final String encoded, final boolean webSafe) throws IllegalArgumentException {
            final byte[] decoded = Base64.decode(encoded, webSafe ? 11 : 2);
            if (decoded.length == 0 && encoded.length() > 0) {
                throw new IllegalArgumentException("Unable to decode " + encoded);
            }
            return decoded;
        }

        /**
         * A null message gives "". Output puts one entry per line: nested messages as name < ... >
         * with two-space indentation, scalars as name: value. The top-level message prints its
         * fields without a wrapping name. Reflection errors return an error string instead of
         * throwing.
         */
        public static <T extends af> String protoToString(final T message) {
            if (message == null) {
                return "";
            }
            final StringBuffer buffer = new StringBuffer();
            try {
                appendProtoField(null, message, new StringBuffer(), buffer);
            } catch (IllegalAccessException ex) {
                return "Error printing proto: " + ex.getMessage();
            } catch (InvocationTargetException ex) {
                return "Error printing proto: " + ex.getMessage();
            }
            return buffer.toString();
        }

        /**
         * Null values print nothing, so unset fields and null array elements leave no line.
         */
        private static void appendProtoField(final String name, final Object value, final StringBuffer indent, final StringBuffer out)
                throws IllegalAccessException, InvocationTargetException {
            if (value == null) {
                return;
            }
            // name is null only for the top-level message, which gets no opening or closing line.
            if (value instanceof af) {
                final int indentLength = indent.length();
                if (name != null) {
                    out.append(indent).append(toSnakeCase(name)).append(" <\n");
                    indent.append("  ");
                }
                final Class<?> clazz = value.getClass();
                for (Field field : clazz.getFields()) {
                    final int modifiers = field.getModifiers();
                    final String fieldName = field.getName();
                    // Only public, non-static fields that are not internal.
                    if (!"cachedSize".equals(fieldName) && (modifiers & 1) == 1 && (modifiers & 8) != 8
                            && !fieldName.startsWith("_") && !fieldName.endsWith("_")) {
                        final Class<?> type = field.getType();
                        final Object fieldValue = field.get(value);
                        // Arrays other than byte[] print once per element under the same field
                        // name; a byte[] stays whole and goes through appendEscapedBytes.
                        if (type.isArray() && type.getComponentType() != byte.class) {
                            final int length = fieldValue == null ? 0 : Array.getLength(fieldValue);
                            for (int index = 0; index < length; index++) {
                                appendProtoField(fieldName, Array.get(fieldValue, index), indent, out);
                            }
                        } else {
                            appendProtoField(fieldName, fieldValue, indent, out);
                        }
                    }
                }
                // Also prints properties exposed as setX with matching hasX and getX, when hasX
                // returns true; setters lacking either partner are skipped. hasX must return a
                // Boolean or the cast throws.
                for (Method method : clazz.getMethods()) {
                    final String methodName = method.getName();
                    if (methodName.startsWith("set")) {
                        final String property = methodName.substring(3);
                        Method hasMethod;
                        try {
                            hasMethod = clazz.getMethod("has" + property);
                        } catch (NoSuchMethodException ex) {
                            continue;
                        }
                        if ((Boolean) hasMethod.invoke(value)) {
                            Method getMethod;
                            try {
                                getMethod = clazz.getMethod("get" + property);
                            } catch (NoSuchMethodException ex) {
                                continue;
                            }
                            appendProtoField(property, getMethod.invoke(value), indent, out);
                        }
                    }
                }
                if (name != null) {
                    // Restores the indentation to its length before this message, removing the two
                    // spaces added above.
                    indent.setLength(indentLength);
                    out.append(indent).append(">\n");
                }
            } else {
                final String fieldName = toSnakeCase(name);
                out.append(indent).append(fieldName).append(": ");
                if (value instanceof String) {
                    final String text = (String) value;
                    // Strings longer than 200 characters are cut to 200 plus "[...]" unless they
                    // start with "http".
                    final String escaped = escapeString(!text.startsWith("http") && text.length() > 200
                            ? text.substring(0, 200) + "[...]" : text);
                    out.append("\"").append(escaped).append("\"");
                } else if (value instanceof byte[]) {
                    appendEscapedBytes((byte[]) value, out);
                } else {
                    out.append(value);
                }
                out.append("\n");
            }
        }

        /**
         * Lower-cases the first character; each later upper-case letter becomes '_' plus its lower
         * case. Example: "phoneNumber" and "PhoneNumber" both give "phone_number", and "URL" gives
         * "u_r_l".
         */
        private static String toSnakeCase(final String name) {
            final StringBuffer buffer = new StringBuffer();
            for (int index = 0; index < name.length(); index++) {
                final char charAt = name.charAt(index);
                if (index == 0) {
                    buffer.append(Character.toLowerCase(charAt));
                } else if (Character.isUpperCase(charAt)) {
                    buffer.append('_').append(Character.toLowerCase(charAt));
                } else {
                    buffer.append(charAt);
                }
            }
            return buffer.toString();
        }

        private static String escapeString(final String text) {
            final int length = text.length();
            final StringBuilder builder = new StringBuilder(length);
            for (int index = 0; index < length; index++) {
                final char charAt = text.charAt(index);
                if (charAt >= ' ' && charAt <= '~' && charAt != '"' && charAt != '\'') {
                    builder.append(charAt);
                } else {
                    builder.append(String.format("\\u%04x", Integer.valueOf(charAt)));
                }
            }
            return builder.toString();
        }

        /**
         * Bytes are read unsigned. 92 and 34 get a backslash in front; 32 to 126 print as
         * characters; the rest become a backslash and three octal digits, so 10 becomes \012 and
         * 255 becomes \377. A null array prints as two quote marks.
         */
        private static void appendEscapedBytes(final byte[] bytes, final StringBuffer buffer) {
            if (bytes == null) {
                buffer.append("\"\"");
            } else {
                buffer.append('"');
                for (int index = 0; index < bytes.length; index++) {
                    final int value = bytes[index] & 0xff;
                    if (value != 92 && value != 34) {
                        if (value >= 32 && value < 127) {
                            buffer.append((char) value);
                        } else {
                            buffer.append(String.format("\\%03o", Integer.valueOf(value)));
                        }
                    } else {
                        buffer.append('\\').append((char) value);
                    }
                }
                buffer.append('"');
            }
        }

        /**
         * Collects the activities that can view an http address and keeps those whose package also
         * resolves the custom tabs service action. One supporter wins outright. With several, the
         * default handler wins if it supports the service and no specialised handlers exist;
         * otherwise the first present of four hard-coded package names. Several supporters
         * matching none of these give null.
         */
        public static String getCustomTabsPackage(final Context context) {
            if (customTabsPackage != null) {
                return customTabsPackage;
            }
            final PackageManager packageManager = context.getPackageManager();
            final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"));
            final ResolveInfo defaultInfo = packageManager.resolveActivity(intent, 0);
            final String defaultPackage = defaultInfo != null ? defaultInfo.activityInfo.packageName : null;
            final List<ResolveInfo> resolved = packageManager.queryIntentActivities(intent, 0);
            final List<String> supporting = new ArrayList<>();
            for (ResolveInfo info : resolved) {
                final Intent serviceIntent = new Intent();
                serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
                serviceIntent.setPackage(info.activityInfo.packageName);
                if (packageManager.resolveService(serviceIntent, 0) != null) {
                    supporting.add(info.activityInfo.packageName);
                }
            }
            if (supporting.isEmpty()) {
                customTabsPackage = null;
            } else if (supporting.size() == 1) {
                customTabsPackage = supporting.get(0);
            } else if (!TextUtils.isEmpty(defaultPackage) && !hasSpecializedHandlerIntents(context, intent) && supporting.contains(defaultPackage)) {
                customTabsPackage = defaultPackage;
            } else if (supporting.contains("com.android.chrome")) {
                customTabsPackage = "com.android.chrome";
            } else if (supporting.contains("com.chrome.beta")) {
                customTabsPackage = "com.chrome.beta";
            } else if (supporting.contains("com.chrome.dev")) {
                customTabsPackage = "com.chrome.dev";
            } else if (supporting.contains("com.google.android.apps.chrome")) {
                customTabsPackage = "com.google.android.apps.chrome";
            }
            return customTabsPackage;
        }

        /**
         * True at the first handler whose filter declares both data authorities and data paths and
         * which has activityInfo; the query uses flags 64. A RuntimeException is logged and gives
         * false.
         */
        private static boolean hasSpecializedHandlerIntents(final Context context, final Intent intent) {
            try {
                final List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(intent, 64);
                if (handlers != null && handlers.size() != 0) {
                    for (ResolveInfo info : handlers) {
                        final IntentFilter filter = info.filter;
                        if (filter == null || filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0
                                || info.activityInfo == null) {
                            continue;
                        }
                        return true;
                    }
                    return false;
                }
                return false;
            } catch (RuntimeException ex) {
                Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers");
            }
            return false;
        }

        /**
         * Returns false unless both client and session are non-null; otherwise returns
         * client.a(session, urls).
         */
        public static boolean invokeWithSession(final dy client, final dw session, final String... urls) {
            return client != null && session != null ? client.a(session, urls) : false;
        }

        @Nullable
        public static dw getSession(final dy client) {
            return client == null ? null : client.a();
        }

        /**
         * Loosens the calling thread's StrictMode policy to permit disk reads and writes for the
         * call, and puts the previous policy back in finally even when the callable throws. Any
         * Throwable is logged through os.zzb, passed on through zzu, and becomes a null result, so
         * null cannot tell a failure from a null return.
         */
        public static <T> T callWithDiskAccess(final Callable<T> callable) {
            final StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            try {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads()
                        .permitDiskWrites().build());
                return callable.call();
            } catch (Throwable ex) {
                os.zzb("Unexpected exception.", ex);
                zzu.zzft$767d1ac6().a(ex, true);
            } finally {
                StrictMode.setThreadPolicy(threadPolicy);
            }
            return null;
        }

        // 64-bit fingerprint of the given bytes.
        public static long fingerprint64(final byte[] bytes) {
            long hash;
            // Inputs of at most 32 bytes are mixed here as 8-byte little-endian words plus a tail
            // of up to 7 bytes; 33 to 64 bytes take the fixed-offset path below; longer inputs
            // take the 64-byte block loop.
            if (bytes.length <= 32) {
                // Example: 21 bytes give alignedLength 16, two words, and tailLength 5.
                final int alignedLength = bytes.length & ~7;
                final int tailLength = bytes.length & 7;
                long mix = bytes.length * -4132994306676758123L ^ 0xec9b9ee68cf8f8ddL;
                int offset = 0;
                while (offset < alignedLength) {
                    final long chunk = fetch64(bytes, offset) * -4132994306676758123L;
                    offset += 8;
                    mix = -4132994306676758123L * (mix ^ (chunk ^ chunk >>> 47) * -4132994306676758123L);
                }
                if (tailLength != 0) {
                    long tail = 0L;
                    final int min = Math.min(tailLength, 8);
                    for (int index = 0; index < min; index++) {
                        // Tail bytes are packed little-endian: byte k is shifted left by 8 * k
                        // bits.
                        tail |= (bytes[alignedLength + index] & 0xffL) << (index << 3);
                    }
                    mix = (mix ^ tail) * -4132994306676758123L;
                }
                final long shifted = (mix ^ mix >>> 47) * -4132994306676758123L;
                hash = shifted ^ shifted >>> 47;
            } else {
                // Above 64 bytes, the state first absorbs the last 64 bytes, then the loop walks
                // 64-byte blocks from the front.
                if (bytes.length > 64) {
                    final int length = bytes.length;
                    final long x = fetch64(bytes, 0);
                    final long y = fetch64(bytes, length - 16) ^ 0x8d58ac26afe12e47L;
                    final long z = fetch64(bytes, length - 56) ^ 0xa5b85c5e198ed849L;
                    final long[] v = new long[2];
                    final long[] w = new long[2];
                    weakHashLength32WithSeeds(bytes, length - 64, length, y, v);
                    weakHashLength32WithSeeds(bytes, length - 32, length * -8261664234251669945L, -6505348102511208375L, w);
                    final long vHigh = v[1];
                    long zMixed = z + (vHigh ^ vHigh >>> 47) * -8261664234251669945L;
                    long xMixed = -8261664234251669945L * Long.rotateRight(zMixed + x, 39);
                    long yMixed = Long.rotateRight(y, 33) * -8261664234251669945L;
                    int offset = 0;
                    // remaining is length - 1 rounded down to a multiple of 64, the number of
                    // bytes the loop consumes from the front. Example: 100 or 128 bytes give 64,
                    // one pass; 129 gives 128, two passes. Bytes after those blocks are covered by
                    // the initial state built from the last 64.
                    int remaining = length - 1 & ~0x3f;
                    while (true) {
                        final long rotatedX = Long.rotateRight(xMixed + yMixed + v[0] + fetch64(bytes, offset + 16), 37) * -8261664234251669945L;
                        final long rotatedY = Long.rotateRight(v[1] + yMixed + fetch64(bytes, offset + 48), 42) * -8261664234251669945L;
                        final long nextZ = rotatedX ^ w[1];
                        yMixed = rotatedY ^ v[0];
                        xMixed = Long.rotateRight(zMixed ^ w[0], 33);
                        weakHashLength32WithSeeds(bytes, offset, v[1] * -8261664234251669945L, w[0] + nextZ, v);
                        weakHashLength32WithSeeds(bytes, offset + 32, xMixed + w[1], yMixed, w);
                        offset += 64;
                        remaining -= 64;
                        // The loop returns directly, applying the same final mix with the first
                        // and last 8 bytes that the shorter paths reach after the if/else.
                        if (remaining == 0) {
                            hash = hashLength16(hashLength16(v[0], w[0]) + (yMixed >>> 47 ^ yMixed) * -8261664234251669945L + nextZ,
                                    hashLength16(v[1], w[1]) + xMixed);
                            final long first = bytes.length >= 8 ? fetch64(bytes, 0) : -6505348102511208375L;
                            final long result = hashLength16(hash + (bytes.length >= 9 ? fetch64(bytes, bytes.length - 8) : -6505348102511208375L), first);
                            return result == 0L || result == 1L ? result + -2L : result;
                        }
                        zMixed = nextZ;
                    }
                }
                // For 33 to 64 bytes, words at offsets 0, 8, 16 and 24 and at length-32, -24, -16
                // and -8 are combined; these windows overlap when length is under 64.
                final int length = bytes.length;
                final long at24 = fetch64(bytes, 24);
                final long mixA = fetch64(bytes, 0) + (length + fetch64(bytes, length - 16)) * -6505348102511208375L;
                final long rotA52 = Long.rotateRight(mixA + at24, 52);
                final long rotA37 = Long.rotateRight(mixA, 37);
                final long mixA8 = mixA + fetch64(bytes, 8);
                final long sumA = rotA37 + Long.rotateRight(mixA8, 7);
                final long mixA16 = mixA8 + fetch64(bytes, 16);
                final long firstHalf = Long.rotateRight(mixA16, 31) + rotA52 + sumA;
                final long mixB = fetch64(bytes, 16) + fetch64(bytes, length - 32);
                final long last8 = fetch64(bytes, length - 8);
                final long rotB52 = Long.rotateRight(mixB + last8, 52);
                final long rotB37 = Long.rotateRight(mixB, 37);
                final long mixB24 = mixB + fetch64(bytes, length - 24);
                final long sumB = rotB37 + Long.rotateRight(mixB24, 7);
                final long mixB16 = fetch64(bytes, length - 16) + mixB24;
                final long combined = (Long.rotateRight(mixB16, 31) + rotB52 + sumB + (at24 + mixA16)) * -4288712594273399085L
                        + (mixB16 + last8 + firstHalf) * -6505348102511208375L;
                final long shifted = (combined ^ combined >>> 47) * -6505348102511208375L + firstHalf;
                hash = (shifted ^ shifted >>> 47) * -4288712594273399085L;
            }
            // Final step for the shorter paths: mixes the hash with the first and last 8-byte
            // words, using a hard-coded constant in their place for inputs shorter than 8 or 9
            // bytes.
            final long first = bytes.length >= 8 ? fetch64(bytes, 0) : -6505348102511208375L;
            final long result = hashLength16(hash + (bytes.length >= 9 ? fetch64(bytes, bytes.length - 8) : -6505348102511208375L), first);
            // Results 0 and 1 are shifted to -2 and -1, so this method never returns 0 or 1.
            return result == 0L || result == 1L ? result + -2L : result;
        }

        /**
         * Reads four words at offset, +8, +16 and +24 and writes two mixed values into output[0]
         * and output[1]; callers pass v or w to update them in place. offset must leave 32
         * readable bytes.
         */
        private static void weakHashLength32WithSeeds(final byte[] bytes, final int offset, final long seedA, final long seedB, final long[] output) {
            final long part1 = fetch64(bytes, offset);
            final long part2 = fetch64(bytes, offset + 8);
            final long part3 = fetch64(bytes, offset + 16);
            final long part4 = fetch64(bytes, offset + 24);
            final long sum = part1 + seedA;
            final long rotated = Long.rotateRight(seedB + sum + part4, 51);
            final long mixed = part2 + sum + part3;
            final long rotatedMixed = Long.rotateRight(mixed, 23) + rotated;
            output[0] = mixed + part4;
            output[1] = sum + rotatedMixed;
        }

        /**
         * Reads 8 bytes at offset as a little-endian long; ByteBuffer.wrap throws
         * IndexOutOfBoundsException when fewer than 8 bytes remain.
         */
        private static long fetch64(final byte[] bytes, final int offset) {
            final ByteBuffer buffer = ByteBuffer.wrap(bytes, offset, 8);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            return buffer.getLong();
        }

        /**
         * Combines two words into one through two rounds of multiply and xor-shift; swapping low
         * and high changes the result.
         */
        private static long hashLength16(final long low, final long high) {
            final long first = (high ^ low) * -4132994306676758123L;
            final long second = (first ^ first >>> 47 ^ low) * -4132994306676758123L;
            return (second ^ second >>> 47) * -4132994306676758123L;
        }

        /**
         * Same header rules and the same null result as parseCacheHeaders, reading headers from
         * networkResponse.b and the body from networkResponse.a. The entry stores body in a, ETag
         * in b, server date in c, Last-Modified in d, ttl in e, soft ttl in f and the header map
         * in g.
         */
        public static ax.a toCacheEntry(final lv networkResponse) {
            final long now = System.currentTimeMillis();
            final Map<String, String> map = networkResponse.b;
            long serverDate = 0L;
            long maxAge = 0L;
            long staleWhileRevalidate = 0L;
            final String headerServerDateValue = map.get("Date");
            if (headerServerDateValue != null) {
                serverDate = parseVolleyDate(headerServerDateValue);
            }
            String headerCacheControlValue = map.get("Cache-Control");
            boolean hasCacheControl = false;
            boolean mustRevalidate = false;
            if (headerCacheControlValue != null) {
                hasCacheControl = true;
                String[] split = headerCacheControlValue.split(",");
                for (int index = 0; index < split.length; ++index) {
                    final String trim = split[index].trim();
                    if (trim.equals("no-cache") || trim.equals("no-store")) {
                        return null;
                    }
                    if (trim.startsWith("max-age=")) {
                        try {
                            maxAge = Long.parseLong(trim.substring(8));
                        } catch (Exception ignored) {
                        }
                    } else if (trim.startsWith("stale-while-revalidate=")) {
                        try {
                            staleWhileRevalidate = Long.parseLong(trim.substring(23));
                        } catch (Exception ignored) {
                        }
                    } else if (trim.equals("must-revalidate") || trim.equals("proxy-revalidate")) {
                        mustRevalidate = true;
                    }
                }
            }

            String expiresValue = map.get("Expires");
            long expires = 0L;
            if (expiresValue != null) {
                expires = parseVolleyDate(expiresValue);
            }

            String lastModifiedValue = map.get("Last-Modified");
            long lastModified = 0;
            if (lastModifiedValue != null) {
                lastModified = parseVolleyDate(lastModifiedValue);
            }

            String serverEtag = map.get("ETag");

            long softExpire;
            long ttl;
            if (hasCacheControl) {
                softExpire = now + 1000L * maxAge;
                ttl = mustRevalidate ? softExpire : 1000L * staleWhileRevalidate + softExpire;
            } else if (serverDate > 0L && expires >= serverDate) {
                ttl = expires - serverDate + now;
                softExpire = ttl;
            } else {
                ttl = 0L;
                softExpire = 0L;
            }

            ax.a entry = new ax.a();
            entry.a = networkResponse.a;
            entry.b = serverEtag;
            entry.f = softExpire;
            entry.e = ttl;
            entry.c = serverDate;
            entry.d = lastModified;
            entry.g = map;
            return entry;
        }

        private static long parseVolleyDate(final String dateStr) {
            long time = 0L;
            try {
                time = DateUtils.parseDate(dateStr).getTime();
            } catch (DateParseException ignored) {
            }
            return time;
        }

        /**
         * Same parsing as getCharsetFromHttpHeaders, with ISO-8859-1 as the fallback.
         */
        public static String getCharset(final Map<String, String> map) {
            final String value = map.get("Content-Type");
            if (value != null) {
                final String[] split = value.split(";");
                for (int index = 1; index < split.length; ++index) {
                    final String[] pair = split[index].trim().split("=");
                    if (pair.length == 2 && pair[0].equals("charset")) {
                        return pair[1];
                    }
                }
            }
            return "ISO-8859-1";
        }

        /**
         * Generates a 2048-bit RSA pair; a missing RSA provider is raised as AssertionError rather
         * than a checked exception.
         */
        public static KeyPair generateRsaKeyPair() {
            try {
                final KeyPairGenerator instance = KeyPairGenerator.getInstance("RSA");
                instance.initialize(2048);
                return instance.generateKeyPair();
            } catch (NoSuchAlgorithmException ex) {
                throw new AssertionError(ex);
            }
        }

        /**
         * Builds the ad configuration: control_version first, then each object in adCtrl becomes
         * an AdPlacement with rules from params and groups from providers. Non-object entries are
         * skipped. A missing or empty adCtrl leaves placements null, not an empty list; null input
         * returns null.
         */
        public static AdConfig parseAdConfig(final JSONObject jsonObject) {
            AdConfig adConfig = null;
            if (jsonObject != null) {
                adConfig = new AdConfig();
                adConfig.setVersion(jsonObject.optInt("control_version", 0));
                final JSONArray optJSONArray = jsonObject.optJSONArray("adCtrl");
                int length;
                if (optJSONArray != null) {
                    length = optJSONArray.length();
                } else {
                    length = 0;
                }
                ArrayList<AdPlacement> list = null;
                if (length > 0) {
                    list = new ArrayList<AdPlacement>();
                    for (int index = 0; index < length; ++index) {
                        final JSONObject optJSONObject = optJSONArray.optJSONObject(index);
                        AdPlacement adPlacement;
                        if (optJSONObject != null) {
                            adPlacement = new AdPlacement();
                            adPlacement.setName(optJSONObject.optString("country", null));
                            // Missing version bounds default to the int extremes, so they exclude
                            // no version code.
                            adPlacement.setMaxVersionCode(optJSONObject.optInt("max_versioncode", Integer.MAX_VALUE));
                            adPlacement.setMinVersionCode(optJSONObject.optInt("min_versioncode", Integer.MIN_VALUE));
                            adPlacement.setRules(parseAdPlacements(optJSONObject.optJSONArray("params")));
                            adPlacement.setGroups(parseAdGroups(optJSONObject.optJSONArray("providers")));
                        } else {
                            adPlacement = null;
                        }
                        if (adPlacement != null) {
                            list.add(adPlacement);
                        }
                    }
                }
                adConfig.setPlacements(list);
            }
            return adConfig;
        }

        /**
         * Rules are keyed by their placement_id, which parseAdRule stores as weight; a later rule
         * with the same id replaces the earlier one. Missing or empty arrays give null.
         */
        private static SparseArray<AdRule> parseAdPlacements(final JSONArray jsonArray) {
            int length;
            if (jsonArray != null) {
                length = jsonArray.length();
            } else {
                length = 0;
            }
            SparseArray<AdRule> sparseArray = null;
            if (length > 0) {
                sparseArray = new SparseArray<AdRule>();
                for (int index = 0; index < length; ++index) {
                    final AdRule adRule = parseAdRule(jsonArray.optJSONObject(index));
                    if (adRule != null) {
                        sparseArray.put(adRule.getWeight(), adRule);
                    }
                }
            }
            return sparseArray;
        }

        /**
         * switch maps to enabled, false when absent. unsupport_ad_provider_types becomes an int
         * array, with non-numeric entries read as 0; when absent, setIds is not called.
         */
        private static AdRule parseAdRule(final JSONObject jsonObject) {
            AdRule adRule = null;
            if (jsonObject != null) {
                adRule = new AdRule();
                adRule.setWeight(jsonObject.optInt("placement_id"));
                adRule.setEnabled(jsonObject.optBoolean("switch"));
                final JSONArray optJSONArray = jsonObject.optJSONArray("unsupport_ad_provider_types");
                if (optJSONArray != null) {
                    final int length = optJSONArray.length();
                    final int[] array = new int[length];
                    for (int index = 0; index < length; ++index) {
                        array[index] = optJSONArray.optInt(index);
                    }
                    adRule.setIds(array);
                }
            }
            return adRule;
        }

        /**
         * Groups are keyed by placement_id; a duplicate id keeps the last group. Missing or empty
         * arrays give null.
         */
        private static SparseArray<AdGroup> parseAdGroups(final JSONArray jsonArray) {
            int length;
            if (jsonArray != null) {
                length = jsonArray.length();
            } else {
                length = 0;
            }
            SparseArray<AdGroup> sparseArray = null;
            if (length > 0) {
                sparseArray = new SparseArray<AdGroup>();
                for (int index = 0; index < length; ++index) {
                    final JSONObject optJSONObject = jsonArray.optJSONObject(index);
                    AdGroup adGroup;
                    if (optJSONObject != null) {
                        adGroup = new AdGroup();
                        adGroup.setGroupId(optJSONObject.optInt("placement_id"));
                        adGroup.setItems(parseAdItems(optJSONObject.optJSONArray("ad_provider_list")));
                    } else {
                        adGroup = null;
                    }
                    if (adGroup != null) {
                        sparseArray.put(adGroup.getGroupId(), adGroup);
                    }
                }
            }
            return sparseArray;
        }

        /**
         * Mapping: ad_provider_publisher_id to url, ad_provider_type to type,
         * ad_provider_placement to pid, width and height as named, and ad_provider_advanced to
         * visible, false when absent. Missing strings become "" and missing ints 0.
         */
        private static ArrayList<AdItem> parseAdItems(final JSONArray jsonArray) {
            int length;
            if (jsonArray != null) {
                length = jsonArray.length();
            } else {
                length = 0;
            }
            ArrayList<AdItem> list = null;
            if (length > 0) {
                list = new ArrayList<AdItem>();
                for (int index = 0; index < length; ++index) {
                    final JSONObject optJSONObject = jsonArray.optJSONObject(index);
                    AdItem adItem;
                    if (optJSONObject != null) {
                        adItem = new AdItem();
                        adItem.setUrl(optJSONObject.optString("ad_provider_publisher_id"));
                        adItem.setType(optJSONObject.optInt("ad_provider_type"));
                        adItem.setPid(optJSONObject.optString("ad_provider_placement"));
                        adItem.setWidth(optJSONObject.optInt("ad_provider_width"));
                        adItem.setHeight(optJSONObject.optInt("ad_provider_height"));
                        adItem.setVisible(optJSONObject.optBoolean("ad_provider_advanced", false));
                    } else {
                        adItem = null;
                    }
                    if (adItem != null) {
                        list.add(adItem);
                    }
                }
            }
            return list;
        }

        /**
         * Returns a new object holding handle 0, shandle 0 and the original under data; if
         * building it fails, the original is returned unwrapped.
         */
        public static JSONObject wrapWithHandle(JSONObject data) {
            final JSONObject wrapper = new JSONObject();
            try {
                wrapper.put("handle", 0);
                wrapper.put("shandle", 0);
                wrapper.put("data", data);
                data = wrapper;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return data;
        }

        /**
         * Upper-cased SIM country; falls back to the default locale's country when there is no
         * TelephonyManager, the SIM value is empty, or anything throws.
         */
        public static String getSimCountryCode(final Context context) {
            String country;
            try {
                final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    country = telephonyManager.getSimCountryIso().toUpperCase();
                } else {
                    country = null;
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
                country = null;
            }
            return country == null || TextUtils.isEmpty(country) ? Locale.getDefault().getCountry().toUpperCase() : country;
        }

        /**
         * A null array gives null; entries that are not objects are skipped, so the list can be
         * shorter than the array.
         */
        public static ArrayList<RecommondItem> parseRecommendItems(final JSONArray jsonArray) {
            ArrayList<RecommondItem> list;
            if (jsonArray == null) {
                list = null;
            } else {
                list = new ArrayList<>();
                final int length = jsonArray.length();
                for (int index = 0; index < length; index++) {
                    final RecommondItem item = parseRecommendItem(jsonArray.optJSONObject(index));
                    if (item != null) {
                        list.add(item);
                    }
                }
            }
            return list;
        }

        /**
         * Missing string fields become "". images and packageNames are set only when their arrays
         * are present and non-empty; otherwise they keep whatever RecommondItem starts with.
         */
        private static RecommondItem parseRecommendItem(final JSONObject jsonObject) {
            RecommondItem item;
            if (jsonObject == null) {
                item = null;
            } else {
                item = new RecommondItem();
                final JSONArray bannerArray = jsonObject.optJSONArray("bannerUrl");
                final int bannerCount = bannerArray == null ? 0 : bannerArray.length();
                if (bannerCount > 0) {
                    final ArrayList<String> banners = new ArrayList<>();
                    for (int index = 0; index < bannerCount; index++) {
                        banners.add(bannerArray.optString(index));
                    }
                    item.setImages(banners);
                }
                item.setImageUrl(jsonObject.optString("iconUrl"));
                item.setTitle(jsonObject.optString("title"));
                item.setSubtitle(jsonObject.optString("content"));
                item.setLink(jsonObject.optString("actionUrl"));
                final JSONArray filterArray = jsonObject.optJSONArray("filterPkg");
                final int filterCount = filterArray == null ? 0 : filterArray.length();
                if (filterCount > 0) {
                    final ArrayList<String> packages = new ArrayList<>();
                    for (int index = 0; index < filterCount; index++) {
                        packages.add(filterArray.optString(index));
                    }
                    item.setPackageNames(packages);
                }
            }
            return item;
        }

        /**
         * Reads a whole file as UTF-8; a null, empty or missing path returns null, as does a read
         * failure.
         */
        public static String readFile(final String path) {
            String content = null;
            if (path != null && !"".equals(path)) {
                final File file = new File(path);
                if (file.exists()) {
                    InputStream stream = null;
                    try {
                        stream = new FileInputStream(file);
                        content = readString(stream, "UTF-8");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
            return content;
        }

        /**
         * Closing the reader also closes stream. The result is null when decoding or reading
         * fails.
         */
        public static String readString(final InputStream stream, final String charset) {
            String content = null;
            InputStreamReader reader = null;
            try {
                final StringWriter writer = new StringWriter();
                reader = new InputStreamReader(stream, charset);
                copyChars(reader, writer);
                content = writer.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            return content;
        }

        /**
         * Copies 4096-char chunks until end of input and returns the count; the writer is neither
         * flushed nor closed here.
         */
        private static int copyChars(final Reader reader, final Writer writer) throws IOException {
            final char[] buffer = new char[4096];
            int total = 0;
            while (true) {
                final int read = reader.read(buffer);
                if (-1 == read) {
                    return total;
                }
                writer.write(buffer, 0, read);
                total += read;
            }
        }

        /**
         * The GZIP stream must be closed before toByteArray so its trailer is written, which is
         * why the bytes are taken only after finally. A null text throws inside the try, yet the
         * stream still closes, so the result is a compressed empty payload rather than null.
         */
        public static byte[] gzip(final String text) {
            GZIPOutputStream gzipStream = null;
            ByteArrayOutputStream byteStream = null;
            try {
                byteStream = new ByteArrayOutputStream();
                gzipStream = new GZIPOutputStream(byteStream);
                gzipStream.write(text.getBytes("UTF-8"));
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (gzipStream != null) {
                    try {
                        gzipStream.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (byteStream != null) {
                    try {
                        byteStream.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            return byteStream != null ? byteStream.toByteArray() : null;
        }

        /**
         * Uses the default locale and time zone.
         */
        public static String getCurrentTimeString() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }

        /**
         * Copies bufferSize chunks, asking listener about progress after each. Returns true at end
         * of input after a flush, false when shouldStopLoading says stop.
         */
        public static boolean copyStreamWithListener(final InputStream inputStream, final OutputStream outputStream,
                final com.nostra13.universalimageloader.utils.IoUtils.CopyListener listener, final int bufferSize) throws IOException {
            int total = inputStream.available();
            if (total <= 0) {
                // available() may report 0 or less for a stream that still has data, so 512000
                // stands in as the expected total for progress.
                total = 512000;
            }
            final byte[] buffer = new byte[bufferSize];
            if (!shouldStopLoading(listener, 0, total)) {
                int current = 0;
                do {
                    final int read = inputStream.read(buffer, 0, bufferSize);
                    if (read == -1) {
                        outputStream.flush();
                        return true;
                    }
                    outputStream.write(buffer, 0, read);
                    current += read;
                } while (!shouldStopLoading(listener, current, total));
            }
            return false;
        }

        /**
         * Stops only when a listener exists, it returns false, and less than 75 percent is done.
         * Example: total 1000 and current 800 is 80 percent, so a false from the listener is
         * ignored and copying goes on. A null listener never stops the copy.
         */
        private static boolean shouldStopLoading(final com.nostra13.universalimageloader.utils.IoUtils.CopyListener listener, final int current, final int total) {
            return listener != null && !listener.onBytesCopied(current, total) && current * 100 / total < 75;
        }

        /**
         * Reads to the end in 32 KB chunks, discarding the data, then closes. An IOException ends
         * the drain early but the stream is still closed.
         */
        public static void readAndCloseStream(final InputStream stream) {
            final byte[] buffer = new byte[32768];
            try {
                while (stream.read(buffer, 0, 32768) != -1) {
                    // drain the stream
                }
            } catch (IOException ignored) {
            } finally {
                closeSafely(stream);
            }
        }

        /**
         * Swallows any Exception from close, a wider catch than closeQuietly.
         */
        public static void closeSafely(final Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception ignored) {
                }
            }
        }

        public static File getCacheDirectory(final Context context) {
            return resolveCacheDirectory(context, true);
        }

        /**
         * Prefers the app's folder on external storage when asked, storage is mounted and the
         * WRITE_EXTERNAL_STORAGE check returns 0; then the internal cache directory; then a path
         * built from the package name, with a warning. A failure reading the storage state leaves
         * it "", so external storage is skipped.
         */
        public static File resolveCacheDirectory(final Context context, final boolean preferExternal) {
            File cacheDir = null;
            String externalStorageState = "";
            try {
                externalStorageState = Environment.getExternalStorageState();
            } catch (NullPointerException | IncompatibleClassChangeError ignored) {
            }
            if (preferExternal && "mounted".equals(externalStorageState)
                    && context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                cacheDir = getExternalCacheDirectory(context);
            }
            if (cacheDir == null) {
                cacheDir = context.getCacheDir();
            }
            if (cacheDir == null) {
                final String path = "/data/data/" + context.getPackageName() + "/cache/";
                com.nostra13.universalimageloader.utils.L.w("Can't define system cache directory! '%s' will be used.", path);
                cacheDir = new File(path);
            }
            return cacheDir;
        }

        /**
         * Uses a "uil-images" subfolder, falling back to the parent when the subfolder cannot be
         * created.
         */
        public static File getIndividualCacheDirectory(final Context context) {
            final File cacheDirectory = resolveCacheDirectory(context, true);
            final File individualDir = new File(cacheDirectory, "uil-images");
            return individualDir.exists() || individualDir.mkdir() ? individualDir : cacheDirectory;
        }

        /**
         * Builds Android/data/<package>/cache on external storage. A newly created folder gets an
         * empty .nomedia file; an existing one is used as is. Returns null when creation fails.
         */
        private static File getExternalCacheDirectory(final Context context) {
            final File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
            File cacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
            if (!cacheDir.exists()) {
                if (!cacheDir.mkdirs()) {
                    com.nostra13.universalimageloader.utils.L.w("Unable to create external cache directory");
                    cacheDir = null;
                } else {
                    try {
                        new File(cacheDir, ".nomedia").createNewFile();
                    } catch (IOException ex) {
                        com.nostra13.universalimageloader.utils.L.e("Can't create \".nomedia\" file in application external cache directory");
                    }
                }
            }
            return cacheDir;
        }

        /**
         * Appends device, locale and network parameters to a base address whose query is already
         * open, since appendParam starts each pair with &. Network type is 8 without the
         * network-state permission or an active network. An exception stops further appends; the
         * part built so far is still returned after the error is reported.
         */
        public static String buildAdUrl(final Context context, final String appId, final String slotId) {
            final StringBuilder sb = new StringBuilder();
            try {
                appendParam(sb, "sid", String.valueOf(slotId));
                appendParam(sb, "aid", String.valueOf(appId));
                appendParam(sb, "campaign", getIsoCountryCode(context));
                appendParam(sb, "version_code", "141");
                appendParam(sb, "ads_id", AdPreferences.getAdvertisingId(context));
                appendParam(sb, "api_level", String.valueOf(Build.VERSION.SDK_INT));
                appendParam(sb, "os", "1");
                appendParam(sb, "osv", String.valueOf(Build.VERSION.SDK_INT));
                appendParam(sb, "dmf", encodeUrl(Build.MANUFACTURER));
                appendParam(sb, "dml", encodeUrl(Build.MODEL));
                appendParam(sb, "dpd", encodeUrl(Build.PRODUCT));
                appendParam(sb, "so", String.valueOf(getOrientation(context)));
                appendParam(sb, "ds", String.valueOf(getDensity(context)));
                final String operatorCode = getOperatorCode(context);
                if (!TextUtils.isEmpty(operatorCode)) {
                    // Splits the operator code after at most 3 characters: "310260" gives mcc
                    // "310" and mnc "260"; a 2-character code gives mcc with both characters and
                    // an empty mnc.
                    final int min = Math.min(3, operatorCode.length());
                    appendParam(sb, "mcc", encodeUrl(operatorCode.substring(0, min)));
                    appendParam(sb, "mnc", encodeUrl(operatorCode.substring(min)));
                }
                appendParam(sb, "udid", encodeUrl(getHashedAndroidId(context)));
                appendParam(sb, "icc", getIsoCountryCode(context));
                appendParam(sb, "cn", ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName());
                int networkType;
                if (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0) {
                    final NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
                    networkType = activeNetworkInfo != null ? activeNetworkInfo.getType() : 8;
                } else {
                    networkType = 8;
                }
                // The permission check keeps getActiveNetworkInfo from being called without the
                // permission it needs.
                appendParam(sb, "nt", encodeUrl(String.valueOf(networkType)));
                appendParam(sb, "adnum", "20");
                appendParam(sb, "adType", "1");
                appendParam(sb, "app_name", context.getPackageName());
                appendParam(sb, "f", "1");
            } catch (Exception ex) {
                ErrorReporter.getInstance().report(ex);
            }
            return ServerHost.of("http://api.dorlelor.com/v1/apps?page=1&size=40") + sb.toString();
        }

        /**
         * Same pattern as buildAdUrl with a different parameter set; gp is 1 when
         * isPackageInstalled finds the store package, and root is isRooted's 0 or 1.
         */
        public static String buildNativeAdUrl(final Context context, final String publisherId, final String slotId) {
            int networkType = 8;
            final StringBuilder sb = new StringBuilder();
            try {
                appendParam(sb, "publisherid", publisherId);
                appendParam(sb, "slotid", slotId);
                appendParam(sb, "lang", getLanguage(context));
                appendParam(sb, "timestamp", Long.toString(System.currentTimeMillis()));
                appendParam(sb, "platform", "android");
                appendParam(sb, "osv", Build.VERSION.SDK);
                appendParam(sb, "dpi", Float.toString(context.getResources().getDisplayMetrics().densityDpi));
                appendParam(sb, "tzone", TimeUtils.getGmtOffset());
                appendParam(sb, "aid", getAndroidId(context));
                appendParam(sb, "gaid", AdPreferences.getAdvertisingId(context));
                if (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0) {
                    final NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
                    if (activeNetworkInfo != null) {
                        networkType = activeNetworkInfo.getType();
                    }
                }
                appendParam(sb, "orientation", String.valueOf(getOrientation(context)));
                appendParam(sb, "density", String.valueOf(getDensity(context)));
                appendParam(sb, "nt", String.valueOf(networkType));
                appendParam(sb, "model", encodeUrl(Build.MODEL));
                appendParam(sb, "brand", encodeUrl(Build.BRAND));
                if (isPackageInstalled(context, "com.android.vending")) {
                    appendParam(sb, "gp", "1");
                } else {
                    appendParam(sb, "gp", "0");
                }
                appendParam(sb, "root", String.valueOf(isRooted()));
                appendParam(sb, "versioncode", "3.3.0");
                appendParam(sb, "app_versioncode", String.valueOf(getAppVersionCode(context)));
                appendParam(sb, "app_name", context.getPackageName());
                final String operatorCode = getOperatorCode(context);
                if (!TextUtils.isEmpty(operatorCode)) {
                    final int min = Math.min(3, operatorCode.length());
                    appendParam(sb, "mcc", encodeUrl(operatorCode.substring(0, min)));
                    appendParam(sb, "mnc", encodeUrl(operatorCode.substring(min)));
                }
            } catch (Exception ex) {
                ErrorReporter.getInstance().report(ex);
            }
            return ServerHost.of("http://api.dorlelor.com/v3/api/nativeads?") + sb.toString();
        }

        /**
         * With the store package installed, the URL is opened in a hard-coded store activity
         * class; otherwise with a plain ACTION_VIEW intent. A null context or empty url does
         * nothing, and start failures are reported rather than thrown.
         */
        public static void openStoreOrUrl(final Context context, final String url) {
            if (isPackageInstalled(context, "com.android.vending")) {
                if (context != null && !TextUtils.isEmpty(url)) {
                    try {
                        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                        intent.setFlags(268435456);
                        context.startActivity(intent);
                    } catch (Exception ex) {
                        ErrorReporter.getInstance().report(ex);
                    }
                }
            } else if (context != null && !TextUtils.isEmpty(url)) {
                try {
                    final Uri parse = Uri.parse(url);
                    final Intent intent = new Intent("android.intent.action.VIEW", parse);
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                } catch (Exception ex) {
                    ErrorReporter.getInstance().report(ex);
                }
            }
        }

        /**
         * SHA-1 of the UTF-8 Android ID as 40 lower-case hex characters; any failure, a null ID
         * included, is reported and gives "".
         */
        @SuppressLint("DefaultLocale")
        private static String getHashedAndroidId(final Context context) {
            final StringBuilder sb = new StringBuilder();
            String result;
            try {
                final String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                final MessageDigest instance = MessageDigest.getInstance("SHA-1");
                final byte[] bytes = androidId.getBytes("UTF-8");
                instance.update(bytes, 0, bytes.length);
                final byte[] digest = instance.digest();
                for (int index = 0; index < digest.length; index++) {
                    sb.append(String.format("%02X", Byte.valueOf(digest[index])));
                }
                result = finalFilter(sb.toString().toLowerCase());
            } catch (Exception ex) {
                ErrorReporter.getInstance().report(ex);
                result = "";
            }
            return result;
        }

        /**
         * Lower-cased with all whitespace removed; a failure is reported and gives "".
         */
        @SuppressLint("DefaultLocale")
        public static String getAndroidId(final Context context) {
            String androidId;
            try {
                androidId = finalFilter(Settings.Secure.getString(context.getContentResolver(), "android_id").toLowerCase());
            } catch (Exception ex) {
                ErrorReporter.getInstance().report(ex);
                androidId = "";
            }
            return androidId;
        }

        /**
         * 1 when either of two su paths exists, else 0.
         */
        public static int isRooted() {
            int rooted = 0;
            try {
                if (!new File("/system/bin/su").exists() && !new File("/system/xbin/su").exists()) {
                    return rooted;
                }
                rooted = 1;
            } catch (Exception ex) {
                ErrorReporter.getInstance().report(ex);
            }
            return rooted;
        }

        /**
         * Empties the given list in place and returns it, or returns a new list for null, so
         * callers should keep the return value.
         */
        public static <T> ArrayList<T> clearList(ArrayList<T> list) {
            if (list == null) {
                list = new ArrayList<T>();
            } else {
                list.clear();
            }
            return list;
        }

        public static boolean isEmpty(final List list) {
            return list == null || list.isEmpty();
        }

        /**
         * Language of the resources' configuration locale, with whitespace removed by finalFilter.
         */
        public static String getLanguage(final Context context) {
            final String language = context.getResources().getConfiguration().locale.getLanguage();
            if (language != null) {
                language.toLowerCase(Locale.US);
            }
            return finalFilter(language);
        }

        /**
         * Two-letter SIM country first; otherwise, for phone types other than 2, a two-letter
         * network country; otherwise "us". The result is lower-cased and stripped of whitespace.
         */
        @SuppressLint("DefaultLocale")
        public static String getIsoCountryCode(final Context context) {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountryIso = telephonyManager.getSimCountryIso();
            String countryCode;
            if (simCountryIso != null && simCountryIso.length() == 2) {
                countryCode = simCountryIso.toLowerCase(Locale.US);
            } else if (telephonyManager.getPhoneType() != 2) {
                final String networkCountryIso = telephonyManager.getNetworkCountryIso();
                if (networkCountryIso != null && networkCountryIso.length() == 2) {
                    countryCode = networkCountryIso.toLowerCase(Locale.US);
                } else {
                    countryCode = "us";
                }
            } else {
                countryCode = "us";
            }
            if (TextUtils.isEmpty(countryCode)) {
                try {
                    countryCode = context.getResources().getConfiguration().locale.getCountry();
                } catch (Exception ex) {
                    ErrorReporter.getInstance().report(ex);
                    countryCode = "us";
                }
            }
            return finalFilter(countryCode.toLowerCase());
        }

        // Log tags are limited to 23 characters.
        public static String truncateSimpleName(final Class clazz) {
            // Example: a 30-character simple name keeps its first 23 characters; shorter names are
            // returned whole.
            final String simpleName = clazz.getSimpleName();
            return simpleName.length() > 23 && simpleName.length() > 23 ? simpleName.substring(0, 23) : simpleName;
        }

        /**
         * These three log helpers print only while ServicePreferences.isDebugEnabled() returns
         * true.
         */
        public static void logDebug(final String tag, final String msg) {
            if (ServicePreferences.isDebugEnabled()) {
                Log.d(tag, msg);
            }
        }

        public static void logInfo(final String tag, final String msg) {
            if (ServicePreferences.isDebugEnabled()) {
                Log.i(tag, msg);
            }
        }

        public static void logError(final String tag, final String msg) {
            if (ServicePreferences.isDebugEnabled()) {
                Log.e(tag, msg);
            }
        }

        /**
         * True for either of two store host names or the market scheme; null or empty input gives
         * false. Matching is exact, so other subdomains do not count.
         */
        public static boolean isMarketLink(final String url) {
            if (!TextUtils.isEmpty(url)) {
                final Uri parse = Uri.parse(url);
                final String scheme = parse.getScheme();
                final String host = parse.getHost();
                if ("play.google.com".equals(host) || "market.android.com".equals(host) || "market".equals(scheme)) {
                    return true;
                }
            }
            return false;
        }

        public static String marketLink(final String packageName) {
            return "market://details?id=" + packageName;
        }

        private static NetworkInfo getActiveNetworkInfo(final Context context) {
            return ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        }

        /**
         * Form-style UTF-8 encoding, so a space becomes '+'; the encoding exception is reported
         * and gives "".
         */
        public static String encodeUrl(final String value) {
            String encode = "";
            try {
                encode = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                ErrorReporter.getInstance().report(ex);
            }
            return encode;
        }

        /**
         * True when the package manager knows the name. A missing package is reported to
         * ErrorReporter as well as returning false; an empty or null name gives false without a
         * lookup.
         */
        public static boolean isPackageInstalled(final Context context, final String name) {
            boolean installed = false;
            if (!TextUtils.isEmpty(name)) {
                try {
                    context.getPackageManager().getApplicationInfo(name, 128);
                    installed = true;
                } catch (Exception ex) {
                    ErrorReporter.getInstance().report(ex);
                }
            }
            return installed;
        }

        /**
         * Keeps packages whose application flags have bit 0x1 clear; a failure part-way returns
         * what was collected so far.
         */
        public static ArrayList<String> getNonSystemPackages(final Context context) {
            final ArrayList<String> list = new ArrayList<String>();
            if (context != null) {
                try {
                    final List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
                    for (int index = 0; index < installedPackages.size(); ++index) {
                        final PackageInfo packageInfo = installedPackages.get(index);
                        if ((packageInfo.applicationInfo.flags & 0x1) == 0x0) {
                            list.add(packageInfo.packageName);
                        }
                    }
                } catch (Exception ex) {
                    ErrorReporter.getInstance().report(ex);
                }
            }
            return list;
        }

        /**
         * Falls back to 100 for a null context or a missing package.
         */
        public static int getAppVersionCode(final Context context) {
            if (context != null) {
                try {
                    return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException ex) {
                    ErrorReporter.getInstance().report(ex);
                }
            }
            return 100;
        }

        /**
         * Writes "&key=value" with value passed through Uri.encode; an empty key appends nothing.
         * The leading & means the first pair needs a base that already has a query.
         */
        public static void appendParam(final StringBuilder sb, final String key, final String value) {
            if (key.length() != 0) {
                sb.append("&");
                sb.append(key);
                sb.append("=");
                sb.append(Uri.encode(value));
            }
        }

        /**
         * Removes every whitespace character, not only those at the ends; the value must be
         * non-null.
         */
        private static String finalFilter(final String value) {
            return value.replaceAll("\\s", "").trim();
        }

        /**
         * Uses the SIM operator when the phone type is 2 and the SIM state is 5, otherwise the
         * network operator.
         */
        public static String getOperatorCode(final Context context) {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String networkOperator = telephonyManager.getNetworkOperator();
            return telephonyManager.getPhoneType() == 2 && telephonyManager.getSimState() == 5
                    ? telephonyManager.getSimOperator() : networkOperator;
        }

        public static float getScreenWidthPx(final Context context) {
            final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }

        public static float getDensity(final Context context) {
            final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.density;
        }

        public static int getOrientation(final Context context) {
            return context.getResources().getConfiguration().orientation;
        }

        /**
         * Adds 0.5 before the cast to round positive values to the nearest int. Example: density
         * 2.75 and 10 dp give 27.5 + 0.5 = 28.
         */
        public static int dpToPx(final Context context, final float dp) {
            return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
        }

        /**
         * Adds the view, then its descendants depth-first, so every parent precedes its children.
         * A null list is returned without visiting anything.
         */
        public static ArrayList<View> collectViews(final ArrayList<View> list, final View view) {
            if (list != null) {
                list.add(view);
                if (view instanceof ViewGroup) {
                    final ViewGroup viewGroup = (ViewGroup) view;
                    for (int childCount = viewGroup.getChildCount(), index = 0; index < childCount; ++index) {
                        collectViews(list, viewGroup.getChildAt(index));
                    }
                }
            }
            return list;
        }

        // Edit script between two char arrays: 0 = keep/replace, 1 = insert, 2 = delete.
        public static int[] editDistanceOps(final char[] source, final char[] target) {
            final int sourceLength = source.length;
            final int targetLength = target.length;
            final int max = Math.max(sourceLength, targetLength);
            final int[] ops = new int[max];
            // Equal lengths skip the computation and return all zeros.
            if (sourceLength != targetLength) {
                final int rows = sourceLength + 1;
                final int columns = targetLength + 1;
                // distances[i][j] is the edit distance between the first i source chars and the
                // first j target chars; row 0 and column 0 hold the cost of building from or to an
                // empty prefix.
                final int[][] distances = new int[rows][columns];
                for (int row = 0; row < rows; ++row) {
                    distances[row][0] = row;
                }
                for (int column = 0; column < columns; ++column) {
                    distances[0][column] = column;
                }
                for (int column = 1; column < columns; ++column) {
                    for (int row = 1; row < rows; ++row) {
                        final int cost = source[row - 1] == target[column - 1] ? 0 : 1;
                        distances[row][column] = Math.min(distances[row - 1][column] + 1,
                                Math.min(distances[row][column - 1] + 1, cost + distances[row - 1][column - 1]));
                    }
                }
                // Backtracks from the bottom-right cell, filling ops from the last position. Ties
                // prefer keep/replace, then delete, then insert; once row reaches 0, only inserts
                // remain. Example: "ab" to "b" gives {2, 0}: delete a, keep b.
                int row = rows - 1;
                int column = columns - 1;
                for (int position = max - 1; position >= 0; --position) {
                    if (row != 0) {
                        if (column == 0) {
                            ops[position] = 2;
                            row--;
                            continue;
                        }
                        final int deletion = distances[row - 1][column];
                        final int insertion = distances[row][column - 1];
                        final int substitution = distances[row - 1][column - 1];
                        if (substitution <= deletion && substitution <= insertion) {
                            ops[position] = 0;
                            row--;
                            column--;
                            continue;
                        }
                        if (deletion <= insertion) {
                            ops[position] = 2;
                            row--;
                            continue;
                        }
                    }
                    ops[position] = 1;
                    column--;
                }
            }
            return ops;
        }

        /**
         * Returns 11 chars: index 0 holds the null character and indices 1 to 10 hold the
         * characters with codes 48 to 57.
         */
        public static char[] buildDigitChars() {
            final char[] array = new char[11];
            array[0] = '\0';
            for (int index = 0; index < 10; ++index) {
                array[index + 1] = (char) (index + 48);
            }
            return array;
        }
    }
}
