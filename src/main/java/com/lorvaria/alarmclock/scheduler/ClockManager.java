/*
 * Holds the in-memory cache of clocks, backed by the SQLite tables at_clock_base and
 * at_clock_params, and drives the system alarm for the next clock to ring. Adds, removals,
 * updates, loads and resets are handed as task objects to one single-thread executor. The add and
 * remove tasks write the database in a transaction, then change the shared clocks list, post
 * EventBus events and call scheduleNextAlarm. Reads go to the cache, which getClocks fills from
 * the database only when it is empty. toContentValues, paramsToContentValues and cursorToClock
 * convert between clocks and table rows, and a separate alarmList tracks clocks waiting to be
 * handled.
 */
package com.lorvaria.alarmclock.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.lorvaria.alarmclock.bean.ClockAlarmMode;
import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.bean.ClockDateType;
import com.lorvaria.alarmclock.bean.ClockParamsInfo;
import com.lorvaria.alarmclock.bean.ClockStatus;
import com.lorvaria.alarmclock.bean.ClockType;
import com.lorvaria.alarmclock.database.ClockDatabase;
import com.lorvaria.alarmclock.receiver.ExecuteClockReceiver;
import com.google.android.gms.common.data.DataHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 闹钟管理器，对于闹钟信息的数据原则是：
 * 读取和编辑统一使用内存中的缓存，除非缓存数据量为0，才去数据库尝试取一次
 * 更新存入同时更新数据库和缓存
 * 1、增删改的数据库操作放到线程中执行
 * 2、包含对闹钟的增删改查操作实现
 */
public final class ClockManager {

    /** 当前上下文环境 */
    Context context;
    /** 闹钟数据库操作帮助类 */
    ClockDatabase dbHelper;
    /** 对于日期-时间型的日期格式 yyyy-MM-dd HH:mm:ss */
    private SimpleDateFormat dateTimeFormat;
    /** 用于只取到小时-分钟的时间格式化工具 HH:mm */
    private SimpleDateFormat timeFormat;
    /** 用于只取到天-小时-分钟的时间格式化工具 yyyy-MM-dd HH:mm */
    private SimpleDateFormat dateMinuteFormat;

    /** 闹钟信息缓存列表 */
    List<ClockBaseInfo> clocks = new CopyOnWriteArrayList<ClockBaseInfo>();
    /** 对外提供的惟一单例实现对象 */
    private static ClockManager instance;
    /** 待处理的闹钟列表 */
    private List<ClockBaseInfo> alarmList;
    /** 单例 */
    private ClockManager(Context context) {
        this.context = context;
        this.dbHelper = new ClockDatabase(context);
        this.dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        this.timeFormat = new SimpleDateFormat("HH:mm");
        // One worker thread runs every submitted task in submission order, so a load queued after
        // an add sees the added clock in the cache.
        this.executor = Executors.newSingleThreadExecutor();
    }
    /**
     * 获取闹钟管理器，首次调用时创建
     * @param context 当前上下文
     */
    public static ClockManager getInstance(Context context) {
        // Only the first caller's context is kept; later calls return the same instance whatever
        // context they pass.
        if (instance == null) {
            instance = new ClockManager(context);
        }

        return instance;
    }

    /**
     * 发送预览闹钟的广播
     */
    public final void sendPreviewBroadcast(ClockBaseInfo clock) {
        // Delivered explicitly to ExecuteClockReceiver, with the clock's id as the only extra.
        Intent i = new Intent("com.lorvaria.alarmclock.main.AlarmClockService.action_execute_clock_preview");
        i.setClass(context, ExecuteClockReceiver.class);
        i.putExtra("clock_id", clock.getId());
        context.sendBroadcast(i);
    }

    /**
     * The tasks extend Thread but are only passed to execute, so their run methods run on this
     * executor's worker, and the names given to them are not the name of the running thread.
     */
    private ExecutorService executor;

    /**
     * 查询所有闹钟，通过EventBus来回调，回调时的事件类型为100
     * 启动一个线程来执行该操作，完成后发布消息，执行线程重用机制
     */
    public final void queryAllClock() {
        // Results come only through the posted event; nothing is returned to the caller.
        executor.execute(new LoadClockTask(this, "getAllClock"));
    }

    /**
     * 根据id查询单个闹钟
     * @param id 闹钟主键id
     * @return {@link ClockBaseInfo}
     */
    public final ClockBaseInfo getClockById(int id) {

        // This searches the cache, which is read from the database first when it is empty. It
        // returns null when no clock has this id.
        if (clocks != null && getClocks().size() > 0) {
            for (ClockBaseInfo clock : clocks) {
                if (clock.getId() == id) {
                    return clock;
                }
            }
        }

        return null;
    }

    /**
     * 返回闹钟列表信息
     * @return List clocks 内存数据
     */
    final synchronized List<ClockBaseInfo> getClocks() {
        // The database is read only when the cache is empty, so once every clock is removed each
        // call queries again. The live cache is returned, not a copy. Synchronized, since
        // getClockById may fill the cache on the main thread while the executor does too.
        if (clocks.size() <= 0) {
            // 为空的情况下从数据库中取一次
            List<ClockBaseInfo> results = queryClocksFromDb();
            clocks.clear(); // 先清空内存数据，再添加新的查询结果
            if (results != null && results.size() > 0) {
                clocks.addAll(results);
            }
        }
        return clocks;
    }

    /**
     * 从数据库中查询闹钟数据
     * @return 闹钟数据列表
     */
    private List<ClockBaseInfo> queryClocksFromDb() {
        List<ClockBaseInfo> results = null;
        Cursor c = dbHelper.query("at_clock_base", null);
        if (c != null) {
            // A failure on any row is swallowed, and the clocks read before it are still returned,
            // since results is filled in place; with no rows at all results stays null rather than
            // empty.
            try {
                if (c.getCount() > 0) {
                    // 有闹钟数据
                    results = new ArrayList<ClockBaseInfo>();
                    while (c.moveToNext()) {
                        ClockBaseInfo info = cursorToClock(c);
                        // Each clock read from the database goes through
                        // DataHolder.DataHelper.getNextAlarmDate before it is cached, as
                        // AddClockTask does for new clocks.
                        DataHolder.DataHelper.getNextAlarmDate(info);
                        results.add(info);
                    }
                }
            } catch (Exception e) {

            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return results;
    }

    /**
     * 批量添加闹钟信息
     * @param clocks 闹钟列表数据
     */
    public final void addClocks(List<ClockBaseInfo> clocks) {
        // The list is handed to the task as is, and its ClockBaseInfo objects become the cached
        // ones, getting their ids set on insert.
        executor.execute(
                new AddClockListTask(this, "addClockList", clocks));
    }

    /**
     * 在数据库中添加新的闹钟数据，同时通知调度器为其添加一个闹钟调度计划
     * @param clock 新创建的一个闹钟
     */
    public final void addClock(ClockBaseInfo clock) {
        executor.execute(new AddClockTask(this, "addClock", clock));
    }

    /**
     * 移除闹钟，这里执行的是硬删除操作，只由之前的clock实例中指定即可
     * @param clock 待移除的闹钟实例
     */
    public final void removeClock(ClockBaseInfo clock) {
        // Deletes by the clock's id only, so any instance with the right id will do; an id of zero
        // or less makes the task delete nothing.
        executor.execute(new RemoveClockTask(this, "removeClock", clock));
    }

    /**
     * 更新闹钟
     * @param clock 待更新的闹钟
     */
    public final void updateClock(ClockBaseInfo clock, boolean needSchedule) {
        executor.execute(new ClockUpdateThread(this, clock, needSchedule));
    }

    /**
     * 直接更新数据库中的数据
     * @param clock 待更新的闹钟
     * @return true 更新成功，否则false
     */
    final boolean updateClockInDb(ClockBaseInfo clock) {
        // Returns false without touching the database when the clock has no id above zero. The
        // base row is updated in place, and the parameter rows are replaced wholesale: all rows
        // with this clock_id are deleted and the current list is reinserted, so a clock whose
        // parameters were cleared ends with none. All of it is one transaction, so a failure keeps
        // the old rows.
        boolean result = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db != null && clock.getId() > 0) {
            ContentValues baseCv = toContentValues(clock);
            List<ContentValues> paramsinfos = paramsToContentValues(clock);

            // The int id is concatenated into the condition text, so for clock 5 the condition
            // reads id=5 and then clock_id=5 for the parameters.
            StringBuffer where = new StringBuffer();
            where.append("id");
            where.append("=" + clock.getId());

            try {
                db.beginTransaction();
                ClockDatabase.updateRows(db, "at_clock_base", baseCv, where.toString());
                where.delete(0, where.length());
                where.append("clock_id");
                where.append("=" + clock.getId());
                ClockDatabase.deleteRows(db, "at_clock_params", where.toString(), null);
                if (paramsinfos != null && paramsinfos.size() > 0) {
                    for (ContentValues cv : paramsinfos) {
                        cv.put("clock_id", clock.getId());
                        db.insert("at_clock_params", null, cv);
                    }
                }
                db.setTransactionSuccessful();
                result = true;
            } catch (Exception e) {
                result = false;
            } finally {
                db.endTransaction();
            }
            db.close();
        }
        return result;
    }

    /**
     * 更新数据库中的闹钟数据
     * @param clocks 闹钟数据列表
     * @return true 更新成功，否则false
     */
    final boolean updateClocksInDb(List<ClockBaseInfo> clocks) {
        // Does the same base update and parameter replacement as updateClockInDb for every clock,
        // but inside one transaction, so a failure on any clock rolls back all of them. A null or
        // empty list returns false without a transaction.
        boolean result = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db != null && clocks != null && clocks.size() > 0) {
            try {
                db.beginTransaction();
                for (ClockBaseInfo clock : clocks) {
                    ContentValues baseCv = toContentValues(clock);
                    List<ContentValues> paramsinfos = paramsToContentValues(clock);

                    StringBuffer where = new StringBuffer();
                    where.append("id");
                    where.append("=" + clock.getId());

                    ClockDatabase.updateRows(db, "at_clock_base", baseCv, where.toString());
                    where.delete(0, where.length());
                    where.append("clock_id");
                    where.append("=" + clock.getId());
                    ClockDatabase.deleteRows(db, "at_clock_params", where.toString(), null);
                    if (paramsinfos != null && paramsinfos.size() > 0) {
                        for (ContentValues cv : paramsinfos) {
                            cv.put("clock_id", clock.getId());
                            db.insert("at_clock_params", null, cv);
                        }
                    }
                }
                db.setTransactionSuccessful();
                result = true;
            } catch (Exception e) {
                result = false;
            } finally {
                db.endTransaction();
            }
            db.close();
        }
        return result;
    }

    /**
     * 重置所有闹钟信息，在线程中执行
     */
    public final void resetAllClock() {
        executor.execute(new ClockResetThread(this, "resetAllClock"));
    }

    /**
     * 对指定的闹钟信息列表排序
     * @param list 待排序闹钟列表
     */
    public static void sortClocks(List<ClockBaseInfo> list) {
        // Sorts in place with ClockTimeComparator; a caller that must keep the cache order sorts a
        // copy, as LoadClockTask does.
        Collections.sort(list, new ClockTimeComparator());
    }

    /**
     * 取消闹钟调度计划
     * @param context 当前上下文环境
     */
    private static void cancelAlarm(Context context) {
        // FLAG_NO_CREATE makes getBroadcast return null when no matching PendingIntent exists, so
        // cancel runs only if an alarm was set. Matching uses the action, the receiver class and
        // request code 3808; extras are not part of the match, so this finds the intent set by
        // scheduleNextAlarm whatever clock id it carried.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("com.lorvaria.alarmclock.main.AlarmClockService.action_execute_clock");
        intent.setClass(context, ExecuteClockReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 3808, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (sender != null) {
            am.cancel(sender);
        }
    }

    /**
     * 取消指定闹钟的下次唤醒广播
     * @param context 当前上下文
     * @param clockId 闹钟主键id
     */
    public static void cancelNextWakeup(Context context, int clockId) {
        // The clock id serves as the request code, so each clock's next-wakeup broadcast is looked
        // up separately; nothing is cancelled when none exists.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("com.lorvaria.alarmclock.main.AlarmClockService.action_execute_next_wake_up");
        intent.setClass(context, ExecuteClockReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, clockId, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (sender != null) {
            am.cancel(sender);
        }
    }

    /**
     * 为下一个闹钟分配调度计划，没有可调度的闹钟时取消已有的调度
     * @param refresh 是否刷新内存中的缓存
     */
    public final void scheduleNextAlarm(boolean refresh) {
        // At most one system alarm is kept: the old one is cancelled before the new one is set,
        // and with no candidate only the cancel happens.
        ClockBaseInfo nextAlarm = findNextClock(refresh);
        if (nextAlarm == null) {
            cancelAlarm(context);
        } else {
            Date clockDate = nextAlarm.getClockDate();
            Context ctx = context;
            long time = clockDate.getTime();
            int id = nextAlarm.getId();
            cancelAlarm(ctx);
            AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent("com.lorvaria.alarmclock.main.AlarmClockService.action_execute_clock");
            intent.setClass(ctx, ExecuteClockReceiver.class);
            intent.putExtra("clock_id", id);
            // The same request code 3808 with FLAG_CANCEL_CURRENT replaces any previous
            // PendingIntent, so the receiver gets the new clock_id extra rather than an older one.
            PendingIntent sender = PendingIntent.getBroadcast(ctx, 3808, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // From KITKAT on, set is inexact and may be batched, so setExact is used there to ring
            // at the chosen millisecond.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                am.set(AlarmManager.RTC_WAKEUP, time, sender);
            } else {
                am.setExact(AlarmManager.RTC_WAKEUP, time, sender);
            }
        }
    }

    /**
     * 找到下一个要启动的闹钟，判断的原则为：取当前时间之后即将要响铃的闹钟中时间最早的一个
     * 如果其中有同一分钟的闹钟，取这其中创建时间最晚的一个，返回作为下一个要调度的闹钟
     * @param refresh 是否刷新内存中的闹钟列表
     * @return {@link ClockBaseInfo}
     */
    private ClockBaseInfo findNextClock(boolean refresh) {
        // Only enabled clocks in WAIT_WAKEUP with a date are candidates. Example at 07:00 with A
        // at 06:50, B at 07:30, and C at 07:30 created later than B: A is skipped as past, B
        // becomes next, and C, in the same minute, replaces B. A clock at 08:00 met after B is
        // neither earlier nor in the same minute, so it is ignored.
        ClockBaseInfo next = null;
        if (refresh) {
            // With refresh true the cache is filled from the database only if it is empty;
            // otherwise the call changes nothing.
            getClocks();
        }

        Date now = Calendar.getInstance().getTime();

        if (clocks != null && clocks.size() > 0) {
            for (ClockBaseInfo clock : clocks) {
                if (clock == null) {
                    continue;
                }

                if (clock.isEffective() && clock.getClockStatus() == ClockStatus.WAIT_WAKEUP) {
                    // 未生效的闹钟不调度，无论任何状态
                    Date clockDate = clock.getClockDate();
                    if (clockDate == null) {
                        continue;
                    }

                    if (next == null) {
                        if (clockDate.after(now)) {
                        	// 要求下一个闹钟的时间一定能在当前时间之后，否则不参与调度
                            next = clock;
                        } else {
                            continue;
                        }
                    } else {
                        Date nextDate = next.getClockDate();
                        if (nextDate == null) {
                            continue;
                        }

                        // Times are compared in whole minutes since the epoch, so 07:30:10 is not
                        // before 07:30:50, and such pairs fall to the same-minute branch.
                        boolean isBefore = clockDate.getTime()/60000 < nextDate.getTime()/60000;
                        if (isBefore) {
                            if (clockDate.after(now)) {
                                next = clock;
                            } else {
                            	// 如果当前的闹钟设置时间已经过了，即使他的时间最靠前，也不应将其纳入闹钟调度
                                continue;
                            }
                        } else {
                            // 如果处在同一分钟以内，则取最晚创建的那一个
                            if (isSameMinute(clockDate, nextDate)) {
                                // Ties in the same minute go to the clock with the later create
                                // time; equal create times keep the one met first.
                                if (clock.getCreatetime().after(next.getCreatetime())) {
                                    next = clock;
                                }
                            }
                        }
                    }
                }
            }
        }

        return next;
    }
    /**
     * 获取下一个需要触发的闹钟的日期时间对象，
     * 调度前的判断条件和调度算法与调度本身一致
     * @return 不存在可调度的闹钟返回null
     */
    public final Date getNextClockDate() {
        // Uses the cache as it is, without refreshing, so it returns null until the cache has been
        // filled.
        ClockBaseInfo clock = findNextClock(false);
        if (clock == null) {
            return null;
        }
        return clock.getClockDate();
    }

    /**
     * 将创建或编辑后的闹钟实体信息转换为数据库中提交的形式
     * 闹钟自身的基本信息，不包含子闹钟的列表
     * @param c 使用者创建或编辑后的新闹钟
     * @return {@link ContentValues}
     */
    final ContentValues toContentValues(ClockBaseInfo c) {
        // The id is not put, so the same values serve for an insert, where the database assigns
        // it, and for an update, where it goes into the where condition. A null clock_date,
        // next_wakeup or create_time leaves its key out, while the clock time, clock type, date
        // type, mode and status are dereferenced and must not be null.
        ContentValues values = new ContentValues();

        String icon = c.getIcon();// 图标
        String title = c.getTitle(); // 标题
        Date clockTime = c.getClockTime();
        Date clockDate = c.getClockDate();
        int clockType = c.getClockType().getIndex(); // 闹铃类型
        int dateType = c.getDateType().getIndex();
        boolean effective = c.isEffective() ? true : false; // 是否启用
        int maxVolume = c.getMaxVolume(); // 最大音量
        int snoozetime = c.getSnoozetime();
        ClockAlarmMode mode = c.getMode(); // 关闭模式
        boolean ringFadeIn = c.isRingFadeIn(); // 渐强
        Date nextWakeup = c.getNextWakeup();
        int ringtime = c.getRingtime();
        Date createtime = c.getCreatetime();
        ClockStatus status = c.getClockStatus();
        String unlockedMode = c.getUnlockedMode();

        values.put("icon", icon);
        values.put("title", title);
        values.put("clock_type", clockType);
        values.put("date_type", dateType);
        // clock_time keeps only hour and minute, so 07:30:45 is stored as 07:30.
        values.put("clock_time", timeFormat.format(clockTime));
        if (clockDate != null) {
            values.put("clock_date",
                dateMinuteFormat.format(clockDate));
        }
        values.put("effective", effective ? 1 : 0);
        values.put("max_volume", maxVolume);
        values.put("snooze_time", snoozetime);
        values.put("mode", mode.getIndex());
        values.put("ring_fadein", ringFadeIn ? 1 : 0);
        values.put("ring_time", ringtime);
        values.put("unlocked_mode", unlockedMode);
        if (nextWakeup != null) {
            values.put("next_wakeup", dateTimeFormat.format(nextWakeup));
        }
        if (createtime != null) {
            values.put("create_time", dateTimeFormat.format(createtime));
        }
        values.put("clock_status", status.getIndex());
        return values;
    }

    /**
     * 将待插入的闹钟参数转换为对应的键值对数据
     * @param clock 待保存的闹钟
     * @return {@link ContentValues}
     */
    static List<ContentValues> paramsToContentValues(ClockBaseInfo clock) {
        // Returns null, not an empty list, when the clock has no parameters, and callers check for
        // null before inserting. The clock_id put here is the parameter object's own value, and
        // every caller in this code overwrites it before inserting.
        List<ContentValues> results = null;
        List<ClockParamsInfo> paramsinfos = clock.getParamsinfos();
        if (paramsinfos != null && paramsinfos.size() > 0) {
            results = new ArrayList<ContentValues>();
            for (ClockParamsInfo info : paramsinfos) {
                ContentValues paramsValues = new ContentValues();
                paramsValues.put("clock_id", info.getClockid());
                paramsValues.put("weekday", info.getWeekday());
                paramsValues.put("record_name", info.getRecordName());
                paramsValues.put("record_url", info.getRecordUrl());
                results.add(paramsValues);
            }
        }
        return results;
    }

    /**
     * 将指定cursor当前所指向的行构建为一个对应的闹钟对象
     * @param c 用于获取数据
     * @return {@link ClockBaseInfo}
     */
	private ClockBaseInfo cursorToClock(Cursor c) {
		// Reads one base row into a clock, then runs a second query on at_clock_params for rows
		// with its id while the outer cursor stays open at this row.
		int i = c.getColumnIndex("id");
		int id = c.getInt(i);
		i = c.getColumnIndex("clock_time");
		String hourMinute = c.getString(i);
		i = c.getColumnIndex("clock_date");
		String day = c.getString(i);
		i = c.getColumnIndex("clock_type");
		int clockType = c.getInt(i);
		i = c.getColumnIndex("date_type");
		int dateType = c.getInt(i);
		i = c.getColumnIndex("effective");
		int effective = c.getInt(i);
		i = c.getColumnIndex("title");
		String title = c.getString(i);
		i = c.getColumnIndex("max_volume");
		int maxVolume = c.getInt(i);
		i= c.getColumnIndex("ring_fadein");
		int ringFadeIn = c.getInt(i);
		i = c.getColumnIndex("mode");
		int mode = c.getInt(i);
		i = c.getColumnIndex("snooze_time");
		int snoozeTime = c.getInt(i);
		i = c.getColumnIndex("next_wakeup");
		String nextWakeup = c.getString(i);
		i = c.getColumnIndex("clock_status");
		int clockStatus = c.getInt(i);
		i = c.getColumnIndex("ring_time");
		int ringtime = c.getInt(i);
		i = c.getColumnIndex("create_time");
		String createtime = c.getString(i);
		i = c.getColumnIndex("unlocked_mode");
		String unlockedMode = c.getString(i);

		ClockBaseInfo info = new ClockBaseInfo();
		info.setId(id);
		try {
		// The four parses share one try, so a bad value stops the ones after it: an unreadable
		// clock_date leaves clock time, next wakeup and create time unset, while the fields after
		// the catch are still filled.
		if (day != null) {
			info.setClockDate(dateMinuteFormat.parse(day));
			}
			if(hourMinute != null) {
				info.setClockTime(timeFormat.parse(hourMinute));
			}
			if (nextWakeup != null) {
				// next_wakeup is written with seconds but parsed with the minute pattern;
				// SimpleDateFormat.parse stops after the minutes, so the seconds are not restored.
				info.setNextWakeup(dateMinuteFormat.parse(nextWakeup));
			}

			if (createtime != null) {
				info.setCreatetime(dateTimeFormat.parse(createtime));
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
		info.setClockType(ClockType.getTypeByIndex(clockType));
		info.setDateType(ClockDateType.getTypeByIndex(dateType));
		// Flags are stored as 1 and 0 by toContentValues, so only 1 reads as true.
		info.setEffective(effective == 1);
		info.setTitle(title);
		info.setMaxVolume(maxVolume);
		info.setRingFadeIn(ringFadeIn == 1);
		info.setMode(ClockAlarmMode.getModeByIndex(mode));
		info.setSnoozetime(snoozeTime);
		info.setRingtime(ringtime);
		info.setClockStatus(ClockStatus.getClockStatus(clockStatus));
        // Rows without unlocked_mode get this default mode name.
        if (unlockedMode == null) {
            unlockedMode = "com.lorvaria.alarmclock.mission.default";
        }
		info.setUnlockedMode(unlockedMode);

		// The row's int id is concatenated into the condition; parameters come back in query
		// order, and LoadClockTask sorts them by weekday.
		Cursor c1 = dbHelper.query("at_clock_params",
				"clock_id=" + id);
		if (c1 != null) {
			if (c1.getCount() > 0) {
				List<ClockParamsInfo> paramsinfos = new ArrayList<ClockParamsInfo>();
				while (c1.moveToNext()) {
					ClockParamsInfo info1 = new ClockParamsInfo();
					long id1 = c1.getLong(c1
							.getColumnIndex("id"));
					long clockId = c1.getLong(c1
							.getColumnIndex("clock_id"));
					int weekday = c1.getInt(c1
							.getColumnIndex("weekday"));
					String recordName = c1.getString(c1
							.getColumnIndex("record_name"));
					String recordUrl = c1.getString(c1
							.getColumnIndex("record_url"));
					info1.setId(id1);
					info1.setClockid(clockId);
					info1.setWeekday(weekday);
					info1.setRecordName(recordName);
					info1.setRecordUrl(recordUrl);
					paramsinfos.add(info1);
				}
				info.setParamsinfos(paramsinfos);
			}
			c1.close();
		}
		return info;
	}

    /** 添加到待处理的闹钟列表 */
    public final void addToAlarmList(ClockBaseInfo info) {
        // alarmList is a plain ArrayList created on the first add, separate from the clocks cache
        // and kept in insertion order, so getFirstClock returns its oldest entry.
        if (alarmList == null) {
            alarmList = new ArrayList<ClockBaseInfo>();
        }
        alarmList.add(info);
    }

    public final int getAlarmCount() {
        return alarmList != null ? alarmList.size() : 0;
    }

    /**
     * Matches by id, not by object, and removes only the first match, so a clock added twice needs
     * two calls.
     */
    public final void removeFromAlarmList(ClockBaseInfo info) {
        if (alarmList != null) {
            Iterator<ClockBaseInfo> iterator = alarmList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getId() == info.getId()) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Also matches by id, so a different instance with the same id counts as contained.
     */
    public final boolean containsClock(ClockBaseInfo info) {
        if (alarmList != null) {
            for (ClockBaseInfo clock : alarmList) {
                if (clock.getId() == info.getId()) {
                    return true;
                }
            }
        }

        return false;
    }

    public final ClockBaseInfo getFirstClock() {
        return alarmList != null && alarmList.size() > 0 ? alarmList.get(0) : null;
    }

    // 判断两个给定时间是否为相同的一分钟以内
    static boolean isSameMinute(Date d1, Date d2) {
        // Compares whole minutes since the epoch: 07:30:00 and 07:30:59 match, 07:30:59 and
        // 07:31:00 do not, and a null date always gives false.
        return d1 != null && d2 != null && d1.getTime()/60000 == d2.getTime()/60000;
    }

}
