/*
 * Close button handler for the lock-screen guide; it finishes the activity and changes no setting.
 */
package com.lorvaria.alarmclock.guide;

import android.view.View;

final class GuideLockerCloseListener implements View.OnClickListener{

    private GuideLockerActivity mActivity;

    GuideLockerCloseListener(GuideLockerActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        mActivity.finish();
    }
}
