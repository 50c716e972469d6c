/*
 * Deletes a clock's parameter rows and base row in one transaction. On success it drops the clock
 * from the manager's cache, posts an event with code 400, cancels its pending next-wakeup
 * broadcast and snooze notification, and reschedules the next alarm. It is submitted by
 * removeClock and runs on the manager's single-thread executor.
 */
package com.lorvaria.alarmclock.scheduler;

import android.database.sqlite.SQLiteDatabase;

import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.database.ClockDatabase;
import com.lorvaria.alarmclock.event.ClockEvent;

import org.greenrobot.eventbus.EventBus;

final class RemoveClockTask extends Thread {

    private ClockManager manager;
    private ClockBaseInfo clock;
    RemoveClockTask(ClockManager manager,String name,ClockBaseInfo clock) {
        super(name);
        this.manager = manager;
        this.clock = clock;
    }

    @Override
    public void run() {
        // Starts true and is cleared when the database is unavailable, the id is zero or less, or
        // the transaction throws.
        boolean isSuccess = true;
        SQLiteDatabase db = manager.dbHelper.getWritableDatabase();
        if (db != null && clock.getId() > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append("clock_id");
            sb.append("=?");
            // One argument array serves both deletes, since each condition binds only the clock
            // id.
            String[] args = new String[] {
                    String.valueOf(clock.getId())
            };

            try {
                db.beginTransaction();

                // Parameter rows go first, then the base row; both are in the same transaction, so
                // a failure keeps both.
                ClockDatabase.deleteRows(db, "at_clock_params", sb.toString(), args);

                sb.delete(0, sb.length());
                sb.append("id");
                sb.append("=?");
                ClockDatabase.deleteRows(db, "at_clock_base", sb.toString(), args);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                isSuccess = false;
            } finally {
                db.endTransaction();
            }
            db.close();
        } else {
            isSuccess = false;
        }

        if (isSuccess) {
            // 如果删除成功，则删除对应的缓存
            if (manager.clocks != null) {
                // Iterating a CopyOnWriteArrayList walks a snapshot, so removing inside the loop
                // does not throw; the loop stops at the first clock with this id.
                for (ClockBaseInfo cb : manager.clocks) {
                    if (cb.getId() == clock.getId()) {
                        manager.clocks.remove(cb);
                        break;
                    }
                }
            }

            // The event, cancellations and rescheduling follow the cache removal, so listeners and
            // the scheduler see the cache without this clock.
            ClockEvent event = new ClockEvent(400);
            EventBus.getDefault().post(event);
            // 取消该闹钟的下次唤醒广播
            ClockManager.cancelNextWakeup(manager.context, clock.getId());
            SnoozeNotifier.cancelSnoozeNotification(manager.context, clock.getId());
            // 重新调度下一个闹钟
            manager.scheduleNextAlarm(false);
        }
    }

}
