/*
 * Image view that, while animating, draws two translucent circles around its centre that grow
 * outward into the padding and restart every 800 ms, then draws the image over them.
 */
package com.lorvaria.alarmclock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ApertureImageView extends ImageView {
    private Paint innerPaint;
    private Paint outerPaint;

    private boolean animating = false;
    private long startTime;
    private long duration = 800;

    public ApertureImageView(Context context) {
        this(context, null);
    }

    public ApertureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        outerPaint = new Paint();
        outerPaint.setColor(Color.parseColor("#190dd8c9"));

        innerPaint = new Paint();
        innerPaint.setColor(Color.parseColor("#320dd8c9"));
    }

    public final void setAnimating(boolean animating) {
        this.animating = animating;
        if (animating) {
            startTime = System.currentTimeMillis();
        }
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.animating) {
            // factor climbs from 0 to just under 1 each duration. After 1000 ms, 1000 % 800 = 200
            // gives 0.25, so with a left padding of 40 the circles reach r + 4 and r + 8.
            float factor = ((System.currentTimeMillis() - startTime) % duration) / (float) duration;

            int width = this.getWidth();
            int height = this.getHeight();
            int padding = this.getPaddingLeft();
            float centerX = width * 0.5f;
            float centerY = height * 0.5f;
            // r is half the drawable's bounds width, so a drawable must be set while animating.
            float r = this.getDrawable().getBounds().width() * 0.5f;

            canvas.drawCircle(centerX, centerY, r + padding * factor * 0.4f, this.outerPaint);
            canvas.drawCircle(centerX, centerY, r + padding * factor * 0.8f, this.outerPaint);

            // Requesting another draw from inside onDraw keeps frames coming until
            // setAnimating(false).
            this.invalidate();
        }

        super.onDraw(canvas);
    }
}
