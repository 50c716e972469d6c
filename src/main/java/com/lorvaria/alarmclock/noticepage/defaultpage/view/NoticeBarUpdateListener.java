/*
 * Writes each animated float into offsetFraction and posts a redraw. The value falls from 1 to 0
 * during NoticeBar.show, and dispatchDraw turns it into the bar's vertical shift.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage.view;

import android.animation.ValueAnimator;

final class NoticeBarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private NoticeBar bar;
    NoticeBarUpdateListener(NoticeBar bar) {
        this.bar= bar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        bar.offsetFraction = (float) animation.getAnimatedValue();
        bar.postInvalidate();
    }
}
