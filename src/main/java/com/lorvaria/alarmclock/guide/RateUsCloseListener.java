package com.lorvaria.alarmclock.guide;

import android.view.View;

final class RateUsCloseListener implements View.OnClickListener {
    private RateUsActivity mActivity;

    RateUsCloseListener(RateUsActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Closes without touching preferences.
        mActivity.finish();
    }
}
