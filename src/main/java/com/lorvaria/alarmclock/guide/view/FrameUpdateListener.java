/*
 * Swaps a coin image into one child of a RateAnimView on each tick of its frame animator: the
 * animated integer picks the child index, and that child gets the infoflow_glod_coin_1 bitmap.
 */
package com.lorvaria.alarmclock.guide.view;

import android.animation.ValueAnimator;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.lorvaria.alarmclock.R;

final class FrameUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private RateAnimView view;

    FrameUpdateListener(RateAnimView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int frame = (int) animation.getAnimatedValue();
        ((ImageView) view.getChildAt(frame))
                .setImageBitmap(BitmapFactory.decodeResource(view.getResources(), R.drawable.infoflow_glod_coin_1));
    }

}
