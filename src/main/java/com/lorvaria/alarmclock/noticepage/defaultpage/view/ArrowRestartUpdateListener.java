/*
 * Feeds each integer from the arrow animator created in NoticePageArrow.start() into
 * highlightIndex and posts a redraw, so onDraw brightens that arrow copy.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage.view;

import android.animation.ValueAnimator;

final class ArrowRestartUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private NoticePageArrow arrow;

    ArrowRestartUpdateListener(NoticePageArrow arrow) {
        this.arrow = arrow;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        arrow.highlightIndex = (Integer) animation.getAnimatedValue();
        arrow.postInvalidate();
    }
}
