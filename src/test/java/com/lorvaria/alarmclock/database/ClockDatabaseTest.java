/*
 * Checks ClockDatabase's schema and upgrade path. A fresh database reaches version 3 with the
 * expected columns, and the static updateRows and deleteRows helpers report the rows they touched.
 * Databases built by hand at versions 1 and 2 must upgrade to 3 and keep their row. All files live
 * in a cache subfolder reached through a ContextWrapper, away from the database the app's start-up
 * writes.
 */
package com.lorvaria.alarmclock.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClockDatabaseTest {

    /** A context whose databases live apart from the ones the running app's start-up writes. */
    private final File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dbtest");
    /**
     * The upgrade test builds its old file at the path this override returns and expects
     * ClockDatabase to open that same file; mkdirs creates the folder on first use.
     */
    private final Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
        @Override
        public File getDatabasePath(String name) {
            dir.mkdirs();
            return new File(dir, name);
        }
    };

    private static List<String> columns(ClockDatabase database, String table) {
        // The where clause "1=0" matches no rows, yet the cursor still carries the table's column
        // names.
        Cursor cursor = database.query(table, "1=0");
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }

    @Test
    public void freshInstallHasVersionThreeTables() {
        ClockDatabase database = new ClockDatabase(context);
        SQLiteDatabase db = database.getWritableDatabase();
        assertEquals(3, db.getVersion());
        assertTrue(columns(database, "at_clock_base").containsAll(Arrays.asList("ring_time", "create_time", "unlocked_mode", "effective")));
        assertTrue(columns(database, "at_clock_params").containsAll(Arrays.asList("clock_id", "weekday", "record_url")));

        ContentValues values = new ContentValues();
        values.put("title", "wake");
        long id = db.insert("at_clock_base", null, values);
        values = new ContentValues();
        values.put("title", "late");
        // updateRows returns the number of rows changed, here 1 for the row just inserted.
        assertEquals(1, ClockDatabase.updateRows(db, "at_clock_base", values, "id=" + id));
        // deleteRows returns a boolean: true when a row was removed, and false on the second try,
        // when nothing matches any more.
        assertTrue(ClockDatabase.deleteRows(db, "at_clock_base", "id=?", new String[]{String.valueOf(id)}));
        assertTrue(!ClockDatabase.deleteRows(db, "at_clock_base", "id=?", new String[]{String.valueOf(id)}));
    }

    @Test
    public void upgradesFromVersionOneAndTwo() {
        for (int from = 1; from <= 2; from++) {
            // The file is deleted first, so each round starts from a file built at that version
            // rather than from the previous round's upgraded copy.
            SQLiteDatabase.deleteDatabase(context.getDatabasePath("alarmclock.db"));
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("alarmclock.db"), null);
            // Version 1 has neither ring_time nor create_time, version 2 has both, and neither has
            // unlocked_mode, so the upgrade must add what is missing.
            old.execSQL("create table at_clock_base (id INTEGER primary key AUTOINCREMENT, title text, effective boolean"
                    + (from == 2 ? ", ring_time int, create_time date" : "") + ")");
            old.execSQL("create table at_clock_params (id INTEGER primary key AUTOINCREMENT, clock_id int, weekday int, record_name text, record_url text)");
            old.execSQL("insert into at_clock_base (title, effective) values ('kept', 1)");
            // The stored version is the number the upgrade to 3 starts from.
            old.setVersion(from);
            old.close();

            ClockDatabase database = new ClockDatabase(context);
            assertEquals(3, database.getWritableDatabase().getVersion());
            assertTrue(columns(database, "at_clock_base").containsAll(Arrays.asList("ring_time", "create_time", "unlocked_mode")));
            Cursor cursor = database.query("at_clock_base", null);
            // The single row inserted before the upgrade must still be there.
            assertEquals(1, cursor.getCount());
            cursor.close();
        }
    }
}
