/*
 * Returns the editor to its full-page look when an animation ends. It sets a white action bar and
 * a translucent black root background, and fixes the margins of the root, list and bottom views.
 */
package com.lorvaria.alarmclock.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.lorvaria.alarmclock.edit.view.LinearLayoutViewMarginWrapper;
import com.lorvaria.alarmclock.edit.view.RelativeLayoutViewMarginWrapper;
import com.lorvaria.lockscreen.R;

final class RestoreLayoutListener extends AnimatorListenerAdapter {
	private EditClockActivity activity;
	private View bottomView;
	private View listView;
	private View rootView;

	RestoreLayoutListener(EditClockActivity activity, View rootView, View listView, View bottomPanel) {
		this.activity = activity;
		this.rootView = rootView;
		this.listView = listView;
		this.bottomView = bottomPanel;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		// -1 is the ARGB value 0xFFFFFFFF, which is opaque white.
		this.activity.actionBar.setBackgroundColor(-1);
		this.rootView.setBackgroundColor(this.activity.getResources().getColor(R.color.trans_black));
		// A duration-zero ofInt jumps straight to its end value, so the root margin ends at 0.
		ObjectAnimator.ofInt(new RelativeLayoutViewMarginWrapper(this.rootView), "layoutMargin",
				new int[] { 0, 0}).setDuration(0).start();
		// The list margin goes from 0 to 10dp with no duration, so it lands on 10dp at once. The
		// bottom view's bottom margin below works the same way.
		ObjectAnimator.ofInt(new LinearLayoutViewMarginWrapper(this.listView), "layoutMargin",
				new int[] { 0, this.activity.getResources().getDimensionPixelSize(R.dimen.dimen_10dp)}).setDuration(0)
				.start();
		ObjectAnimator.ofInt(new LinearLayoutViewMarginWrapper(this.bottomView),
				"layoutMarginBottom",
				new int[] { 0, this.activity.getResources().getDimensionPixelSize(R.dimen.dimen_10dp)}).setDuration(0)
				.start();
	}
}
