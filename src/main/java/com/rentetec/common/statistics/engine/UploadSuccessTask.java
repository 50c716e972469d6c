/*
 * Runs after a confirmed upload: marks the batch as status 3, deletes finished rows unless in
 * debug mode, then calls StatisticsEngine.uploadEvents again so the next batch goes out right
 * away.
 */
package com.rentetec.common.statistics.engine;

import android.util.Log;

final class UploadSuccessTask implements Runnable {

    private UploadResponseListener listener;

    UploadSuccessTask(UploadResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.manager.store != null) {
            // 将本次上传的数据状态改为已经上传(3)
            listener.manager.store.updateEventStatus(listener.events, 3);
            // 如果非debug模式，立即清除已经完成的数据
            if (!listener.manager.debugMode) {
                // In debug mode uploaded rows stay in the table.
                listener.manager.store.deleteFinishedEvents();
            }
        }

        if (listener.manager.debugMode) {
            Log.i(listener.manager.tag, "uploadEvents - upload success. change to uploaded.");
            Log.i(listener.manager.tag, "uploadEvents - upload success. continue to next upload.");
        }
        // 每次成功上传后就立即尝试去上传下一次
        StatisticsEngine.uploadEvents(listener.manager);
    }
}
