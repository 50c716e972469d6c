/*
 * Image view that draws a white anti-aliased circle behind its image. When selected, the circle
 * shrinks by 2 px and an indicator drawable grows from 20% to full size over 600 ms.
 * startAnimation restarts that growth, and setSelected redraws at once.
 */
package com.lorvaria.alarmclock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorvaria.alarmclock.R;

public class ImageBgView extends ImageView {
    private Paint paint;

    private long startTime;
    private long duration = 600;

    private Drawable indicatorDrawable;

    public ImageBgView(Context context) {
        this(context, null);
    }

    public ImageBgView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        // The indicator's bounds start at the top-left corner, sized from
        // wallpaper_indicator_size; onDraw scales it about the view's centre.
        indicatorDrawable = getResources().getDrawable(R.drawable.alarmclock_wallpaper_selcted_icon);
        int size = getResources().getDimensionPixelSize(R.dimen.wallpaper_indicator_size);
        indicatorDrawable.setBounds(0, 0, size, size);
    }

    public final void startAnimation() {
        startTime = System.currentTimeMillis();
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        if (!isSelected()) {
            canvas.drawCircle(width * 0.5f, height * 0.5f, width * 0.5f, paint);
        } else {
            canvas.drawCircle(width * 0.5f, height * 0.5f, (int) (width * 0.5f) - 2, paint);

            // Progress counts from the last startAnimation: 300 ms in gives 0.5 and a scale of
            // 0.6. With startTime still 0, the elapsed time is huge, so it clamps to 1 and the
            // indicator appears at full size at once.
            float progress = (float) (System.currentTimeMillis() - startTime) / duration;
            if (progress >= 1.0f) {
                progress = 1.0f;
            }

            float scale = 0.2F + 0.8f * progress;
            canvas.save();
            canvas.translate(width * 0.5f, height * 0.5f);
            canvas.scale(scale, scale);
            canvas.translate(-width * 0.5f, -height * 0.5f);
            indicatorDrawable.draw(canvas);
            canvas.restore();

            if (progress < 1.0f) {
                invalidate();
            }
        }

        super.onDraw(canvas);
    }
}
