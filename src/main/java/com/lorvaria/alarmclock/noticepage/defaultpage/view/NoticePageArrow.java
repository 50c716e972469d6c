/*
 * Draws five copies of the arrow drawable in a row, with a highlight that sweeps across them. A
 * repeating 1-second animator counting 0 to 8 feeds highlightIndex. onDraw gives the copy at that
 * index the highest alpha and fades the three copies behind it. stop() cancels the animator and
 * pushes the index out of range, so every copy dims.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NoticePageArrow extends ImageView {
    private int arrowPadding = 20;
    int highlightIndex;

    private ValueAnimator animator;

    public NoticePageArrow(Context context) {
        super(context);

        init(context);
    }

    public NoticePageArrow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public NoticePageArrow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        arrowPadding = context.getResources().getDimensionPixelSize(2131297012);

        // Values 5 to 8 are past the last copy, so for the tail of each cycle only the trailing
        // copies stay brighter. At 8, every copy is at the lowest alpha.
        animator = ValueAnimator.ofInt(0, 8);
        animator.addUpdateListener(new ArrowUpdateListener(this));
        animator.addListener(new ArrowAnimatorListener(this));
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int maxIndex = 4;
        int height = getHeight();
        Drawable drawable = getDrawable();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        for (int index = 0; index < (maxIndex + 1); ++index) {
            canvas.save();
            // Each copy sits one intrinsic width further right and is centered vertically. With a
            // height of 60 and a 20 px tall drawable, it is placed at y = 20.
            canvas.translate(arrowPadding + index * intrinsicWidth, (height - intrinsicHeight) / 2);
            // arrows fade out behind the highlighted one
            int alpha = index == highlightIndex ? ((int) (255 * .9))
                    : index == highlightIndex - 1 ? ((int) (255 * .7))
                    : index == highlightIndex - 2 ? ((int) (255 * .5))
                    : index == highlightIndex - 3 ? ((int) (255 * .3))
                    : ((int) (255 * .2));
            // With highlightIndex 2, copies 2, 1 and 0 get alpha 229, 178 and 127, and copies 3
            // and 4 fall back to 51.
            drawable.setAlpha(alpha);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    public final void start() {
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, 8);
            animator.addUpdateListener(new ArrowRestartUpdateListener(this));
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
        }

        animator.start();
    }

    public final void stop() {
        if (animator != null) {
            animator.cancel();
        }

        // MAX_VALUE, and MAX_VALUE minus 1 to 3, match no index from 0 to 4, so all five copies
        // draw at alpha 51.
        highlightIndex = Integer.MAX_VALUE;
        postInvalidate();
    }
}
