package com.lorvaria.alarmclock.guide;

import android.view.View;

import com.google.android.gms.common.data.DataHolder;
import com.lorvaria.alarmclock.helper.AlarmPreferences;

final class RateUsSubmitListener implements View.OnClickListener {
    private RateUsActivity mActivity;

    RateUsSubmitListener(RateUsActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Set first, so the guide dialogs stay suppressed after this rating screen.
        AlarmPreferences.setNotShowDialogAnymore(mActivity.getApplicationContext());
        DataHolder.DataHelper.openMarket(mActivity.getApplicationContext());

        mActivity.finish();
    }
}
