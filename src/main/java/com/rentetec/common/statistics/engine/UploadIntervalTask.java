/*
 * Tracks an active event once the configured interval has passed since the last one, then
 * schedules the next check through StatisticsEngine.scheduleActiveTraceAlarm.
 */
package com.rentetec.common.statistics.engine;

final class UploadIntervalTask implements Runnable {

    private StatisticsEngine manager;

    UploadIntervalTask(StatisticsEngine manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.store != null) {
            long uploadInterval = manager.store.getActiveTraceInterval();
            if (uploadInterval <= 0) {
                // 8 * 60 * 60 * 1000 = 28,800,000 ms.
                uploadInterval = 8 * 60 * 60 * 1000; // 缺省为8小时
            }
            long currentTime = System.currentTimeMillis();
            long lastTraceTime = manager.store.getLastActiveTraceTime();
            long nextTraceTime = lastTraceTime + uploadInterval;
            // With 8 h: last at 10:00, now 17:00 gives 7 h, so the next alarm is 18:00; at 19:00
            // it fires and sets the next to 03:00.
            if (currentTime - lastTraceTime >= uploadInterval) { // 时间已到
                manager.store.setLastActiveTraceTime(currentTime);
                StatisticsEngine.trackActiveEvent(manager);
                nextTraceTime = currentTime + uploadInterval; // 下次时间为本次时间+间隔
            }
            StatisticsEngine.scheduleActiveTraceAlarm(manager, nextTraceTime);
        }
    }
}
