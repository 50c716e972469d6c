/*
 * Finishes the rate guide activity on click; RateGuideActivity installs it on the submit button
 * through setSubmitListener.
 */
package com.lorvaria.alarmclock.setting.guide;

import android.view.View;

/**
 *
 * 评价返回按钮的点击事件
 *
 */
final class BackClickListener implements View.OnClickListener {

	private RateGuideActivity activity;

	/*package*/ BackClickListener(RateGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
