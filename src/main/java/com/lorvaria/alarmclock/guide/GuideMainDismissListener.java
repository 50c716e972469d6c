/*
 * Handler for the main guide's second button: calls DataHelper.openRateUs with the application
 * context, then finishes the guide screen.
 */
package com.lorvaria.alarmclock.guide;

import android.view.View;

import com.google.android.gms.common.data.DataHolder;

final class GuideMainDismissListener implements View.OnClickListener {
    private GuideMainActivity mActivity;

    GuideMainDismissListener(GuideMainActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        DataHolder.DataHelper.openRateUs(mActivity.getApplicationContext());

        mActivity.finish();
    }
}
