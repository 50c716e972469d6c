/*
 * Ripple-click handler for the ringtone button: it opens RingtoneActivity with the current
 * ringtone's URL, duration and name as extras.
 */
package com.lorvaria.alarmclock.setting;

import android.content.Intent;

import com.lorvaria.alarmclock.Ringtones.RingtoneActivity;
import com.lorvaria.alarmclock.view.RippleView;
import com.google.android.gms.common.data.DataHolder;

final class RingtoneClickListener implements RippleView.OnRippleClickListener {

    private SettingsFragment fragment;

    RingtoneClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRippleClick(RippleView view) {
        // With no loaded settings there is nothing to pass, so the click is ignored.
        if(fragment.alarmData == null) {
            return;
        }
        DataHolder.DataHelper.trackClick(fragment.getActivity().getApplicationContext(), "Settings Page", "Timer Ringtones", "Local Ring Page");
        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), RingtoneActivity.class);
        // The note field holds the ringtone URL; SettingsFragment writes an AlarmEvent's
        // getRingtoneUrl back into it with setNote.
        intent.putExtra("alarm_media_url", fragment.alarmData.getNote());
        intent.putExtra("alarm_media_time", fragment.alarmData.getDuration());
        intent.putExtra("alarm_media_name", fragment.alarmData.getRingtone());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }
}
