/*
 * Builds a sorted copy of the cached clocks and posts it in an EventBus event with code 100,
 * filling the cache from the database first if it is empty. It is submitted by queryAllClock and
 * runs on the manager's single-thread executor.
 */
package com.lorvaria.alarmclock.scheduler;

import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.bean.ClockParamsInfo;
import com.lorvaria.alarmclock.event.ClockEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class LoadClockTask extends Thread {

    private ClockManager manager;
    LoadClockTask(ClockManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void run() {
        List<ClockBaseInfo> results = new ArrayList<ClockBaseInfo>();
        List<ClockBaseInfo> clocks = manager.getClocks();
        if (clocks != null && clocks.size() > 0) {
            // Sorting a copy keeps the shared cache in its own order, though the clocks in the
            // copy are the same objects as in the cache.
            results.addAll(clocks);
            ClockManager.sortClocks(results);
            // 对每个闹钟的子闹钟再次进行排序
            for (ClockBaseInfo clock : results) {
                List<ClockParamsInfo> paramsinfos = clock.getParamsinfos();
                if (paramsinfos != null && paramsinfos.size() > 0) {
                    // The parameter lists belong to the cached clocks, so this weekday sort also
                    // reorders them in the cache.
                    Collections.sort(paramsinfos, new WeekdayComparator());
                }
            }
        }
        // The event is posted even when there are no clocks, carrying an empty list, never null.
        ClockEvent event = new ClockEvent(100);
        event.setClockInfos(results);
        EventBus.getDefault().post(event);
    }
}
