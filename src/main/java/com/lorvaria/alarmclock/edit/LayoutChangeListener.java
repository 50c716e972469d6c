/*
 * Sets up the slide-up panel shown the first time a new alarm's editor is laid out. It acts only
 * on a layout pass where isNewClock and firstShow are both set. It clears firstShow, hides or
 * shows a set of rows and pins margins. It then slides the panel up from below while the footer
 * fades in and the root view darkens. It also wires TouchBlockListener on the scroll view and
 * ScrollOpenListener on the pass-through layout, so a move gesture calls expandEditor.
 */
package com.lorvaria.alarmclock.edit;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lorvaria.alarmclock.edit.color.ColorEvaluator;
import com.lorvaria.alarmclock.edit.view.LinearLayoutViewMarginWrapper;
import com.lorvaria.alarmclock.edit.view.PassTouchLayout;
import com.lorvaria.alarmclock.edit.view.RelativeLayoutViewMarginWrapper;
import com.lorvaria.lockscreen.R;

final class LayoutChangeListener implements View.OnLayoutChangeListener {
	/**
	 * Package-visible so TouchBlockListener can read isNewClock through it.
	 */
	final EditClockActivity activity;
	/**
	 * The panel view that receives the background, the margins and the slide-in translation.
	 */
	private View layoutView;

	LayoutChangeListener(EditClockActivity activity, View v) {
		this.activity = activity;
		this.layoutView = v;
	}

	@Override
	public final void onLayoutChange(View view, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {
		int contentAreaHeight;
		int layoutHeight;
		int margin;
		int endContentAreaTop;
		int layoutMargin;
		// Any other layout change, including every one for an existing clock, leaves the views
		// untouched.
		if (this.activity.isNewClock && this.activity.firstShow) {

			EditClockActivity.clearFirstShow(this.activity);
			// In the calls below, visibility 8 is View.GONE, 4 is View.INVISIBLE and 0 is
			// View.VISIBLE.
			this.activity.actionBar.getActionView().setVisibility(8);
			this.activity.actionBar.setTransparentStyle(true);
			this.activity.actionBar.setBackgroundResource(R.drawable.ab_bg_transparent_blue_dark);
			// TouchBlockListener consumes scroll-view touches for as long as isNewClock is true.
			this.activity.views.getScrollView().setOnTouchListener(new TouchBlockListener(this));
			this.activity.views.getPickerContainer().setVisibility(4);

			View contentArea = this.activity.views.getContentArea();
			View footerRow = this.activity.views.getFooterRow();
			footerRow.setVisibility(0);
			this.activity.views.getDurationTextView().setVisibility(8);
			this.layoutView.setBackgroundResource(R.drawable.common_layout_bg);

			View durationLayout = this.activity.views.getDurationRow();
			contentAreaHeight = contentArea.getHeight();
			layoutHeight = this.layoutView.getHeight();
			margin = this.activity.getResources().getDimensionPixelSize(R.dimen.dimen_8dp);
			// Target offset: the panel's space left below the action bar and the fixed rows
			endContentAreaTop = ((layoutHeight
					- this.activity.getResources().getDimensionPixelSize(R.dimen.actionbar_size))
					- contentAreaHeight) - this.activity.views.getHourPicker().getHeight();
			int durationLayoutHeight = durationLayout.getHeight();
			// The final target also subtracts the duration row and the 8dp margin. Example: panel
			// 1600, action bar 168, content 600, picker 400, duration row 120 and margin 24 gives
			// 1600-168-600-400-120-24, so the panel stops 288 pixels below its laid-out top.
			endContentAreaTop = (endContentAreaTop - durationLayoutHeight) - margin;
			int widthPixels = this.activity.getResources().getDisplayMetrics().widthPixels;
			layoutMargin = this.activity.getResources()
					.getDimensionPixelSize(R.dimen.dimen_10dp);
			// A zero-length ofInt animation with equal start and end values sets that margin at
			// once, through the wrapper's named property.
			ObjectAnimator.ofInt(new LinearLayoutViewMarginWrapper(durationLayout),
					"layoutMargin", new int[] { 0, 0}).setDuration(0).start();
			ObjectAnimator.ofInt(new LinearLayoutViewMarginWrapper(contentArea),
					"layoutMarginBottom", new int[] { 0, 0}).setDuration(0).start();
			ObjectAnimator.ofInt(new RelativeLayoutViewMarginWrapper(this.layoutView),
					"layoutMargin", new int[] { layoutMargin, layoutMargin}).setDuration(0)
					.start();
			// A negative result occurs when the rows need more height than the panel has. It is
			// clamped, so the translation never goes above the panel's laid-out position.
			if (endContentAreaTop < 0) {
				endContentAreaTop = 0;
			}
			// Starting at layoutHeight puts the panel one full height below its position. It
			// slides up over 250 ms and slows as it lands.
			ObjectAnimator openAnim = ObjectAnimator.ofFloat(this.layoutView, "translationY",
					new float[] { (float) layoutHeight, (float) endContentAreaTop});
			openAnim.setInterpolator(new DecelerateInterpolator());
			openAnim.setDuration(250);
			openAnim.start();
			ObjectAnimator.ofInt(new RelativeLayoutViewMarginWrapper(footerRow), "layoutMarginLeft",
					new int[] { layoutMargin, layoutMargin}).setDuration(0).start();
			ObjectAnimator.ofInt(new RelativeLayoutViewMarginWrapper(footerRow),
					"layoutMarginRight", new int[] { layoutMargin, layoutMargin})
					.setDuration(0).start();
			// The footer fades in over the same 250 ms as the slide.
			ValueAnimator opaqueAnim = ObjectAnimator.ofFloat(footerRow, "alpha",
					new float[] { 0.0f, 1.0f});
			opaqueAnim.setDuration(250);
			opaqueAnim.start();
			PassTouchLayout touchLayout = this.activity.views.getPassTouchLayout();
			// From here a move gesture on this layout calls ScrollOpenListener, which expands the
			// editor.
			touchLayout.setIsTouchScroll(true);
			touchLayout.setTouchMoveListener(new ScrollOpenListener(this.activity));
			View rootView = this.activity.views.getRootView();
			// The root background goes from fully transparent to translucent black over 100 ms.
			// BackgroundColorListener applies each step.
			ValueAnimator colorAnim = ValueAnimator.ofObject(new ColorEvaluator(),
					new Object[] { Integer.valueOf(Color.parseColor("#00000000")),
							Integer.valueOf(Color.parseColor("#B2000000"))});
			colorAnim.setDuration(100);
			colorAnim.addUpdateListener(new BackgroundColorListener(rootView));
			colorAnim.start();
			// The snooze row is disabled while the quick panel shows. The bottom bar is shown, and
			// the preview text is hidden but keeps its space.
			this.activity.views.getSnoozeRow().setEnabled(false);
			this.activity.views.getBottomBar().setVisibility(0);
			this.activity.views.getPreviewText().setVisibility(4);
		}
	}
}
