/*
 * Routes ripple clicks from the feature page: the timer button opens CountdownActivity and the
 * record button opens RecorderActivity, each after tracking a click under the "Feature Page"
 * category. Clicks on any other view id are ignored.
 */
package com.lorvaria.alarmclock.main.activity;

import android.content.Intent;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.countdown.CountdownActivity;
import com.lorvaria.alarmclock.record.activity.RecorderActivity;
import com.lorvaria.alarmclock.view.RippleView;
import com.google.android.gms.common.data.DataHolder;

final class FeatureClickListener implements RippleView.OnRippleClickListener {

    private FeatureFragment fragment;
    FeatureClickListener(FeatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRippleClick(RippleView v) {
        // Dispatches by view id, so one instance can serve both buttons.
        switch (v.getId()) {
            case R.id.feature_timer_btn:
                DataHolder.DataHelper.trackClick(fragment.getActivity().getApplicationContext(), "Feature Page", "Timer", null);
                Intent intent = new Intent(fragment.getActivity(), CountdownActivity.class);
                fragment.startActivity(intent);
                break;
            case R.id.feature_record_btn:
                DataHolder.DataHelper.trackClick(fragment.getActivity().getApplicationContext(), "Feature Page", "Record", null);
                // The intent variable is declared in the timer case; all cases share one scope, so
                // it is reassigned here rather than redeclared.
                intent = new Intent(fragment.getActivity(), RecorderActivity.class);
                fragment.startActivity(intent);
                break;
        }
    }
}
