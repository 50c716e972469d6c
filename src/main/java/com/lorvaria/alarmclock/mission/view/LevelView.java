/*
 * Draws a row of prompt_red bitmaps, one per filled level, left to right along the bottom edge, 12
 * px apart and 6 px above the bottom. The level and the maximum come from attributes, default to 1
 * of 5, and only the level changes later through setLevel.
 */
package com.lorvaria.alarmclock.mission.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.lorvaria.alarmclock.R;

public class LevelView extends View {

    private int level;
    private int maxLevel;

    private Bitmap bitmap;

    public LevelView(Context context) {
        this(context, null);
    }

    public LevelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.LevelView);
        level = a.getInteger(0, 1);
        maxLevel = a.getInteger(1, 5);
        // Invalid attribute values reset both fields together; for example, level 6 with maximum 5
        // becomes 1 of 5.
        if (level < 0 || maxLevel < 0 || maxLevel < level) {
            level = 1;
            maxLevel = 5;
        }
        a.recycle();
        bitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.prompt_red)).getBitmap();
        ((BitmapDrawable)getResources().getDrawable(R.drawable.prompt_white)).getBitmap();
    }

    /**
     * No check is done here, so a level above maxLevel simply draws maxLevel bitmaps.
     */
    public final void setLevel(int level) {
        this.level = level;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float left = 0;
        // min(level, maxLevel) bitmaps are drawn. With level 3 and a 20 px wide bitmap, their left
        // edges are at 0, 32 and 64.
        for (int i = 0; i < maxLevel; i ++) {
            if (i < level) {
                canvas.drawBitmap(bitmap, left, getHeight() - bitmap.getHeight() - 6, null);
                left += bitmap.getWidth() + 12;
            }
        }
    }
}
