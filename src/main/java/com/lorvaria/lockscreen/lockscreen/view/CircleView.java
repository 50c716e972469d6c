/*
 * Draws a progress ring: a full ring in the guide background color, with a white arc over it that
 * starts at the top and sweeps clockwise by progress times 360 degrees; nothing is drawn before
 * the first size change.
 */
package com.lorvaria.lockscreen.lockscreen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorvaria.lockscreen.R;

public class CircleView extends View {

    private static final int WIDTH = 4;
    private final Paint mPaint = new Paint();
    private RectF mCircle;
    private float mProgress;
    private final int mBackColor;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xffffffff);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(WIDTH);
        mPaint.setStyle(Paint.Style.STROKE);
        mBackColor = getResources().getColor(R.color.lock_screen_guide_back_color);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With a stroke of 4, the rect is inset 3 pixels on each side, for example 3 to 97 on a
        // 100-pixel view, so the 2-pixel half stroke stays inside the bounds.
        mCircle = new RectF(WIDTH / 2 + 1, WIDTH / 2 + 1, getMeasuredWidth() - WIDTH + 1, getMeasuredHeight() - WIDTH + 1);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCircle != null) {
            canvas.save();
            mPaint.setColor(mBackColor);
            canvas.drawArc(mCircle, 0, 360, false, mPaint);
            mPaint.setColor(0xffffffff);
            // -90 degrees is the top of the circle. Progress 0.5 sweeps 180 degrees, and a sweep
            // of 360 or more draws the whole ring.
            canvas.drawArc(mCircle, -90, 360 * mProgress, false, mPaint);
            canvas.restore();
        }
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }
}
