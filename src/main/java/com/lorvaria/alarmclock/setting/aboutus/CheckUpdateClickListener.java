/*
 * On click, records a click event, asks the shared UpdateChecker to check for an update, and shows
 * a LoadingDialog stored on the activity. onEventMainThread or onBackPressed later dismisses that
 * dialog.
 */
package com.lorvaria.alarmclock.setting.aboutus;

import android.view.View;

import com.lorvaria.alarmclock.setting.update.UpdateChecker;
import com.lorvaria.alarmclock.view.LoadingDialog;
import com.google.android.gms.common.data.DataHolder;

/**
 *
 * 检查更新按钮点击事件
 *
 */
final class CheckUpdateClickListener implements View.OnClickListener {

	private AboutUsActivity activity;

	/*package*/ CheckUpdateClickListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		DataHolder.DataHelper.trackClick(activity.getApplicationContext(), "About Us Page", "Check Update", null);
		final UpdateChecker updateChecker = UpdateChecker.getInstance(activity.getApplicationContext());
		updateChecker.checkUpdate();
		// Stored in the activity field so the activity can dismiss it when the result arrives.
		activity.loadingDialog = new LoadingDialog(activity);
		activity.loadingDialog.show();
	}

}
