package com.lorvaria.alarmclock.record.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.lorvaria.alarmclock.record.util.RecordTimeUtils;

/**
 * Bar showing the recorded time as a share of RecordTimeUtils.maxDuration.
 */
public class RecordProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public RecordProgressView(Context context) {
        this(context, null);
    }

    public RecordProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0xFFE0E0E0);
        progressPaint.setColor(0xFFFF6E51);
    }

    /**
     * Recorded time in milliseconds; 0 empties the bar.
     */
    public void setProgress(int millis) {
        progress = millis;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        final float top = getPaddingTop();
        final float bottom = getHeight() - getPaddingBottom();
        final float left = getPaddingLeft();
        canvas.drawRect(left, top, left + width, bottom, trackPaint);
        final float fraction = Math.min(1f, Math.max(0f, progress / (float) RecordTimeUtils.maxDuration));
        canvas.drawRect(left, top, left + width * fraction, bottom, progressPaint);
    }
}
