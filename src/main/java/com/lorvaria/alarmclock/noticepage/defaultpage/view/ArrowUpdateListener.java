/*
 * Copies each integer from the arrow animator built in init, counting 0 to 8, into highlightIndex
 * and posts an invalidate so onDraw repaints the row.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage.view;

import android.animation.ValueAnimator;

final class ArrowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private NoticePageArrow arrow;
    ArrowUpdateListener(NoticePageArrow arrow) {
        this.arrow = arrow;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        arrow.highlightIndex = (Integer) animation.getAnimatedValue();
        arrow.postInvalidate();
    }
}
