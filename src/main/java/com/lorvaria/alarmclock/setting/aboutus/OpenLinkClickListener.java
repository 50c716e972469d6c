/*
 * Opens a link read from one of the activity's string resources, using whatever app handles
 * ACTION_VIEW for that URI. It is attached to the ad choice item.
 */
package com.lorvaria.alarmclock.setting.aboutus;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 打开广告点击事件行为说明链接
 *
 */
final class OpenLinkClickListener implements View.OnClickListener {

	private AboutUsActivity activity;

	/*package*/ OpenLinkClickListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Uri uri = Uri.parse(activity.getString(2131230853));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}

}
