/*
 * Writes each animated Float value into the slide's scale field and then calls postInvalidate so
 * the slide is drawn with the new value.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage.view;

import android.animation.ValueAnimator;

final class SlideFractionUpdater implements ValueAnimator.AnimatorUpdateListener {
    private NoticePageSlide slide;

    SlideFractionUpdater(NoticePageSlide axis) {
        this.slide = axis;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast only works for float animators; another value type throws ClassCastException.
        slide.scale = (Float) animation.getAnimatedValue();
        slide.postInvalidate();
    }
}
