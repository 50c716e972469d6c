/*
 * Runs one second of the countdown on the service's handler and re-posts itself after 1000 ms.
 * Each run marks the service ticking, refreshes the notification and decrements seconds, borrowing
 * from minutes and hours as needed, and posts TextHolder, LabelHolder and NameHolder text for the
 * activity's tickers. At zero it posts CountdownStub and hands off to TimeUpTask instead of
 * rescheduling.
 */
package com.lorvaria.alarmclock.countdown;

import android.os.Handler;

import com.lorvaria.alarmclock.countdown.model.CountdownStub;
import com.lorvaria.alarmclock.countdown.model.LabelHolder;
import com.lorvaria.alarmclock.countdown.model.NameHolder;
import com.lorvaria.alarmclock.countdown.model.TextHolder;
import com.lorvaria.alarmclock.countdown.model.VolumeConfig;

import org.greenrobot.eventbus.EventBus;

final class CountdownTickTask implements Runnable {
    private CountdownService service;

    CountdownTickTask(CountdownService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.isTicking = true;
        try {
            service.showCountdownNotification();
            service.seconds--;
            String value = null;
            if (service.seconds < 0) {
                // Reached when seconds were already 0 at 0:00. TimeUpTask runs 500 ms later on a
                // new main-looper Handler, separate from the service's handler.
                if (service.hours == 0 && service.minutes == 0) {
                    EventBus.getDefault().post(new CountdownStub());
                    (new Handler(service.getMainLooper())).postDelayed(new TimeUpTask(service), 500);

                    return;
                }

                // Borrowing example: 1:00:00 ends as seconds 59 and, through tickMinutes, minutes
                // 59 and hours 0.
                tickMinutes(service);
                service.seconds = 59;
                value = String.valueOf(service.seconds);
            } else if (service.seconds < 10) {
                value = "0" + String.valueOf(service.seconds);
            } else {
                value = String.valueOf(service.seconds);
            }
            EventBus.getDefault().post(new TextHolder(value));

            if (service.hostDestroyed) {
                // Progress is the remaining share of the started total: 90 of 120 seconds left
                // gives 0.75. The array is sent as {seconds, minutes, hours}.
                float totalSeconds = service.timeValues[0] * 60 * 60 + service.timeValues[1] * 60 +
                        service.timeValues[2];
                float progress = (service.seconds + (service.minutes * 60 +
                        service.hours * 60 * 60)) / totalSeconds;
                int[] currentTime = new int[]{service.seconds, service.minutes, service.hours};
                EventBus.getDefault().post(new VolumeConfig(progress, currentTime));
            }
            // The reschedule is inside the try, so any exception is printed and ends the loop.
            service.handler.postDelayed(this, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decrements minutes. On underflow it takes an hour and posts the new hours before the
     * minutes, so the activity sees the hours change before minutes become 59. Minutes below 10
     * are zero-padded.
     */
    private static void tickMinutes(CountdownService service) {
        service.minutes--;
        String text;
        if (service.minutes < 0) {
            if (service.hours == 0) {
                return;
            }

            --service.hours;
            text = service.hours < 10 ? "0" + String.valueOf(service.hours) : String.valueOf(service.hours);
            EventBus.getDefault().post(new NameHolder(text));
            service.minutes = 59;
            text = String.valueOf(service.minutes);
        } else if (service.minutes < 10) {
            text = String.valueOf("0" + String.valueOf(service.minutes));
        } else {
            text = String.valueOf(service.minutes);
        }

        EventBus.getDefault().post(new LabelHolder(text));
    }
}
