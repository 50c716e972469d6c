/*
 * Stores one event and then starts an upload, on whatever thread runs it; a null bean or missing
 * store makes it do nothing.
 */
package com.rentetec.common.statistics.engine;

import com.rentetec.common.statistics.data.EventBean;

final class SaveEventTask implements Runnable {

    private StatisticsEngine manager;
    private EventBean bean;

    SaveEventTask(StatisticsEngine manager, EventBean bean) {
        this.manager = manager;
        this.bean = bean;
    }

    @Override
    public final void run() {
        if (bean != null && manager.store != null) {
            // Runs before insertEvent so the stored row includes the fields populateBean fills.
            manager.store.populateBean(bean);

            // 存储
            manager.store.insertEvent(bean);

            // 如果非debug模式，立即清除已经完成的数据
            if (!manager.debugMode) {
                manager.store.deleteFinishedEvents();
            }

            StatisticsEngine.uploadEvents(manager);
        }
    }
}
