/*
 * Handles messages with what 120 posted by AboutUsActivity.onEventMainThread. A bean that failed
 * to load shows an error toast, a newer version shows the activity's UpdateDialog, and otherwise a
 * latest-version toast appears. All other message codes are ignored.
 */
package com.lorvaria.alarmclock.setting.aboutus;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorvaria.alarmclock.net.CacheEntry;
import com.lorvaria.alarmclock.setting.update.UpdateBean;
import com.lorvaria.alarmclock.setting.update.UpdateDialog;
import com.google.android.gms.common.data.DataHolder;

/**
 *
 * 升级提示
 *
 */
final class UpdateHandler extends Handler {

	private AboutUsActivity activity;

	/*package*/ UpdateHandler(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 120:
			// Skips the message once onDestroy has set views to null, so no dialog is built for a
			// destroyed activity.
			if (activity.views != null && msg.obj != null && (msg.obj instanceof UpdateBean)) {
				final UpdateBean updateBean = (UpdateBean) msg.obj;
				if (updateBean != null) {
					if (!updateBean.isLoadedSuccess()) {
						CacheEntry.showErrorToast(activity.getApplicationContext(), msg.obj);
						return;
					}
					Context context = activity.getApplicationContext();
					// Compares the bean's version with the installed version code: a bean version
					// of 12 against an installed 11 shows the dialog, while 11 against 11 shows
					// the toast.
					if (updateBean != null && updateBean.getVersion() > DataHolder.DataHelper.getVersionCode(context, context.getPackageName())) {
						// The dialog is created once and reused, and show is skipped while it is
						// visible, so a repeated check only refreshes its text.
						if (activity.updateDialog == null) {
							activity.updateDialog = new UpdateDialog(activity);
						}
						activity.updateDialog.setTitleAndContent(updateBean.getChangelog(), updateBean.getVersionname());
						if (!activity.updateDialog.isShowing()) {
							activity.updateDialog.show();
						}
					} else {
						Toast.makeText(activity.getApplicationContext(), "You have installed the latest version!", Toast.LENGTH_SHORT).show();
					}
					break;
				}
			}
			break;

		default:
			break;
		}
	}

}
