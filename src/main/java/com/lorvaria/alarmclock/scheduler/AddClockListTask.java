/*
 * Inserts a list of clocks in one database transaction, writing each base row and then its
 * parameter rows keyed by the new base id. Only after a commit does it add the clocks to the
 * manager's cache, post events and reschedule. It is submitted by addClocks and runs on the
 * manager's single-thread executor, so it is ordered with the other clock tasks.
 */
package com.lorvaria.alarmclock.scheduler;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.event.ClockEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 批量添加闹钟，成功后更新缓存并重新调度
 */
final class AddClockListTask extends Thread {
    /**
     * Raw list, cast to ClockBaseInfo when iterated; an element of another type fails the loop
     * inside the try and rolls back the whole batch.
     */
    private List clocks;
    private ClockManager manager;

    AddClockListTask(ClockManager manager, String name, List clocks) {
        super(name);
        this.manager = manager;
        this.clocks = clocks;
    }

    @Override
    public final void run() {
        boolean isSuccess = false;
        SQLiteDatabase db = manager.dbHelper.getWritableDatabase();
        if (db != null) {
            try {
                db.beginTransaction();
                for (ClockBaseInfo clock : (List<ClockBaseInfo>) clocks) {
                    ContentValues baseCv = manager.toContentValues(clock);
                    List<ContentValues> paramsinfos = ClockManager.paramsToContentValues(clock);
                    long id = db.insert("at_clock_base", null, baseCv);
                    if (paramsinfos != null && paramsinfos.size() > 0) {
                        for (ContentValues cv : paramsinfos) {
                            cv.put("clock_id", id);
                            db.insert("at_clock_params", null, cv);
                        }
                    }
                    // The id is set on the caller's objects while the transaction is still open,
                    // so after a rollback they can still carry ids of rows that were not kept.
                    clock.setId((int) id);
                }
                db.setTransactionSuccessful();
                isSuccess = true;
            } catch (Exception e) {
                isSuccess = false;
            } finally {
                // Unless setTransactionSuccessful has run, endTransaction rolls back every insert
                // of the batch, so one failure keeps none of the clocks.
                db.endTransaction();
            }
            db.close();
        }

        if (isSuccess) {
            // One event with code 200 is posted per added clock, so a batch of three clocks gives
            // three posts.
            for (ClockBaseInfo clock : (List<ClockBaseInfo>) clocks) {
                manager.clocks.add(clock);
                ClockEvent event = new ClockEvent(200);
                EventBus.getDefault().post(event);
            }
            // With refresh false the scheduler reads the cache just updated, without going back to
            // the database.
            manager.scheduleNextAlarm(false);
        }
    }
}
