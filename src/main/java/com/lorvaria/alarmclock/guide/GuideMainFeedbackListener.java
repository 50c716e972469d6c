/*
 * Feedback button handler for the main guide: starts GuideFeedbackActivity and finishes the
 * current screen, so the feedback page replaces it.
 */
package com.lorvaria.alarmclock.guide;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class GuideMainFeedbackListener implements View.OnClickListener {
    private GuideMainActivity mActivity;

    GuideMainFeedbackListener(GuideMainActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        Context context = mActivity.getApplicationContext();

        Intent resultIntent = new Intent(context, GuideFeedbackActivity.class);
        // NEW_TASK is required because the activity is started from the application context, which
        // has no task of its own.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(resultIntent);

        mActivity.finish();
    }
}
