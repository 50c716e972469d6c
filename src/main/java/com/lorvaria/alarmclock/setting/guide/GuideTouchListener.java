/*
 * When a touch on the stars lifts, a rating of 5 shows the hint and fades out the feedback view.
 * Lower ratings show the feedback view and fade out the hint. Both paths hide the overlay.
 */
package com.lorvaria.alarmclock.setting.guide;

import android.view.MotionEvent;
import android.view.View;

final class GuideTouchListener implements View.OnTouchListener {

	private RateGuideActivity activity;

	/*package*/ GuideTouchListener(RateGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// getRating yields 1 to 5, so only a full 5 takes this branch.
			if (activity.views.getRatingLayout().getRating() > 4) {
				activity.views.showHint();
				activity.views.hideOverlay();
				activity.views.fadeOutFeedback();
			} else {
				activity.views.showFeedbackView();
				activity.views.hideOverlay();
				activity.views.animateHint();
			}
			break;

		default:
			break;
		}
		// 这里返回false，而不是true
		// 因为需要传递给View来使用事件
		return false;
	}

}
