package com.rentetec.common.statistics.engine;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Runnable posted to the work thread that saves the active-trace phead as its JSON string in the
 * shared statistics preferences with commit. It skips the write when the context or phead is null,
 * so a null phead leaves any earlier saved value in place.
 */
final class ActiveTracePheadWriter implements Runnable {

    private StatisticsStore store;
    private JSONObject phead;

    ActiveTracePheadWriter(StatisticsStore store, JSONObject phead) {
        this.store = store;
        this.phead = phead;
    }

    @Override
    public final void run() {
        if (store.context == null || phead == null)
            return;

        SharedPreferences sp = store.context.getSharedPreferences("com.rentetec.common.statistics.sharedpreferences_name",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("key_active_trace_phead", phead.toString());
        editor.commit();
    }

}
