/*
 * Keeps the statistics state: an SQLite table named event of queued events with a status and
 * lastModifyTime, plus settings cached in fields and persisted in one shared preferences file.
 * Getters return the field and fall back to preferences only when it is null, empty or zero.
 * Setters change the field at once and post a writer Runnable to WorkThreadExecutor, which commits
 * the value later. Event rows move through status 1 (waiting), 2 (uploading) and 3 (finished,
 * removed by deleteFinishedEvents). Every status change refreshes lastModifyTime, so
 * queryTimedOutEvents can find stale uploads. Each database method opens and closes its own
 * connection.
 */
package com.rentetec.common.statistics.engine;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.common.data.DataHolder;
import com.lorvaria.alarmclock.helper.DeviceInfo;
import com.rentetec.common.statistics.data.EventBean;
import com.rentetec.common.statistics.data.EventBeanMapper;
import com.rentetec.common.statistics.data.StatisticsDbHelper;
import com.rentetec.common.statistics.paths.StoragePaths;
import com.rentetec.common.statistics.thread.WorkThreadExecutor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONObject;

public final class StatisticsStore {

    /**
     * Package-visible so the writer Runnables in this package can reach the preferences through
     * it.
     */
    Context context;
    /**
     * Opens the database holding the event table; each call below gets a fresh connection from it.
     */
    private StatisticsDbHelper dbHelper;

    /**
     * Settings cache: a value set through a setter wins over the saved one for the life of this
     * object, even before its writer has run.
     */
    private String uploadUrl;
    private String referrer;
    private String userCreateTimeUrl;
    private String userCreateTime;
    /**
     * Zero means not loaded yet, so a saved 0 is reread from preferences on every get.
     */
    private long lastActiveTraceTime;
    private JSONObject activeTracePhead;
    /**
     * Same zero-means-unloaded rule as lastActiveTraceTime.
     */
    private long activeTraceInterval;

    public StatisticsStore(Context context) {
        this.context = context;
        this.dbHelper = new StatisticsDbHelper(context);
    }

    /*
     * populate public params
     *
     * @param eventBean EventBean
     */
    public final void populateBean(EventBean eventBean) {
        // Returns silently when bean or context is null. Otherwise every public field is filled,
        // except phoneNum: nothing here reads the phone number.
        if (eventBean == null || context == null)
            return;

        // waiting to upload
        eventBean.setStatus(1);

        // Event time comes from the same helper that stamps lastModifyTime.
        eventBean.setEventTime(DataHolder.DataHelper.getCurrentTimeString());

        eventBean.setPhoneId(DeviceInfo.getPhoneId(context));

        eventBean.setPhoneModel(Build.MODEL);

        // Example: release 13 on SDK 33 gives "13-33".
        eventBean.setPhoneSystem(Build.VERSION.RELEASE + "-" + Build.VERSION.SDK_INT);

        eventBean.setNetState(DeviceInfo.getNetworkType(context));

        eventBean.setLocal(DeviceInfo.getCountry(context));

        eventBean.setImei(DeviceInfo.getImei(context));

        eventBean.setAndroidId(DataHolder.DataHelper.getAndroidId(context));

        eventBean.setPkgName(context.getPackageName());

        eventBean.setPkgVerName(DeviceInfo.getVersionName(context));

        eventBean.setPkgVerCode(DeviceInfo.getVersionCode(context));

        eventBean.setLanguage(DeviceInfo.getLanguage(context));

        eventBean.setTimeZoneId(DeviceInfo.getTimeZoneId());

        // referrer
        if (referrer == null || TextUtils.isEmpty(referrer)) {
            // Read from preferences only while the cache is null or empty; a value found stays
            // cached for later beans.
            SharedPreferences sp = context.getSharedPreferences("com.rentetec.common.statistics.sharedpreferences_name", Context.MODE_PRIVATE);
            referrer = sp.getString("key_referrer", null);
        }
        eventBean.setReferrer(referrer);

        eventBean.setTimeZone(DeviceInfo.getTimeZone(context));

        // user create time
        eventBean.setUserCreateTime(getUserCreateTime());
    }

    /*
     * save events
     *
     * @param eventBean EventBean
     */
    public final void insertEvent(EventBean eventBean) {
        if (eventBean == null || dbHelper == null)
            return;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The mapper builds the columns, and lastModifyTime is added here so a new row already has
        // a timestamp for the timed-out query.
        ContentValues values = EventBeanMapper.toContentValues(eventBean);
        values.put("lastModifyTime", DataHolder.DataHelper.getCurrentTimeString());
        // A failed insert does not throw, because SQLiteDatabase.insert returns -1, and the event
        // is then not stored.
        db.insert("event", null, values);
        db.close();
    }

    /*
     * query pending events
     *
     */
    public final ArrayList<EventBean> queryPendingEvents() {
        // Returns null, not an empty list, when there is no helper or no matching row, so callers
        // must check for null.
        if (dbHelper == null)
            return null;

        ArrayList<EventBean> list = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Takes every column of every status-1 row; with no orderBy the row order is not fixed.
        Cursor cursor = db.query("event",
                null,
                "event_status=1",
                null, null, null, null);
        if (cursor.moveToFirst()) {
            list = new ArrayList<EventBean>();
            do {
                // fromCursor reads the current row; the do-while starts on the row moveToFirst
                // already reached.
                list.add(EventBeanMapper.fromCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /*
     * query timedout uploading events
     *
     */
    public final ArrayList<EventBean> queryTimedOutEvents() {
        if (dbHelper == null)
            return null;

        ArrayList<EventBean> list = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The cutoff is formatted in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        // one hour ago
        c.setTimeInMillis(c.getTimeInMillis() - 3600000L);

        // The cutoff is compared as text, which sorts correctly only for zero-padded yyyy-MM-dd
        // HH:mm:ss values stamped in the same time zone. Example: run at 10:30:00, the cutoff is
        // 09:30:00, so a status-2 row stamped 09:29:59 is returned and one stamped 09:30:01 is
        // not.
        Cursor cursor = db.query("event",
                null,
                "event_status=2 and lastModifyTime<='" + sdf.format(c.getTime())
                        + "'",
                null, null, null, null);
        if (cursor.moveToFirst()) {
            list = new ArrayList<EventBean>();
            do {
                list.add(EventBeanMapper.fromCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /*
     * update events status
     *
     * @param list list to be updated
     * @param status status to update
     */
    public final void updateEventStatus(ArrayList<EventBean> list,
                                        int status) {
        // The early return on an empty list also keeps an empty "id in ()" clause out of the SQL.
        if (dbHelper == null || list == null || list.isEmpty())
            return;

        ContentValues values = new ContentValues();
        values.put("event_status", status);
        values.put("lastModifyTime", DataHolder.DataHelper.getCurrentTimeString());

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Joins ids with commas; ids 4, 7 and 9 give the clause id in (4,7,9).
        StringBuffer sb = new StringBuffer();
        for (EventBean item : list) {
            if (sb.length() <= 0) {
                sb.append(item.getId());
            } else {
                sb.append(",").append(item.getId());
            }
        }
        db.update("event", values, "id in (" + sb.toString() + ")", null);
        // Beans in memory are changed after the database, so the caller's list shows the new
        // status once the method returns.
        for (EventBean item : list) {
            item.setStatus(status);
        }
        db.close();
    }

    /*
     * delete finished events
     *
     */
    public final void deleteFinishedEvents() {
        if (dbHelper == null)
            return;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only status-3 rows are removed; waiting and uploading rows stay.
        db.delete("event", "event_status=3", null);
        db.close();
    }

    /*
     * get uploadUrl
     *
     */
    public final String getUploadUrl() {
        // Falls back to preferences when the cache is null or empty; with nothing saved it returns
        // null.
        if (uploadUrl == null || TextUtils.isEmpty(uploadUrl))
            uploadUrl = context.getSharedPreferences("com.rentetec.common.statistics.sharedpreferences_name",
                    Context.MODE_PRIVATE).getString("key_uploadurl", null);
        return uploadUrl;
    }

    /*
     * set uploadUrl
     *
     * @param uploadUrl uploadUrl
     */
    public final void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
        // The field changes at once, so getUploadUrl returns the new value even before the writer
        // has committed it.
        WorkThreadExecutor.post(new UploadUrlWriter(this, uploadUrl));
    }

    /*
     * set referrer
     *
     * @param referrer referrer
     */
    public final void setReferrer(String referrer) {
        this.referrer = referrer;
        WorkThreadExecutor.post(new ReferrerWriter(this, referrer));
    }

    /*
     * get userCreateTimeUrl
     *
     */
    public final String getUserCreateTimeUrl() {
        if (userCreateTimeUrl == null || TextUtils.isEmpty(userCreateTimeUrl))
            userCreateTimeUrl = context.getSharedPreferences("com.rentetec.common.statistics.sharedpreferences_name",
                    Context.MODE_PRIVATE).getString("key_usercreatetimeurl", null);
        return userCreateTimeUrl;
    }

    /*
     * set userCreateTimeUrl
     *
     * @param userCreateTimeUrl userCreateTimeUrl
     */
    public final void setUserCreateTimeUrl(String userCreateTimeUrl) {
        this.userCreateTimeUrl = userCreateTimeUrl;
        WorkThreadExecutor.post(new UserCreateTimeUrlWriter(this, userCreateTimeUrl));
    }

    /*
     * get user create time
     *
     */
    public final String getUserCreateTime() {
        // Lookup order: cached field, then preferences, then the external text file.
        if (userCreateTime == null || TextUtils.isEmpty(userCreateTime))
            userCreateTime = context.getSharedPreferences("com.rentetec.common.statistics.sharedpreferences_name",
                    Context.MODE_PRIVATE).getString("key_usercreatetime", null);

        if (userCreateTime == null || TextUtils.isEmpty(userCreateTime)) {
            String filePath = buildFilePath(context);
            // The last fallback is the file UserCreateTimeWriter writes at buildFilePath.
            userCreateTime = DataHolder.DataHelper.readFile(filePath);

            // A value found in the file is copied to preferences, so later lookups stop reading
            // the file.
            if (userCreateTime != null && !TextUtils.isEmpty(userCreateTime)) {
                SharedPreferences sp = context.getSharedPreferences("com.rentetec.common.statistics.sharedpreferences_name",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // key to store user create time
                editor.putString("key_usercreatetime", userCreateTime);
                // commit writes synchronously on whichever thread called the getter.
                editor.commit();
            }
        }
        return userCreateTime;
    }

    /*
     * set user create time
     *
     * @param userCreateTime userCreateTime
     */
    public final void setUserCreateTime(String userCreateTime) {
        this.userCreateTime = userCreateTime;
        // The writer saves it both to preferences and to the external file that getUserCreateTime
        // reads back.
        WorkThreadExecutor.post(new UserCreateTimeWriter(this, userCreateTime));
    }

    // file keeping the user create time on external storage
    private static String buildFilePath(Context context) {
        // For package com.example.app the file is statisticsDirPath + "com.example.app.txt";
        // UserCreateTimeWriter builds the same path, so the two must stay in step.
        String path = new StringBuilder()
                .append(StoragePaths.statisticsDirPath)
                .append(context.getPackageName()).append(".txt")
                .toString();
        return path;
    }

    /*
     * current time in GMT+8
     *
     */
    public static String getCurrentTimeGmt8() {
        Calendar c = Calendar.getInstance();
        Calendar c8 = Calendar.getInstance();
        c8.clear();
        c8.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        c8.setTimeInMillis(c.getTimeInMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // The formatter's own GMT+8 zone sets the text; c8 only carries the instant, so 02:00 UTC
        // prints as 10:00:00.
        String now = sdf.format(c8.getTime());
        return now;
    }

    public final long getLastActiveTraceTime() {
        // A stored 0 cannot be cached, so preferences are read again on every call while the time
        // is 0.
        if (lastActiveTraceTime == 0) {
            SharedPreferences sp = context.getSharedPreferences("com.rentetec.common.statistics.sharedpreferences_name",
                    Context.MODE_PRIVATE);
            lastActiveTraceTime = sp.getLong("key_last_active_trace_time", 0);
        }
        return lastActiveTraceTime;
    }

    public final void setLastActiveTraceTime(long lastActiveTraceTime) {
        this.lastActiveTraceTime = lastActiveTraceTime;
        WorkThreadExecutor.post(new LastActiveTraceTimeWriter(this, lastActiveTraceTime));
    }

    public final JSONObject getActiveTracePhead() {
        if (activeTracePhead == null) {
            SharedPreferences sp = context.getSharedPreferences("com.rentetec.common.statistics.sharedpreferences_name",
                    Context.MODE_PRIVATE);
            String pheadStr = sp.getString("key_active_trace_phead", null);
            try {
                // A missing or unparsable saved string leaves the field null after logging, and
                // the next call tries again.
                activeTracePhead = new JSONObject(pheadStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return activeTracePhead;
    }

    public final void setActiveTracePhead(JSONObject activeTracePhead) {
        this.activeTracePhead = activeTracePhead;
        // A null argument only clears the field; the writer skips null, so the saved copy comes
        // back on the next get.
        WorkThreadExecutor.post(new ActiveTracePheadWriter(this, activeTracePhead));
    }

    public final long getActiveTraceInterval() {
        // An interval of 0 is read from preferences again on each call.
        if (activeTraceInterval == 0) {
            SharedPreferences sp = context.getSharedPreferences("com.rentetec.common.statistics.sharedpreferences_name",
                    Context.MODE_PRIVATE);
            activeTraceInterval = sp.getLong("key_active_trace_interval_time", 0);
        }
        return activeTraceInterval;
    }

    public final void setActiveTraceInterval(long activeTraceInterval) {
        this.activeTraceInterval = activeTraceInterval;
        WorkThreadExecutor.post(new ActiveTraceIntervalWriter(this, activeTraceInterval));
    }

}
