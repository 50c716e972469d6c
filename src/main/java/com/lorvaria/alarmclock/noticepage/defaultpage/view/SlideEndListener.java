/*
 * Forwards the end and the cancellation of an animation to the slide's finishSlide(), so the slide
 * finishes however the animation stops. Start and repeat events do nothing.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage.view;

import android.animation.Animator;

final class SlideEndListener implements Animator.AnimatorListener {
    private NoticePageSlide slide;

    SlideEndListener(NoticePageSlide axis) {
        this.slide = axis;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Runs when the animation completes on its own.
        slide.finishSlide();
    }

    /**
     * Android follows a cancel with onAnimationEnd, so finishSlide() runs twice then.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {
        slide.finishSlide();
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
