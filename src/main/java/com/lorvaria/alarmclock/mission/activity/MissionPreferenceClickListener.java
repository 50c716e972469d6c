/*
 * Saves the clicked view's tag as the preferred mission, logs a click event when the tag is the
 * default or math mission id, then asks the fragment to reload its mission list.
 */
package com.lorvaria.alarmclock.mission.activity;

import android.view.View;

import com.lorvaria.alarmclock.helper.AlarmPreferences;
import com.google.android.gms.common.data.DataHolder;

final class MissionPreferenceClickListener implements View.OnClickListener {

    private MissionFragment.MissionFragmentHandler holder;

    MissionPreferenceClickListener(MissionFragment.MissionFragmentHandler holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The tag must be a String; any other tag type throws ClassCastException here.
        String tag = (String) v.getTag();
        AlarmPreferences.setPreferMission(holder.fragment.getActivity().getApplicationContext(), tag);
        // Only these two ids are tracked; any other tag is still saved and the list is still
        // refreshed.
        if ("com.lorvaria.alarmclock.mission.default".equals(tag) && holder.fragment.getActivity() != null) {
            DataHolder.DataHelper.trackClick(holder.fragment.getActivity().getApplicationContext(), "Mission Alarm Page", "Prefer Default", null);
        } else if ("com.lorvaria.alarmclock.mission.mathproblems".equals(tag) && holder.fragment.getActivity() != null) {
            DataHolder.DataHelper.trackClick(holder.fragment.getActivity().getApplicationContext(), "Mission Alarm Page", "Prefer Math", null);
        }
        // Runs after the preference is written, so the reloaded list can read the new preferred
        // mission.
        holder.fragment.refreshMissionList();
    }
}
