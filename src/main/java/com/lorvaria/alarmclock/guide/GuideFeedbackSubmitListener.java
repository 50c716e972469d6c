/*
 * Submit handler for the feedback screen: it records the opt-out preference, asks the helper to
 * send a feedback email, then closes the screen.
 */
package com.lorvaria.alarmclock.guide;

import android.view.View;

import com.google.android.gms.common.data.DataHolder;
import com.lorvaria.alarmclock.helper.AlarmPreferences;

final class GuideFeedbackSubmitListener implements View.OnClickListener {
    private GuideFeedbackActivity mActivity;

    GuideFeedbackSubmitListener(GuideFeedbackActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // This opt-out flag makes GuideManager.showGuide return early from now on.
        AlarmPreferences.setNotShowDialogAnymore(mActivity.getApplicationContext());
        DataHolder.DataHelper.sendFeedbackEmail(mActivity.getApplicationContext());

        mActivity.finish();
    }
}
