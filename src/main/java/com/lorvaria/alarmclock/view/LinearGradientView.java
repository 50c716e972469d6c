/*
 * Image view that, when constructed, loads the alarmclock_wallpaper_gradient_layer_bg drawable and
 * sets its bounds to the bitmap's pixel width and height; drawing is left to ImageView.
 */
package com.lorvaria.alarmclock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorvaria.alarmclock.R;

public class LinearGradientView extends ImageView {
    private Drawable background;

    public LinearGradientView(Context context) {
        super(context);
        loadBackground();
    }

    public LinearGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBackground();
    }

    private void loadBackground() {
        new Paint();
        background = getResources().getDrawable(R.drawable.alarmclock_wallpaper_gradient_layer_bg);
        // The cast needs that resource to resolve to a BitmapDrawable; any other drawable type
        // throws ClassCastException in the constructor.
        Bitmap bg = ((BitmapDrawable) background).getBitmap();
        int width = bg.getWidth();
        int height = bg.getHeight();
        background.setBounds(0, 0, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
