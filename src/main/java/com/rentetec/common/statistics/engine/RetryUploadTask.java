/*
 * Starts another upload attempt by calling StatisticsEngine.uploadEvents with the engine it was
 * built with.
 */
package com.rentetec.common.statistics.engine;

final class RetryUploadTask implements Runnable {

    private StatisticsEngine manager;

    RetryUploadTask(StatisticsEngine manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        StatisticsEngine.uploadEvents(manager);
    }
}
