/*
 * Installed on the later button. It calls DataHolder.DataHelper.openMarket with the application
 * context, then finishes the rate guide activity.
 */
package com.lorvaria.alarmclock.setting.guide;

import android.view.View;

import com.google.android.gms.common.data.DataHolder;

/**
 *
 * 评价稍后按钮点击事件
 *
 */
final class SkipClickListener implements View.OnClickListener {

	private RateGuideActivity activity;

	/*package*/ SkipClickListener(RateGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		DataHolder.DataHelper.openMarket(activity.getApplicationContext());
		activity.finish();
	}

}
