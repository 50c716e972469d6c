/*
 * Draws a white filled circle centred in the view that grows from a minimum radius, through a
 * middle radius, to half the view's width over 500 ms. As it grows, its alpha falls from 0.7
 * toward 0.1. startAnimation switches the state to animating and sets the animator's radius
 * targets. Each animator update stores the current radius in mValue and requests a redraw. onDraw
 * paints only while the state is animating. End or cancel sets the state back to none, so the next
 * draw leaves the view blank.
 */
package com.lorvaria.lockscreen.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.lorvaria.lockscreen.R;

/**
 * 提醒页波纹效果
 */
public class NoticePageRipple extends ImageView {
    private final boolean DEBUG = true;
    private final String TAG = "NoticePageRipple";

    private ValueAnimator mValueAnimator;

    private Paint mPaint;

    int mValue;

    private final long DURATION = 500;

    private final double MIN_ALPHA_SCALE = 0.1;
    private final double MAX_ALPHA_SCALE = 0.7;

    private final int STATE_NONE = 1;
    private final int STATE_ANIMATION = 2;

    private int mMinRadius;
    private int mMiddleRadius;

    int mState = STATE_NONE;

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
        initValueAnimator();
        Resources r = context.getResources();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);

        mMinRadius = r.getDimensionPixelSize(R.dimen.noticepage_ripple_min_radius);
        mMiddleRadius = r.getDimensionPixelSize(R.dimen.noticepage_ripple_middle_radius);
    }

    private void initValueAnimator() {
        // Created with no values; startAnimation supplies the radii through setIntValues before
        // each start, because the end radius depends on the current width.
        mValueAnimator = ValueAnimator.ofInt();
        mValueAnimator.setDuration(DURATION);

        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // mValue is the circle radius in pixels for the current frame.
                mValue = (Integer) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mState = STATE_NONE;
                postInvalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mState = STATE_NONE;
                postInvalidate();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        switch (mState) {
            case STATE_NONE:
                break;
            case STATE_ANIMATION:
                drawAnimation(canvas);
                break;
            default:
                break;
        }

    }

    private void drawAnimation(Canvas canvas) {
        // Despite the names, these hold the full width and height; they are halved where the
        // centre is computed.
        int centerWidth = getWidth();
        int centerHeight = getHeight();

        if (DEBUG) {
            Log.i(TAG, "mValue :" + mValue);
            Log.i(TAG, "mMiddleRadius :" + mMiddleRadius);
            Log.i(TAG, "getWidth() / 2 :" + getWidth() / 2);
        }

        // Alpha scales linearly with radius, from 0.7 at the minimum radius to 0.1 at half the
        // width. With a minimum radius of 20, width 200 (half 100) and mValue 60: 0.7 - 0.6 * 40 /
        // 80 = 0.4, so alpha is 102.
        double scale = MAX_ALPHA_SCALE - ((MAX_ALPHA_SCALE - MIN_ALPHA_SCALE) * (mValue - mMinRadius) / (getWidth() / 2 - mMinRadius));
        mPaint.setAlpha((int) (scale * 255));
        canvas.drawCircle(centerWidth / 2, centerHeight / 2, mValue, mPaint);
    }

    public void startAnimation() {
        if (mValueAnimator != null) {
            mState = STATE_ANIMATION;
            // The end radius uses getWidth() at call time, so this must run after layout. Before
            // layout the width is 0.
            mValueAnimator.setIntValues(mMinRadius, mMiddleRadius, getWidth() / 2);
            mValueAnimator.start();
        }
    }
}
