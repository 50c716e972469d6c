/*
 * At the start of an animation, makes the image visible, resets the text view's horizontal offset,
 * and shows the picker container that LayoutChangeListener hides for the first-show panel. Acting
 * in onAnimationStart puts these views in place before the first frame.
 */
package com.lorvaria.alarmclock.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class ShowViewsAnimationListener extends AnimatorListenerAdapter {
	private EditClockActivity activity;
	private ImageView imageView;
	private TextView textView;

	ShowViewsAnimationListener(EditClockActivity activity, ImageView imageView,
			TextView textView) {
		this.activity = activity;
		this.imageView = imageView;
		this.textView = textView;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		this.imageView.setVisibility(0);
		this.textView.setTranslationX(0.0f);
		this.activity.views.getPickerContainer().setVisibility(0);
	}
}
