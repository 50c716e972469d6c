/*
 * Keeps one ringer alive at a time for the ringing clock and turns ringing-page actions into
 * changes to the stored clock. Events arrive over EventBus on the main thread, registered in
 * onCreate and unregistered in onDestroy. Every path that starts ringing first calls stopRinging,
 * so an old player is always released before a new one is chosen. After a close, snooze or preview
 * close, showNextOrClose asks ClockManager for the next waiting clock and posts mode 1 for it, or
 * mode 3 to close the page.
 */
package com.lorvaria.alarmclock.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorvaria.alarmclock.bean.ClockAlarmMode;
import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.bean.ClockDateType;
import com.lorvaria.alarmclock.bean.ClockParamsInfo;
import com.lorvaria.alarmclock.bean.ClockStatus;
import com.lorvaria.alarmclock.countdown.media.CountdownController;
import com.lorvaria.alarmclock.countdown.media.CountdownManager;
import com.lorvaria.alarmclock.countdown.media.SoundPlayer;
import com.lorvaria.alarmclock.countdown.media.VibrationPlayer;
import com.lorvaria.alarmclock.event.AlarmModeEvent;
import com.lorvaria.alarmclock.helper.RingtoneUtils;
import com.lorvaria.alarmclock.noticepage.RingPageParams;
import com.lorvaria.alarmclock.scheduler.ClockManager;
import com.lorvaria.alarmclock.scheduler.SnoozeNotifier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Date;
import java.util.List;

/**
 * The alarm clock's background service. Each start sends message 0 to its ServiceHandler, which
 * refreshes the snooze notifications every second while any snooze is left. It plays the ringing
 * clock (AlarmModeEvent 1, 2 and the preview 4) and carries out the ringing page's actions
 * (RingPageParams): 1 close, 2 snooze, 3 close a preview, 4 mute, 5 end the mute.
 */
public class AlarmClockService extends Service {
    /**
     * Created in onCreate; onStartCommand and the snooze action both post to it, so it must exist
     * before any start.
     */
    private ServiceHandler handler;
    /** The player for the ringing clock's mode. */
    private CountdownController ringer;
    /**
     * The clock that play() reads its mission and ring time from. startRinging sets it, and a mute
     * keeps it, so play() can resume the same clock.
     */
    private ClockBaseInfo ringingClock;
    /**
     * True only while mode 4 has stopped the ringer. Mode 5 resumes only then, and stopRinging
     * clears the flag.
     */
    private boolean muted;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new ServiceHandler(this);
        EventBus.getDefault().register(this);
        // A clock that fired while the service was not up yet (the process was started for it).
        ClockBaseInfo pending = ClockManager.getInstance(getApplicationContext()).getFirstClock();
        if (pending != null) {
            startRinging(pending);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A tick already queued is replaced, so repeated starts keep a single 1 s loop.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
        // START_STICKY asks the system to recreate the service after it is killed, which brings
        // the snooze tick loop back.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlarmModeEvent event) {
        int mode = event.getMode();
        // Mode 3, which this service posts to close the page, is not acted on here.
        if (mode == 1 || mode == 2 || mode == 4) {
            startRinging(event.getClock());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RingPageParams event) {
        ClockBaseInfo clock = event.getClockInfo();
        ClockManager manager = ClockManager.getInstance(getApplicationContext());
        switch (event.getPageType()) {
            case 1:
                // Closed: a one-time clock is switched off, a repeating one waits for its next day.
                stopRinging();
                // The clock leaves the ringing list before getFirstClock is asked, so the next
                // clock shown is never the one just handled.
                manager.removeFromAlarmList(clock);
                if (clock.getDateType() == ClockDateType.OneTime) {
                    clock.setEffective(false);
                } else {
                    clock.setClockStatus(ClockStatus.WAIT_WAKEUP);
                    clock.setNextWakeup(null);
                }
                manager.updateClock(clock, true);
                showNextOrClose(manager, clock);
                break;
            case 2:
                // Snoozed: the notification counts the snooze time (seconds) down, one tick a second.
                stopRinging();
                manager.removeFromAlarmList(clock);
                clock.setClockStatus(ClockStatus.SNOOZE);
                // Snooze time is in seconds and is multiplied as a long; a snooze of 300 s sets
                // the next wakeup 300000 ms from now.
                clock.setNextWakeup(new Date(System.currentTimeMillis() + clock.getSnoozetime() * 1000L));
                manager.updateClock(clock, false);
                SnoozeNotifier.showSnoozeNotification(getApplicationContext(), clock.getSnoozetime(), clock.getId());
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
                showNextOrClose(manager, clock);
                break;
            case 3:
                // A preview closes without touching the clock.
                stopRinging();
                manager.removeFromAlarmList(clock);
                showNextOrClose(manager, clock);
                break;
            case 4:
                // Mute only stops playback and keeps the player, so mode 5 can start the same
                // ringer again.
                if (ringer != null) {
                    ringer.stopPlayback();
                    muted = true;
                }
                break;
            case 5:
                // Without a prior mute, mode 5 does nothing, so it cannot restart an alarm that
                // was already closed.
                if (muted) {
                    muted = false;
                    play();
                }
                break;
        }
    }

    /** Shows the clock still waiting in the ringing list, or closes the page when none is left. */
    private void showNextOrClose(ClockManager manager, ClockBaseInfo clock) {
        ClockBaseInfo next = manager.getFirstClock();
        if (next != null) {
            // Mode 1 comes back through the AlarmModeEvent listener above into startRinging, so
            // the next clock rings at once.
            EventBus.getDefault().post(new AlarmModeEvent(1, next));
        } else {
            // Mode 3 carries the clock just handled and tells the ringing page to close.
            EventBus.getDefault().post(new AlarmModeEvent(3, clock));
        }
    }

    /** Plays the clock as MissionPreviewActivity does: its ringtone, volume, fade-in and mode. */
    private void startRinging(ClockBaseInfo info) {
        stopRinging();
        ringingClock = info;
        List<ClockParamsInfo> params = info.getParamsinfos();
        String ringPath;
        if (params != null)
            ringPath = params.get(0).getRecordUrl();
        else
            ringPath = RingtoneUtils.getDefaultRingtoneUri(getApplicationContext()).toString();
        // The clock's volume becomes a fraction of the stream maximum, e.g. 10 of 15 gives about
        // 0.67; the float cast keeps the division from truncating to 0.
        float volume = (float) info.getMaxVolume() / RingtoneUtils.getMaxVolume(getApplicationContext());
        ClockAlarmMode mode = info.getMode();
        // Each mode picks a different singleton player. Only the two that play sound get the path,
        // volume and fade-in; vibration alone needs none of these.
        if (mode == ClockAlarmMode.OnlyRing) {
            SoundPlayer player = SoundPlayer.getInstance(getApplicationContext());
            player.setRingtonePath(ringPath);
            player.setVolume(volume);
            player.setFadeIn(info.isRingFadeIn());
            ringer = player;
        } else if (mode == ClockAlarmMode.OnlyVibrate) {
            ringer = VibrationPlayer.getInstance(getApplicationContext());
        } else if (mode == ClockAlarmMode.RingAndBibrate) {
            CountdownManager player = CountdownManager.getInstance(getApplicationContext());
            player.setRingtonePath(ringPath);
            player.setVolume(volume);
            player.setFadeIn(info.isRingFadeIn());
            ringer = player;
        }
        play();
    }

    private void play() {
        // The math mission rings until it is solved; the others for the clock's ring time (s).
        if (ringingClock.getUnlockedMode().equals("com.lorvaria.alarmclock.mission.mathproblems")) {
            ringer.startPlayback(-1L);
        } else {
            // Ring time in seconds becomes milliseconds, e.g. 60 s gives 60000.
            ringer.startPlayback(ringingClock.getRingtime() * 1000);
        }
    }

    private void stopRinging() {
        muted = false;
        if (ringer != null) {
            // release also gives the stream back the volume it had before the alarm.
            ringer.release();
            ringer = null;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        stopRinging();
        // Queued ticks are dropped so that the handler does not refresh notifications after the
        // service is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
