/*
 * Copies each animated Float value into the slide's scale field and requests a redraw with
 * postInvalidate, which may be called from any thread.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage.view;

import android.animation.ValueAnimator;

final class SlideFloatUpdater implements ValueAnimator.AnimatorUpdateListener {
    private NoticePageSlide slide;

    SlideFloatUpdater(NoticePageSlide axis) {
        this.slide = axis;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires an animator built with float values; integer values would throw
        // ClassCastException here.
        slide.scale = (Float) animation.getAnimatedValue();
        slide.postInvalidate();
    }
}
