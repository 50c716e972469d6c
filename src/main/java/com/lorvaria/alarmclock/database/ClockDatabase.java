/*
 * Wraps ClockDatabaseHelper to hand out the writable database and run queries, deletes and updates
 * on its tables.
 */
package com.lorvaria.alarmclock.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class ClockDatabase {
    private ClockDatabaseHelper helper;

    public ClockDatabase(Context context) {
        helper = new ClockDatabaseHelper(context);
    }

    public final SQLiteDatabase getWritableDatabase() {
        if (helper != null) {
            return helper.getWritableDatabase();
        }

        return null;
    }

    /**
     * Returns every column of the matching rows; selection is used as given with no arguments, and
     * the caller must close the cursor.
     */
    public final Cursor query(String table, String selection) {
        Cursor cursor = helper.getReadableDatabase().query(table, null, selection, null, null, null, null);
        return cursor;
    }

    /**
     * True when at least one row was removed; no match gives false.
     */
    public static boolean deleteRows(SQLiteDatabase sqLiteDatabase, String table, String whereClause, String[] args) {
        int deletedRows = sqLiteDatabase.delete(table, whereClause, args);
        return deletedRows > 0;
    }

    /**
     * Passes no selection arguments, so any values must already be written into selection; returns
     * the number of rows changed.
     */
    public static int updateRows(SQLiteDatabase database, String tableName, ContentValues values, String selection) {
        int updatedRows = database.update(tableName, values, selection, null);
        return updatedRows;
    }
}
