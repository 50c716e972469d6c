/*
 * Inflates the feature page and attaches one shared FeatureClickListener to its timer and record
 * buttons, which then opens the matching screen.
 */
package com.lorvaria.alarmclock.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.view.RippleView;

public final class FeatureFragment extends Fragment {

    private View rootView;
    /**
     * Built with this fragment so the listener can start activities and reach the activity
     * context.
     */
    private RippleView.OnRippleClickListener rippleListener = new FeatureClickListener(this);

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent; the fragment manager attaches the returned view.
        rootView = inflater.inflate(R.layout.clock_feature_fragment, null);

        // The cast requires these ids to be RippleViews in the layout; a missing id makes the next
        // call throw.
        RippleView rippleView = (RippleView) rootView.findViewById(R.id.feature_timer_btn);
        rippleView.setOnRippleClickListener(rippleListener);
        rippleView = (RippleView) rootView.findViewById(R.id.feature_record_btn);
        rippleView.setOnRippleClickListener(rippleListener);

        return rootView;
    }
}
