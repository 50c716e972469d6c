/*
 * Installed on the rate button. It calls DataHolder.DataHelper.sendFeedbackEmail with the
 * application context, then finishes the rate guide activity.
 */
package com.lorvaria.alarmclock.setting.guide;

import android.view.View;

import com.google.android.gms.common.data.DataHolder;

/**
 *
 * 评价提交按钮点击事件
 *
 */
final class SubmitClickListener implements View.OnClickListener {

	private RateGuideActivity activity;

	/*package*/ SubmitClickListener(RateGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		DataHolder.DataHelper.sendFeedbackEmail(activity.getApplicationContext());
		activity.finish();
	}

}
