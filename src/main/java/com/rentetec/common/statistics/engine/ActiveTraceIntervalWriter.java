package com.rentetec.common.statistics.engine;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Runnable posted to the work thread that writes the active-trace interval in milliseconds into
 * the shared statistics preferences file. It uses commit, so the value is on disk when run
 * returns, and it does nothing when the store has no context.
 */
final class ActiveTraceIntervalWriter implements Runnable {

    private StatisticsStore store;
    private long interval;

    ActiveTraceIntervalWriter(StatisticsStore store, long interval) {
        this.store = store;
        this.interval = interval;
    }

    @Override
    public final void run() {
        if (store.context == null)
            return;

        SharedPreferences sp = store.context.getSharedPreferences("com.rentetec.common.statistics.sharedpreferences_name",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("key_active_trace_interval_time", interval);
        editor.commit();
    }

}
