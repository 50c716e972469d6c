/*
 * Moves the slide horizontally by writing each animated Integer into slideX, then posts an
 * invalidate so the next draw uses it.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage.view;

import android.animation.ValueAnimator;

final class SlideIntUpdater implements ValueAnimator.AnimatorUpdateListener {
    private NoticePageSlide slide;

    SlideIntUpdater(NoticePageSlide axis) {
        this.slide = axis;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires an animator built with int values; float values would throw
        // ClassCastException.
        slide.slideX = (Integer) animation.getAnimatedValue();
        slide.postInvalidate();
    }
}
