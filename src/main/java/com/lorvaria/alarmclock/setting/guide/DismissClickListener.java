/*
 * Finishes the rate guide activity on click; RateGuideActivity installs it on the skip button
 * through setSkipListener.
 */
package com.lorvaria.alarmclock.setting.guide;

import android.view.View;

/**
 *
 * 评价提交关闭按钮点击事件
 *
 */
final class DismissClickListener implements View.OnClickListener {

	private RateGuideActivity activity;

	/*package*/ DismissClickListener(RateGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
