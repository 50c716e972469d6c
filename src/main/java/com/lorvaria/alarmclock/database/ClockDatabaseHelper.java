/*
 * Opens alarmclock.db at schema version 3 and defines two tables, at_clock_base and
 * at_clock_params. SQLiteOpenHelper calls onCreate when no database exists yet and onUpgrade when
 * the stored version is older.
 */
package com.lorvaria.alarmclock.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ClockDatabaseHelper extends SQLiteOpenHelper {

    public ClockDatabaseHelper(Context context) {
        super(context, "alarmclock.db", null, 3);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        // A new database gets every version 3 column, including ring_time, create_time and
        // unlocked_mode, so no upgrade step runs for it.
        StringBuffer buffer = new StringBuffer();
        buffer.append("create table if not exists ").append("at_clock_base").append(" (id INTEGER primary key AUTOINCREMENT,").append("icon text,").append("title text,").append("clock_type int,").append("date_type int,").append("clock_time date,").append("clock_date date,").append("next_wakeup date,").append("clock_status int,").append("snooze_time int,").append("mode int,").append("max_volume int,").append("ring_fadein int,").append("ring_time int,").append("create_time date,").append("unlocked_mode text,").append("effective boolean)");
        sqLiteDatabase.execSQL(buffer.toString());
        buffer = new StringBuffer();
        buffer.append("create table if not exists ").append("at_clock_params").append(" (id INTEGER primary key AUTOINCREMENT,").append("clock_id int,").append("weekday int,").append("record_name text,").append("record_url text)");
        sqLiteDatabase.execSQL(buffer.toString());
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Each path adds only the columns the old version lacks: 1 to 2 adds ring_time and
        // create_time, 1 to 3 adds those plus unlocked_mode, and 2 to 3 adds unlocked_mode. Any
        // other pair of versions changes nothing.
        if (oldVersion == 1) {
            if (newVersion == 2) {
                addRingAndCreateColumns(sqLiteDatabase);
            } else if (newVersion == 3) {
                addRingAndCreateColumns(sqLiteDatabase);
                sqLiteDatabase.execSQL("ALTER TABLE at_clock_base add column unlocked_mode text");
            }
        } else if (oldVersion == 2) {
            if (newVersion == 3) {
                sqLiteDatabase.execSQL("ALTER TABLE at_clock_base add column unlocked_mode text");
            }
        }
    }

    /**
     * Shared by both upgrade paths that start at version 1.
     */
    private static void addRingAndCreateColumns(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("ALTER TABLE at_clock_base add column ring_time int");

        sqLiteDatabase.execSQL("ALTER TABLE at_clock_base add column create_time date");
    }
}
