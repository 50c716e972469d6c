package com.lorvaria.alarmclock.record.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Sine wave whose height follows the recording level. setAmplitude takes 0 to 1 (a share of half
 * the view height); a negative value, -1 by convention, draws the idle flat line.
 */
public class WaveformView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float amplitude = -1f;
    /**
     * Moves the wave along a little on every level update.
     */
    private float phase;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveformView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFF6E51);
    }

    public void setAmplitude(float amplitude) {
        this.amplitude = amplitude;
        if (amplitude >= 0) {
            phase += 0.5f;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        final float centerY = getHeight() / 2f;
        if (amplitude < 0 || width == 0) {
            canvas.drawLine(0, centerY, width, centerY, paint);
            return;
        }
        final float height = Math.min(1f, amplitude) * centerY;
        path.reset();
        path.moveTo(0, centerY);
        // Two periods across the view.
        for (int x = 1; x <= width; x++) {
            final double angle = 4 * Math.PI * x / width + phase;
            path.lineTo(x, centerY - (float) (height * Math.sin(angle)));
        }
        canvas.drawPath(path, paint);
    }
}
