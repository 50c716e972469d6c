/*
 * Ripple-click handler for the About Us button: it records the click with
 * DataHolder.DataHelper.trackClick, then opens AboutUsActivity.
 */
package com.lorvaria.alarmclock.setting;

import android.content.Context;
import android.content.Intent;

import com.lorvaria.alarmclock.setting.aboutus.AboutUsActivity;
import com.lorvaria.alarmclock.view.RippleView;
import com.google.android.gms.common.data.DataHolder;

final class AboutUsClickListener implements RippleView.OnRippleClickListener {
    private SettingsFragment fragment;

    AboutUsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRippleClick(RippleView view) {
        // getActivity() must be non-null here, so the fragment has to be attached when the click
        // arrives.
        DataHolder.DataHelper.trackClick(fragment.getActivity().getApplicationContext(), "Settings Page", "About Us", "About Us Page");
        Context context = fragment.getActivity().getApplicationContext();
        Intent i = new Intent(context, AboutUsActivity.class);
        // Starting an activity from the application context, which has no task, needs
        // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
