package com.lorvaria.alarmclock.setting.update;

import android.content.Context;

import com.android.volley.VolleyError;

/**
 * Starts an update check. The result arrives as an UpdateBean on the EventBus, posted by
 * UpdateResponseListener or UpdateErrorListener.
 */
public final class UpdateChecker {
    private static UpdateChecker instance;

    private Context context;

    private UpdateChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UpdateChecker getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateChecker(context);
        }
        return instance;
    }

    public final void checkUpdate() {
        final UpdateErrorListener errorListener = new UpdateErrorListener();
        try {
            new UpdateRequest(context).requestUpdate(new UpdateResponseListener(), errorListener);
        } catch (Exception e) {
            // A request that cannot be built is reported like a failed load.
            errorListener.onErrorResponse(new VolleyError(e));
        }
    }
}
