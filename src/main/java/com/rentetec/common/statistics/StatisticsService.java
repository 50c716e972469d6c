package com.rentetec.common.statistics;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.rentetec.common.statistics.engine.StatisticsEngine;

/**
 * Start-only service that owns one StatisticsEngine and hands every start intent to it. While the
 * service lives it also keeps an ActiveTraceReceiver registered for the active-trace action.
 * onCreate builds both before any onStartCommand runs, and onDestroy unregisters the receiver.
 */
public class StatisticsService extends Service {

    StatisticsEngine engine;
    private BroadcastReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients talk to the service only through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // active statistics report
        receiver = new ActiveTraceReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.rentetec.common.statistics.consts.ACTION_ACTIVE_TRACE");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; it is unregistered on the
        // same application context in onDestroy.
        getApplicationContext().registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);

        engine = new StatisticsEngine(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The guard only matters after onDestroy has cleared engine.
        if (engine != null)
            engine.handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null)
            getApplicationContext().unregisterReceiver(receiver);
        if (engine != null)
            engine = null;
    }
}
