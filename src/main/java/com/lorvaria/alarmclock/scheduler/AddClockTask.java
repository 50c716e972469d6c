/*
 * Inserts one new clock, its base row and its parameter rows, in a single transaction. On commit
 * it gives the clock the row id, puts it in the manager's cache, posts an event with code 200 and
 * schedules the next alarm. It is submitted by addClock and runs on the manager's single-thread
 * executor.
 */
package com.lorvaria.alarmclock.scheduler;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.event.ClockEvent;
import com.google.android.gms.common.data.DataHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 添加新的闹钟，并处理闹钟的调度计划<br>
 */
final class AddClockTask extends Thread {

    private ClockBaseInfo clock;
    private ClockManager manager;

    AddClockTask(ClockManager manager, String name, ClockBaseInfo clock) {
        super(name);
        this.manager = manager;
        this.clock = clock;
    }

    @Override
    public void run() {
        // Called on the clock before its content values are built, so whatever it sets on the
        // clock is what gets stored.
        DataHolder.DataHelper.getNextAlarmDate(clock);
        boolean isSuccess = false;
        long id = 0;
        SQLiteDatabase db = manager.dbHelper.getWritableDatabase();
        if (db != null) {
            ContentValues baseCv = manager.toContentValues(clock);
            List<ContentValues> paramsinfos = ClockManager.paramsToContentValues(clock);
            try {
                db.beginTransaction();
                id = db.insert("at_clock_base", null, baseCv);
                if (paramsinfos != null) {
                    if (paramsinfos.size() > 0) {
                        for (ContentValues cv : paramsinfos) {
                            // Each parameter row is tied to the base row through the id just
                            // returned, replacing the clock_id taken from the parameter object.
                            cv.put("clock_id", id);
                            db.insert("at_clock_params", null, cv);
                        }
                    }
                }
                db.setTransactionSuccessful();
                isSuccess = true;
            } catch (Exception e) {
                isSuccess = false;
            } finally {
                // Ending without setTransactionSuccessful rolls back the base row and any
                // parameter rows together.
                db.endTransaction();
            }
            db.close();
        }

        if (isSuccess) {
            // The id is assigned only after a commit; on failure the clock keeps its old id and is
            // neither cached nor scheduled.
            clock.setId((int) id);
            manager.clocks.add(clock);
            ClockEvent event = new ClockEvent(200);
            EventBus.getDefault().post(event);

            // 对于新添加的闹钟要重新调度
            manager.scheduleNextAlarm(false);
        }
    }
}
