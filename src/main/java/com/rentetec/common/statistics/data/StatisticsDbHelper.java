/*
 * Creates the SQLite file that buffers analytics events before upload, with one table whose
 * columns mirror EventBean's fields. EventBeanMapper uses the column constants both for
 * ContentValues and as upload JSON keys. The key_phead, key and value constants define the shape
 * that buildEventData produces.
 */
package com.rentetec.common.statistics.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class StatisticsDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "statistics.db";
    /**
     * Raising this would make SQLiteOpenHelper call onUpgrade on existing installs instead of
     * onCreate.
     */
    private static final int DATABASE_VERSION = 1;

    // 主表
    public static final String eventTable = "event";

    // event 字段
    public static final String id = "id"; // 主键，自动增长
    public static final String eventStatus = "event_status"; // 状态: 1等待上传，3已经上传
    public static final String eventName = "event_name"; // 业务事件名
    public static final String eventData = "event_data"; // 业务事件数据内容
    public static final String eventTime = "event_time"; // 事件记录时间
    public static final String platform = "platform"; // 手机平台，如android
    public static final String phoneId = "phoneid"; // 手机唯一标识码
    public static final String language = "language"; // 语言
    public static final String phoneModel = "phoneModel"; // 手机型号
    public static final String phoneSystem = "phoneSystem"; // 手机系统版本
    public static final String netState = "netState"; // 网络连接情况
    public static final String local = "local"; // 国家和语言代号
    public static final String timeZone = "timeZone"; // 时区
    public static final String timeZoneId = "timeZoneId"; // 时区ID
    public static final String imei = "imei";
    public static final String androidId = "androidId";
    public static final String pkgName = "pkgName"; // 包名
    public static final String pkgVerName = "pkgVerName";
    public static final String pkgVerCode = "pkgVerCode";
    public static final String referrer = "referrer";
    public static final String phoneNum = "phoneNum";
    public static final String userCreateTime = "userCreateTime"; // 用户创建时间
    public static final String lastModifyTime = "lastModifyTime"; // 最后修改时间

    // event_data 的key
    public static final String eventDataHead = "key_phead"; //头部
    // event_data 的param的第一个key值
    public static final String eventDataFoot = "key";
    // event_data 的param的第二个value值
    public static final String eventDataTail = "value";


    /**
     * SQLiteOpenHelper opens the file only on the first getReadableDatabase or getWritableDatabase
     * call, running onCreate then if the file does not exist yet.
     */
    public StatisticsDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Runs once per new database file. event_status defaults to 1, so a row inserted without a
        // status starts as waiting; AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + eventTable + " ("
                + id + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + eventStatus + " INTEGER DEFAULT 1,"
                + eventName + " TEXT,"
                + eventData + " TEXT,"
                + eventTime + " TEXT,"
                + platform + " TEXT DEFAULT android,"
                + phoneId + " TEXT,"
                + language + " TEXT,"
                + phoneModel + " TEXT,"
                + phoneSystem + " TEXT,"
                + netState + " TEXT,"
                + local + " TEXT,"
                + timeZone + " TEXT,"
                + timeZoneId + " TEXT,"
                + imei + " TEXT,"
                + androidId + " TEXT,"
                + pkgName + " TEXT,"
                + pkgVerName + " TEXT,"
                + pkgVerCode + " TEXT,"
                + referrer + " TEXT,"
                + phoneNum + " TEXT,"
                + userCreateTime + " TEXT,"
                + lastModifyTime + " TEXT"
                + ")");
    }

    /**
     * Called only when the stored version is below DATABASE_VERSION, which cannot happen while
     * that stays at 1.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // do nothing
    }
}
