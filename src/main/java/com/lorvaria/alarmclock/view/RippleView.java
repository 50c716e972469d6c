/*
 * Draws a tap ripple over a relative layout and holds back the click callback until the ripple is
 * done. onTouchEvent records the ACTION_DOWN point, and the framework's click handling then calls
 * performClick. That starts a ValueAnimator that grows rippleRadius from 0 to the distance to the
 * farthest corner, invalidating on every frame so dispatchDraw paints the circle over the
 * children. When the animator ends, the radius is reset and the listener receives the view, about
 * one RIPPLE_DURATION after the tap.
 */
package com.lorvaria.alarmclock.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layout that answers a tap with a ripple: a translucent circle grows from the touch point until
 * it covers the view, and then the ripple-click listener is called.
 */
public class RippleView extends RelativeLayout {
    private static final long RIPPLE_DURATION = 300L;

    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX;
    private float touchY;
    private float rippleRadius;
    private ValueAnimator rippleAnimator;
    private OnRippleClickListener onRippleClickListener;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ripplePaint.setColor(Color.argb(0x40, 0, 0, 0));
        // Layouts skip their own drawing by default; clearing the flag keeps this view in its own
        // draw pass.
        setWillNotDraw(false);
    }

    public interface OnRippleClickListener {
        void onRippleClick(RippleView view);
    }

    public void setOnRippleClickListener(OnRippleClickListener listener) {
        onRippleClickListener = listener;
        // Without clickable set, taps on the layout's empty area never turn into performClick
        // calls, so no ripple would start.
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down position is kept, so the ripple starts where the finger first touched even
        // if it moved before lifting.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // A tap during a running ripple is ignored, so one ripple gives one call.
        if (rippleAnimator != null && rippleAnimator.isRunning()) {
            return handled;
        }
        // These are the farthest horizontal and vertical distances from the touch point, and their
        // hypotenuse is the distance to the farthest corner, so the circle ends up covering the
        // whole view. Example: a 200x100 view touched at (50, 20) gives dx 150, dy 80 and a final
        // radius of 170.
        float dx = Math.max(touchX, getWidth() - touchX);
        float dy = Math.max(touchY, getHeight() - touchY);
        rippleAnimator = ValueAnimator.ofFloat(0f, (float) Math.hypot(dx, dy));
        rippleAnimator.setDuration(RIPPLE_DURATION);
        rippleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rippleRadius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        rippleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rippleRadius = 0;
                invalidate();
                if (onRippleClickListener != null) {
                    onRippleClickListener.onRippleClick(RippleView.this);
                }
            }
        });
        rippleAnimator.start();
        // Returns true even when super found no OnClickListener, since the ripple itself counts as
        // handling the click.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The radius is 0 before the first tap and after the end callback, so nothing is drawn
        // between ripples.
        if (rippleRadius > 0) {
            canvas.drawCircle(touchX, touchY, rippleRadius, ripplePaint);
        }
    }
}
