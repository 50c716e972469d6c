/*
 * Runs when the server replied but its result status was not 1; like UploadErrorTask it sets the
 * batch back to status 1 and logs only in debug mode.
 */
package com.rentetec.common.statistics.engine;

import android.util.Log;

final class UploadFailTask implements Runnable {

    private UploadResponseListener listener;

    UploadFailTask(UploadResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.manager.store != null) {
            // 将本次上传的数据状态改回等待上传(1)
            listener.manager.store.updateEventStatus(listener.events, 1);
        }
        if (listener.manager.debugMode) {
            Log.i(listener.manager.tag, "uploadEvents - upload failed. response status != 1.");
        }
    }
}
