/*
 * Writes NoticePageSlide's scale field back to 1 when the scale-down animation ends, then asks the
 * view to redraw.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Scale-down done: the button is back at its normal size, ready for the next slide.
 */
final class ScaleDownEndListener extends AnimatorListenerAdapter {
    private NoticePageSlide slide;

    ScaleDownEndListener(NoticePageSlide slide) {
        this.slide = slide;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Only onAnimationEnd is overridden; AnimatorListenerAdapter leaves the other callbacks
        // empty.
        slide.scale = 1f;
        slide.postInvalidate();
    }
}
