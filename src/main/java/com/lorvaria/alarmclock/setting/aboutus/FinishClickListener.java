/*
 * Closes the about screen when the action bar back button is clicked, by finishing the activity it
 * was given.
 */
package com.lorvaria.alarmclock.setting.aboutus;

import android.view.View;

/**
 *
 * 关闭按钮点击事件
 *
 */
final class FinishClickListener implements View.OnClickListener {

	private AboutUsActivity activity;

	/*package*/ FinishClickListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
