/*
 * Handles four alarm broadcast actions. The execute and next-wake-up actions look up a clock by
 * id, add it once to the ClockManager's active alarm list, and post an AlarmModeEvent whose mode
 * depends on whether other alarms were already active; they then reschedule the next alarm. The
 * preview action adds the clock and posts mode 4 without rescheduling. Stop-snooze removes the
 * snooze notification and the pending wake-up, then switches off a one-time clock or resets a
 * repeating one. Settings-preview opens MissionPreviewActivity with a new ClockBaseInfo that
 * carries only the mission settings id and the current volume.
 */
package com.lorvaria.alarmclock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.bean.ClockDateType;
import com.lorvaria.alarmclock.bean.ClockStatus;
import com.lorvaria.alarmclock.config2.PreferenceKeys;
import com.lorvaria.alarmclock.event.AlarmModeEvent;
import com.lorvaria.alarmclock.helper.RingtoneUtils;
import com.lorvaria.alarmclock.mission.activity.MissionPreviewActivity;
import com.lorvaria.alarmclock.scheduler.ClockManager;
import com.lorvaria.alarmclock.scheduler.SnoozeNotifier;
import com.google.android.gms.common.data.DataHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * 执行闹钟的广播接收者
 *
 */
public class ExecuteClockReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each branch compares against the full action string, so an intent whose action matches
        // none of them does nothing.
        String action = intent.getAction();
        
        ClockManager clockManager = ClockManager.getInstance(context.getApplicationContext());
        if (action.equals("com.lorvaria.alarmclock.main.AlarmClockService.action_execute_clock") ||
        		action.equals("com.lorvaria.alarmclock.main.AlarmClockService.action_execute_next_wake_up")
        	) {
        	// With the -1 default and the > 0 check, a missing or non-positive id skips the
        	// lookup, but the reschedule below still runs.
        	int clockId = intent.getIntExtra("clock_id", -1);
        	if(clockId > 0) {
                ClockBaseInfo model = clockManager.getClockById(clockId);
                // The containsClock guard keeps a repeated broadcast from adding the same clock to
                // the alarm list twice.
                if(model != null && !clockManager.containsClock(model)) {
                    // The count is read before adding, so zero means this clock is the first
                    // active alarm. With none active the mode is 1; with one already active it is
                    // 2.
                    int count = clockManager.getAlarmCount();
                    clockManager.addToAlarmList(model);

                    if(count <= 0) {
                    	EventBus.getDefault().post(new AlarmModeEvent(1, model));
                    }else {
                    	EventBus.getDefault().post(new AlarmModeEvent(2, model));

                    }
                    // A snoozed clock is now ringing again, so its snooze notification is removed.
                    if(action.equals("com.lorvaria.alarmclock.main.AlarmClockService.action_execute_next_wake_up")) {
                    	SnoozeNotifier.cancelSnoozeNotification(context, clockId);
                    }
                }        		
        	}
            // This runs whether or not a clock was added, so the next alarm is scheduled even for
            // an unknown id.
            clockManager.scheduleNextAlarm(false);

        }else if(action.equals("com.lorvaria.alarmclock.main.AlarmClockService.action_execute_clock_preview")) {
        	int clockId = intent.getIntExtra("clock_id", -1);
        	if(clockId > 0) {
                ClockBaseInfo model = clockManager.getClockById(clockId);
                if(model != null && !clockManager.containsClock(model)) {
                	clockManager.addToAlarmList(model);
                	// Mode 4 is posted whatever the current alarm count, and this branch does not
                	// reschedule.
                	EventBus.getDefault().post(new AlarmModeEvent(4, model));
                }        		
        	}
        } else if(action.equals("com.lorvaria.alarmclock.main.AlarmClockService.action_stop_snooze_notification")) {
        	int clockId = intent.getIntExtra("clock_id", -1);
        	if(clockId > 0) {
                ClockBaseInfo model = clockManager.getClockById(clockId);
                if(model != null) {
                    // 将闹钟从通知栏删除并从队列删除
                    SnoozeNotifier.cancelSnoozeNotification(context, clockId);
                    // Both the notification and the queued wake-up are cancelled, so the snoozed
                    // alarm cannot fire again.
                    ClockManager.cancelNextWakeup(context, clockId);
                    // A one-time clock is only updated if it is still effective, which avoids a
                    // needless write. A repeating clock goes back to WAIT_WAKEUP with its next
                    // wake-up time cleared.
                    if(model.getDateType() == ClockDateType.OneTime) {
                    	if(model.isEffective()) {
                    		model.setEffective(false);
                    		clockManager.updateClock(model, true);
                    	}
                    }else {
                    	model.setClockStatus(ClockStatus.WAIT_WAKEUP);
                    	model.setNextWakeup(null);
                    	clockManager.updateClock(model, true);
                    }                    
                }        		
        	}
            // This tracking call runs even when the id was invalid or the clock was not found.
            DataHolder.DataHelper.trackPreview(context, "Alarm Ring Page", "Notification Stop Snooze", null);
        } else if (action.equals("com.lorvaria.alarmclock.main.AlarmClockService.action_execute_clock_setting_preview")) {
            String missionSettingsId = intent.getStringExtra(PreferenceKeys.missionSettingsIdKey);
            Intent intentPreview = new Intent(context, MissionPreviewActivity.class);
            // NEW_TASK is needed because the activity is started from a receiver context rather
            // than an activity.
            intentPreview.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentPreview.putExtra(PreferenceKeys.missionSettingsIdKey, missionSettingsId);
            Bundle bundle = new Bundle();
            // The bean is built fresh rather than loaded, and is filled only with the unlock mode
            // and maximum volume that the preview reads.
            ClockBaseInfo bean = new ClockBaseInfo();
            int maxVolume = RingtoneUtils.getVolume(context);
            bean.setUnlockedMode(missionSettingsId);
            bean.setMaxVolume(maxVolume);

            bundle.putSerializable("info", bean);
            intentPreview.putExtras(bundle);

            context.startActivity(intentPreview);
        }
    }
}
