/*
 * Leaves the NoticeBar in its shown position whether the slide-in finishes or is cancelled:
 * offsetFraction is forced to 0 and a redraw is posted, so an interrupted animation never leaves
 * the bar half hidden.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage.view;

import android.animation.Animator;

final class NoticeBarAnimatorListener implements Animator.AnimatorListener {
    private NoticeBar bar;
    NoticeBarAnimatorListener(NoticeBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationStart(Animator animation) {}

    @Override
    public final void onAnimationEnd(Animator animation) {
        bar.offsetFraction = 0;
        bar.postInvalidate();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        bar.offsetFraction = 0;
        bar.postInvalidate();
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {}
}
