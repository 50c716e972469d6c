/*
 * Flips an alarm's enabled state when its switch is toggled and saves the change through
 * ClockManager. When the alarm has just been turned on, it requests the alarm permission if that
 * permission is missing.
 */
package com.lorvaria.alarmclock.main.activity;

import android.content.Context;

import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.guide.GuideManager;
import com.lorvaria.alarmclock.helper.AlarmPermissionUtil;
import com.lorvaria.alarmclock.main.view.BaseAlarmAdapter;

final class AlarmToggleListener implements BaseAlarmAdapter.OnSwitchListener {
    private AlarmListFragment fragment;

    AlarmToggleListener(AlarmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSwitched(int position) {
        // Any toggle marks the guide as seen.
        GuideManager.getInstance(fragment.getActivity()).markGuideShown();
        // The next-alarm list is refreshed before the flag below is flipped.
        fragment.tabAdapter.refreshNextAlarm();
        ClockBaseInfo base = fragment.alarmList.get(position);
        base.setEffective(!base.isEffective());
        fragment.alarmStore.updateClock(base, false);
        // The permission is checked only when enabling; disabling needs none.
        if (base.isEffective()) {
            Context context = fragment.getContext();
            if (!AlarmPermissionUtil.hasPermission(context)) {
                AlarmPermissionUtil.requestPermission(context);
            }
        }
    }
}
