/*
 * Holds the views of the about screen. inflate creates the layout without a parent and caches the
 * action bar, the three item rows and the version label, which the getters hand to
 * AboutUsActivity. Every getter returns null before inflate and again after release.
 */
package com.lorvaria.alarmclock.setting.aboutus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvaria.alarmclock.view.CommonActionBar;
import com.lorvaria.lockscreen.R;

/**
 *
 * 关于我们View
 *
 */
public final class AboutUsViews {

	private ViewGroup rootView;

	private CommonActionBar actionBar;
	private AboutItemView checkUpdateItem;
	private AboutItemView adChoiceItem;
	private AboutItemView rateUsItem;
	private TextView versionText;

	public AboutUsViews() {

	}

	/**
	 * Must be called before any getter. Because there is no parent, the returned root is not
	 * attached, and the caller must pass it to setContentView.
	 */
	public final View inflate(LayoutInflater inflater) {
		rootView = (ViewGroup) inflater.inflate(2130968603, null);

		actionBar = (CommonActionBar) rootView.findViewById(R.id.actionBar);
		checkUpdateItem = (AboutItemView) rootView.findViewById(R.id.check_update_item);
		adChoiceItem = (AboutItemView) rootView.findViewById(R.id.ad_choice_item);
		rateUsItem = (AboutItemView) rootView.findViewById(R.id.rate_us_item);
		versionText = (TextView) rootView.findViewById(R.id.version_text);

		return rootView;
	}

	public final CommonActionBar getActionBar() {
		return actionBar;
	}

	public final AboutItemView getCheckUpdateItem() {
		return checkUpdateItem;
	}

	public final AboutItemView getAdChoiceItem() {
		return adChoiceItem;
	}

	public final AboutItemView getRateUsItem() {
		return rateUsItem;
	}

	public final TextView getVersionText() {
		return versionText;
	}

	/**
	 * Drops the cached child references so the getters return null afterwards; rootView itself is
	 * kept.
	 */
	public final void release() {
		if (checkUpdateItem != null) {
			checkUpdateItem = null;
		}
		if (adChoiceItem != null) {
			adChoiceItem = null;
		}
		if (rateUsItem != null) {
			rateUsItem = null;
		}
		if (actionBar != null) {
			actionBar = null;
		}
		if (versionText != null) {
			versionText = null;
		}
	}

}
