/*
 * Runs after a network or HTTP error on an upload and sets the batch's events back to status 1 so
 * they count as waiting again; logs only in debug mode.
 */
package com.rentetec.common.statistics.engine;

import android.util.Log;

final class UploadErrorTask implements Runnable {

    private UploadErrorListener listener;

    UploadErrorTask(UploadErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.manager.store != null) {
            // 将本次上传的数据状态改回等待上传(1)
            listener.manager.store.updateEventStatus(listener.events, 1);
        }
        if (listener.manager.debugMode) {
            Log.i(listener.manager.tag, "uploadEvents - upload failed. change to wait to upload.");
        }
    }
}
