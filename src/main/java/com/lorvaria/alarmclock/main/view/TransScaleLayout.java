/*
 * A RelativeLayout whose children are drawn scaled about the layout's centre by the factor given
 * to setScale; only drawing changes, not layout bounds.
 */
package com.lorvaria.alarmclock.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TransScaleLayout extends RelativeLayout {
    private float scale = 1.0f;

    public TransScaleLayout(Context context) {
        super(context);
    }

    public TransScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransScaleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // The pivot uses integer halving, so a layout 101 pixels wide pivots at x = 50.
        canvas.scale(scale, scale, getWidth() / 2, getHeight() / 2);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public final void setScale(float scale) {
        this.scale = scale;
        // postInvalidate lets this be called off the UI thread.
        postInvalidate();
    }
}
