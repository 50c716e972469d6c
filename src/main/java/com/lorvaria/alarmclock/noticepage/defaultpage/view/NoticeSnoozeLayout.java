/*
 * Draws an icon with a centered title and an optional subtitle below it. XOR painting cuts the
 * text out of the icon where the two overlap. onFinishInflate builds both paints and loads the
 * icon, the title and the font metrics from resources. onDraw lays out the two lines from those
 * metrics, and setSubtitle replaces the second line and redraws.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class NoticeSnoozeLayout extends View {
    private Paint titlePaint;
    private Paint subtitlePaint;
    private Drawable icon;
    private String title;
    private String subtitle;
    private float titleTop;
    private float titleBottom;
    private float subtitleTop;
    private float subtitleBottom;

    public NoticeSnoozeLayout(Context context) {
        super(context);
    }

    public NoticeSnoozeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoticeSnoozeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        // This uses invalidate, not postInvalidate, so it must be called on the UI thread.
        invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titlePaint = new Paint();
        titlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        titlePaint.setColor(Color.BLACK);
        titlePaint.setTextSize(getResources().getDimensionPixelSize(2131297029));
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setAntiAlias(true);
        titlePaint.setTextAlign(Paint.Align.CENTER);

        subtitlePaint = new Paint();
        subtitlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        subtitlePaint.setColor(Color.BLACK);
        subtitlePaint.setTextSize(getResources().getDimensionPixelSize(2131297028));
        subtitlePaint.setStyle(Paint.Style.FILL);
        subtitlePaint.setAntiAlias(true);
        subtitlePaint.setTextAlign(Paint.Align.CENTER);

        icon = getResources().getDrawable(2130838019);
        int size = getResources().getDimensionPixelSize(2131297026);
        // The icon is a square sized from a dimension resource, drawn at the view's top-left
        // corner.
        icon.setBounds(0, 0, size, size);

        title = getResources().getString(2131231021);

        // FontMetrics.top is negative (above the baseline) and bottom is positive, so bottom - top
        // is each line's full height.
        Paint.FontMetrics fontMetrics = titlePaint.getFontMetrics();
        titleTop = fontMetrics.top;
        titleBottom = fontMetrics.bottom;
        fontMetrics = subtitlePaint.getFontMetrics();
        subtitleTop = fontMetrics.top;
        subtitleBottom = fontMetrics.bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The offscreen layer limits the XOR to the icon and text drawn here, instead of the
        // parent's pixels; restore() composites the layer back.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        icon.draw(canvas);

        // This is the height left over after both lines. A 200 px view with a 60 px title and a 40
        // px subtitle leaves 100, so the title block starts 50 px down, with its baseline at 50 -
        // top.
        float textHeight = getHeight() - Math.abs(titleBottom - titleTop)
                - Math.abs(subtitleBottom - subtitleTop);
        float titleBaseline = textHeight * 0.5f - titleTop;
        canvas.drawText(title, getWidth() * 0.5f, titleBaseline, titlePaint);

        // The subtitle sits directly under the title's bottom edge.
        float subtitleBaseline = textHeight * 0.5f + (titleBottom - titleTop) - subtitleTop;
        if (subtitle != null) {
            canvas.drawText(subtitle, getWidth() * 0.5f, subtitleBaseline, subtitlePaint);
        }
        canvas.restore();
    }
}
