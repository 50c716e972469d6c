/*
 * Volley success callback for one upload batch; an HTTP success still counts only when the body's
 * result.status is 1.
 */
package com.rentetec.common.statistics.engine;

import com.android.volley.Response;
import com.rentetec.common.statistics.data.EventBean;

import java.util.ArrayList;

import org.json.JSONObject;

import com.rentetec.common.statistics.thread.WorkThreadExecutor;

final class UploadResponseListener implements Response.Listener<JSONObject> {

    final StatisticsEngine manager;
    final ArrayList<EventBean> events;

    UploadResponseListener(StatisticsEngine manager, ArrayList<EventBean> events) {
        this.manager = manager;
        this.events = events;
    }

    @Override
    public final void onResponse(JSONObject response) {
        boolean isSuccess = false;
        // A null body, a missing result object or any other status goes to UploadFailTask.
        if (response != null) {
            JSONObject resultJson = response.optJSONObject("result");
            if (resultJson != null) {
                isSuccess = resultJson.optInt("status") == 1;
            }
        }

        if (isSuccess) {
            // Both outcomes run on the worker thread, in order with other statistics tasks.
            WorkThreadExecutor.post(new UploadSuccessTask(this));
        } else {
            WorkThreadExecutor.post(new UploadFailTask(this));
        }
    }
}
