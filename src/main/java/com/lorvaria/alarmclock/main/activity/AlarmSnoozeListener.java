/*
 * Handles the two buttons of the fragment's alarm dialog for one alarm. Confirm broadcasts the
 * stop-snooze action for that alarm's id to ExecuteClockReceiver and closes the dialog; cancel
 * only closes it.
 */
package com.lorvaria.alarmclock.main.activity;

import android.content.Intent;

import com.lorvaria.alarmclock.dialog.MessageDialog;
import com.lorvaria.alarmclock.receiver.ExecuteClockReceiver;

final class AlarmSnoozeListener implements MessageDialog.MessageListener {
    /**
     * Index into fragment.alarmList; it must still point at the same alarm when confirm is
     * pressed.
     */
    private int clockIndex;
    private AlarmListFragment fragment;

    AlarmSnoozeListener(AlarmListFragment fragment, int clockIndex) {
        this.fragment = fragment;
        this.clockIndex = clockIndex;
    }


    @Override
    public final void onConfirm() {

        Intent intent = new Intent("com.lorvaria.alarmclock.main.AlarmClockService.action_stop_snooze_notification");
        // setClass makes the broadcast explicit, delivered only to ExecuteClockReceiver.
        intent.setClass(fragment.getContext(), ExecuteClockReceiver.class);
        intent.putExtra("clock_id", fragment.alarmList.get(clockIndex).getId());
        fragment.getActivity().sendBroadcast(intent);
        fragment.alarmDialog.cancel();
    }

    /**
     * 取消事件
     */
    @Override
    public final void onCancel() {
        fragment.alarmDialog.cancel();
    }
}
