/*
 * Close button handler for the main guide; finishes the activity without touching any preference.
 */
package com.lorvaria.alarmclock.guide;

import android.view.View;

final class GuideMainCloseListener implements View.OnClickListener {
    private GuideMainActivity mActivity;

    GuideMainCloseListener(GuideMainActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        mActivity.finish();
    }
}
