/*
 * Charge button handler: turns on the lock-screen manager's charge screen, shows a short
 * confirmation toast with the activity as context, then finishes the activity.
 */
package com.lorvaria.alarmclock.guide;

import android.view.View;
import android.widget.Toast;

import com.lorvaria.lockscreen.core.LockScreenManager;

final class GuideLockerChargeListener implements View.OnClickListener {
    private GuideLockerActivity mActivity;

    GuideLockerChargeListener(GuideLockerActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        LockScreenManager.getInstance().setShowChargeScreen(true);
        Toast.makeText(mActivity, "SmartCharge is On!", Toast.LENGTH_SHORT).show();
        mActivity.finish();
    }
}
