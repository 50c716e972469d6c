/*
 * Logs a "Click Continue More" event for the mission alarm page on click, and does nothing when
 * the fragment is no longer attached.
 */
package com.lorvaria.alarmclock.mission.activity;

import android.view.View;

import com.google.android.gms.common.data.DataHolder;

final class MissionContinueClickListener implements View.OnClickListener {

    private MissionFragment.MissionFragmentHandler holder;

    MissionContinueClickListener(MissionFragment.MissionFragmentHandler holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // getActivity returns null after the fragment detaches, so the check keeps trackClick from
        // being handed a null context.
        if (holder.fragment.getActivity() != null) {
            DataHolder.DataHelper.trackClick(holder.fragment.getActivity().getApplicationContext(), "Mission Alarm Page", "Click Continue More", null);
        }
    }
}
