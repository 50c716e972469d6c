package com.lorvaria.alarmclock.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The alarm clock's background service. Each start sends message 0 to its ServiceHandler, which
 * refreshes the snooze notifications every second while any snooze is left.
 */
public class AlarmClockService extends Service {
    private ServiceHandler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new ServiceHandler(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A tick already queued is replaced, so repeated starts keep a single 1 s loop.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
