package com.rentetec.common.statistics.engine;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Runnable posted to the work thread that commits the time of the last active trace, as a long,
 * into the shared statistics preferences file. It does nothing when the store has no context.
 */
final class LastActiveTraceTimeWriter implements Runnable {

    private StatisticsStore store;
    private long time;

    LastActiveTraceTimeWriter(StatisticsStore store, long time) {
        this.store = store;
        this.time = time;
    }

    @Override
    public final void run() {
        if (store.context == null)
            return;

        SharedPreferences sp = store.context.getSharedPreferences("com.rentetec.common.statistics.sharedpreferences_name",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("key_last_active_trace_time", time);
        editor.commit();
    }

}
