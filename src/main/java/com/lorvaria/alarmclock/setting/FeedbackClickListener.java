/*
 * Ripple-click handler for the feedback button: it records the click, then calls
 * DataHolder.DataHelper.sendFeedbackEmail, both with the application context of the fragment's
 * activity.
 */
package com.lorvaria.alarmclock.setting;

import com.lorvaria.alarmclock.view.RippleView;
import com.google.android.gms.common.data.DataHolder;

final class FeedbackClickListener implements RippleView.OnRippleClickListener {

    private SettingsFragment fragment;

    FeedbackClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRippleClick(RippleView view) {
        DataHolder.DataHelper.trackClick(fragment.getActivity().getApplicationContext(), "Settings Page", "Feedback", null);
        DataHolder.DataHelper.sendFeedbackEmail(fragment.getActivity().getApplicationContext());
    }
}
