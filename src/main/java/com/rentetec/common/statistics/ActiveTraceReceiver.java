/*
 * Turns the matching alarm broadcast into a call on the owning StatisticsService's engine, which
 * does the actual reporting.
 */
package com.rentetec.common.statistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by StatisticsService for the ACTION_ACTIVE_TRACE broadcast that the engine's alarm
 * sends; each one asks the service's engine for the next active trace report.
 */
final class ActiveTraceReceiver extends BroadcastReceiver {

    private StatisticsService service;

    ActiveTraceReceiver(StatisticsService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent, any other action, or a moment when service.engine is null all make the
        // broadcast do nothing, so no report is requested.
        if (intent != null && "com.rentetec.common.statistics.consts.ACTION_ACTIVE_TRACE".equals(intent.getAction())
                && service.engine != null) {
            service.engine.reportActiveTrace();
        }
    }
}
