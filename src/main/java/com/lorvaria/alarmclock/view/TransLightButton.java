/*
 * Overlays a moving band of light on a standard button. onSizeChanged builds a horizontal gradient
 * one third of the width wide and restarts an endlessly repeating animator. onAttachedToWindow
 * also restarts it, and onDetachedFromWindow cancels it. Each frame stores the band's x in lightX
 * and invalidates; onDraw then shifts the gradient by lightX with a matrix and paints it over the
 * whole button.
 */
package com.lorvaria.alarmclock.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button with a band of light that sweeps across it again and again while it is on screen, to
 * draw the eye to it.
 */
public class TransLightButton extends Button {
    private static final long SWEEP_DURATION = 1500L;

    private final Paint lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix lightMatrix = new Matrix();
    private LinearGradient lightGradient;
    private ValueAnimator sweepAnimator;
    /** Left edge of the light band, from one band width before the button to its right end. */
    private float lightX;

    public TransLightButton(Context context) {
        super(context);
    }

    public TransLightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransLightButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float bandWidth = w / 3f;
        // The gradient runs transparent, translucent white, transparent across one band width. It
        // is rebuilt on every size change because its width depends on the view width, and CLAMP
        // keeps everything outside the band transparent.
        lightGradient = new LinearGradient(0, 0, bandWidth, 0,
                new int[] {Color.TRANSPARENT, Color.argb(0x66, 0xFF, 0xFF, 0xFF), Color.TRANSPARENT},
                null, Shader.TileMode.CLAMP);
        lightPaint.setShader(lightGradient);
        startSweep();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startSweep();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
            sweepAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    private void startSweep() {
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
        }
        // Before the first layout the width is 0, so no sweep starts here; onSizeChanged starts it
        // once a size is known.
        if (getWidth() == 0) {
            return;
        }
        float bandWidth = getWidth() / 3f;
        // Runs from fully left of the button to fully past its right edge. Example: at 300 px
        // width the band is 100 px and lightX goes from -100 to 300.
        sweepAnimator = ValueAnimator.ofFloat(-bandWidth, getWidth());
        sweepAnimator.setDuration(SWEEP_DURATION);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lightX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        sweepAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lightGradient != null) {
            lightMatrix.setTranslate(lightX, 0);
            lightGradient.setLocalMatrix(lightMatrix);
            // Fills the whole button, but only the translated band has visible colour.
            canvas.drawRect(0, 0, getWidth(), getHeight(), lightPaint);
        }
    }
}
