// Stand-in for the PingStart SDK background service that ServiceScheduler starts every period; the stand-in
// has no work to do, so it stops at once.
package com.dorlelor.adsdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class OptimizeService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
