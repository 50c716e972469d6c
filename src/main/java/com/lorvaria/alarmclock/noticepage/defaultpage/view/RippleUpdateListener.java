/*
 * Copies each animated radius into NoticePageRipple.radius and posts a redraw, so onDraw paints
 * the circle at that size.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage.view;

import android.animation.ValueAnimator;

final class RippleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private NoticePageRipple ripple;

    RippleUpdateListener(NoticePageRipple ripple) {
        this.ripple = ripple;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ripple.radius = (Integer) animation.getAnimatedValue();
        ripple.postInvalidate();
    }
}
