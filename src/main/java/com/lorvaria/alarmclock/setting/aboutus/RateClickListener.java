/*
 * Attached to the rate item. It records the click under the about page label, then calls
 * DataHolder.DataHelper.openRateUs with the application context.
 */
package com.lorvaria.alarmclock.setting.aboutus;

import android.view.View;

import com.google.android.gms.common.data.DataHolder;

/**
 * 五星好评按钮
 *
 */
final class RateClickListener implements View.OnClickListener {

	private AboutUsActivity activity;

	/*package*/ RateClickListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		DataHolder.DataHelper.trackClick(activity.getApplicationContext(), "About Us Page", "Rate 5 star", null);
		DataHolder.DataHelper.openRateUs(activity.getApplicationContext());
	}

}
