/*
 * Draws an expanding, fading white circle centered in the view. start() sets state to 2 and runs a
 * 500 ms integer animator through minRadius, maxRadius and half the view width.
 * RippleUpdateListener copies each value into radius and redraws. RippleAnimatorListener then
 * returns state to 1, in which onDraw draws nothing.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NoticePageRipple extends ImageView {
    int radius;
    int state = 1;

    private int minRadius;
    private int maxRadius;
    private Paint paint;

    private ValueAnimator animator;

    public NoticePageRipple(Context context) {
        super(context);
        init(context);
    }

    public NoticePageRipple(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoticePageRipple(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The values are supplied in start(), where the view width is known.
        animator = ValueAnimator.ofInt();
        animator.setDuration(500);
        animator.addUpdateListener(new RippleUpdateListener(this));
        animator.addListener(new RippleAnimatorListener(this));

        Resources resources = context.getResources();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        minRadius = resources.getDimensionPixelSize(2131297022);
        maxRadius = resources.getDimensionPixelSize(2131297021);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        switch (state) {
            case 1: {
                break;
            }

            case 2: {
                int width = getWidth();
                int height = getHeight();
                // the circle fades as it grows towards half the view width
                double factor = .7 - .6 * (radius - minRadius) / (getWidth() / 2 - minRadius);
                paint.setAlpha((int) (factor * 255));
                canvas.drawCircle(width / 2, height / 2, radius, paint);
                break;
            }

            default: {
                break;
            }
        }
    }

    public final void start() {
        if (animator != null) {
            state = 2;
            // The radius passes through maxRadius and then settles at half the width, which
            // touches the edge of the view.
            animator.setIntValues(minRadius, maxRadius, getWidth() / 2);
            animator.start();
        }
    }
}
