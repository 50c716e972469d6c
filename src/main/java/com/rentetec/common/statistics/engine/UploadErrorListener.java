/*
 * Volley error callback for one upload batch; keeps the engine and the batch so the status
 * rollback can run later.
 */
package com.rentetec.common.statistics.engine;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rentetec.common.statistics.data.EventBean;

import java.util.ArrayList;

import com.rentetec.common.statistics.thread.WorkThreadExecutor;

final class UploadErrorListener implements Response.ErrorListener {

    final StatisticsEngine manager;
    final ArrayList<EventBean> events;

    UploadErrorListener(StatisticsEngine manager, ArrayList<EventBean> events) {
        this.manager = manager;
        this.events = events;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Moves the rollback onto the single worker thread rather than doing database work in the
        // Volley callback.
        WorkThreadExecutor.post(new UploadErrorTask(this));
    }
}
