/*
 * Resets NoticePageArrow's highlightIndex whether its animation ends or is cancelled, writing the
 * field directly from the same package.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the arrow animation ends or is cancelled, no arrow stays highlighted: every arrow falls back
 * to 20% alpha, as after stop().
 */
final class ArrowAnimatorListener extends AnimatorListenerAdapter {
    private NoticePageArrow arrow;

    ArrowAnimatorListener(NoticePageArrow arrow) {
        this.arrow = arrow;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Integer.MAX_VALUE matches no arrow index, so no arrow is drawn highlighted;
        // postInvalidate requests a redraw and may be called from any thread.
        arrow.highlightIndex = Integer.MAX_VALUE;
        arrow.postInvalidate();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        arrow.highlightIndex = Integer.MAX_VALUE;
        arrow.postInvalidate();
    }
}
