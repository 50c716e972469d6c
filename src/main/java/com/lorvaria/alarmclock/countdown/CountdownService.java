/*
 * Runs the countdown in the background: a main-thread Handler repeatedly runs CountdownTickTask,
 * which decrements the hour, minute and second fields kept here and posts them to
 * CountdownActivity over EventBus. onStartCommand maps action strings from the activity to
 * starting, pausing, resuming, restarting or stopping that loop, and to tracking whether the
 * activity is visible. While the activity is hidden and the loop is ticking, each tick refreshes a
 * notification with the remaining time.
 */
package com.lorvaria.alarmclock.countdown;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.countdown.view.CountdownNotification;

public class CountdownService extends Service {

    /**
     * Package-visible so CountdownTickTask can read and change them; timeValues keeps the started
     * {hours, minutes, seconds} array as the total for progress.
     */
    int seconds, minutes, hours;
    int[] timeValues;
    /**
     * Each tick sets isTicking and a pause clears it; a host destroy intent sets hostDestroyed,
     * which makes each tick post a VolumeConfig and stays set until another such intent.
     */
    boolean isTicking, hostDestroyed;
    Handler handler;
    private Runnable tickTask;
    private boolean hostVisible = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built on the thread running onCreate, which for a service is the main thread, so ticks
        // run there.
        handler = new Handler();
        tickTask = new CountdownTickTask(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // A null intent does nothing, and START_NOT_STICKY means the system does not recreate
            // the service after killing it.
            return START_NOT_STICKY;
        }
        String action = intent.getAction();
        switch (action) {
            case "start":
                timeValues = intent.getIntArrayExtra("time data");
                if (timeValues == null) {
                    break;
                }
                loadTimeValues();
                // Each case that posts the tick removes any pending one first, so only one tick
                // chain runs.
                handler.removeCallbacks(tickTask);
                handler.post(tickTask);
                break;
            case "pause":
                handler.removeCallbacks(tickTask);
                isTicking = false;
                break;
            case "resume":
                handler.removeCallbacks(tickTask);
                handler.post(tickTask);
                break;
            case "stop":
                handler.removeCallbacks(tickTask);
                stopSelf();
                break;
            case "restart":
                handler.removeCallbacks(tickTask);
                loadTimeValues();
                handler.post(tickTask);
                break;
            case "host destroy":
                hostDestroyed = intent.getBooleanExtra("host destroy", false);
                hostVisible = false;
                showCountdownNotification();
                break;
            case "host resume":
                hostVisible = true;
                CountdownNotification.cancelAll(getApplicationContext());
                break;
        }
        return START_NOT_STICKY;
    }

    // time array order is {hours, minutes, seconds}
    private void loadTimeValues() {
        if (timeValues != null) {
            hours = timeValues[0];
            minutes = timeValues[1];
            seconds = timeValues[2];
        }
    }

    /**
     * The tick calls this before decrementing, so it shows the value about to tick. It returns
     * early while the activity is visible, before the first tick, after a pause, or once seconds
     * is negative; values below 10 are zero-padded, so 0:05:09 shows 00, 05, 09.
     */
    final void showCountdownNotification() {
        if (seconds < 0 || hostVisible || !isTicking) {
            return;
        }
        String content = getString(R.string.countdown_notification_text,
                hours < 10 ? "0" + String.valueOf(hours) : String.valueOf(hours),
                minutes < 10 ? "0" + String.valueOf(minutes) : String.valueOf(minutes),
                seconds < 10 ? "0" + String.valueOf(seconds) : String.valueOf(seconds));
        if ((hours >= 0 || seconds >= 0 || minutes >= 0)) {
            CountdownNotification.notify(getApplicationContext(), content);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler = null;
        tickTask = null;
    }
}
