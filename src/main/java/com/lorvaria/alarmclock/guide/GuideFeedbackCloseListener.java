/*
 * Close button handler for the feedback screen: it only finishes the activity it was given and
 * records nothing.
 */
package com.lorvaria.alarmclock.guide;

import android.view.View;

final class GuideFeedbackCloseListener implements View.OnClickListener {
    private GuideFeedbackActivity mActivity;

    GuideFeedbackCloseListener(GuideFeedbackActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        mActivity.finish();
    }
}
