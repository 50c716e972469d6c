/*
 * Returns the ripple to state 1, where onDraw paints nothing, when its radius animation ends or is
 * cancelled, and posts a redraw so the circle disappears.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage.view;

import android.animation.Animator;

final class RippleAnimatorListener implements Animator.AnimatorListener {
    private NoticePageRipple ripple;

    RippleAnimatorListener(NoticePageRipple ripple) {
        this.ripple = ripple;
    }

    @Override
    public final void onAnimationStart(Animator animation) {}

    @Override
    public final void onAnimationEnd(Animator animation) {
        ripple.state = 1;
        ripple.postInvalidate();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        ripple.state = 1;
        ripple.postInvalidate();
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {}
}
