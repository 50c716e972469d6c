/*
 * Draws a two-state switch and animates its thumb between the two ends. The state lives in
 * checked, while thumbPosition, a fraction from 0 to 1, drives the drawing. setChecked jumps
 * thumbPosition straight to an end, setOnAnimated runs a ValueAnimator from the current position,
 * and performClick uses the animated path when a toggle listener is set. onDraw maps thumbPosition
 * to both the thumb's x and the track colour, so a half-finished slide shows a mixed colour. Both
 * setters cancel any running animator first, so two animations never write thumbPosition at once.
 */
package com.lorvaria.alarmclock.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.google.android.gms.common.data.DataHolder;

/**
 * An on/off switch: a rounded track with a round thumb at its left (off) or right (on) end. It
 * takes taps only once a toggle listener is set: a tap then slides it to the other state and tells
 * the listener. Without a listener the state is set from outside (setChecked,
 * setOnAnimated) and taps reach the parent.
 */
public class SlideButton extends View {
    private static final int COLOR_ON = Color.parseColor("#4CD964");
    private static final int COLOR_OFF = Color.parseColor("#D8D8D8");
    private static final long ANIMATION_DURATION = 200L;

    private boolean checked;
    /** Thumb position from 0 (off, left) to 1 (on, right). */
    private float thumbPosition;
    private ValueAnimator animator;
    private OnToggleListener onToggleListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnToggleListener {
        void onToggle(View view);
    }

    public void setOnToggleListener(OnToggleListener listener) {
        onToggleListener = listener;
        // Clickable follows the listener, so with no listener taps fall through to the parent.
        setClickable(listener != null);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (isEnabled() && onToggleListener != null) {
            // checked flips at once while the thumb is still moving, so isChecked inside the
            // listener already returns the new state.
            setOnAnimated(!checked);
            onToggleListener.onToggle(this);
            return true;
        }
        return handled;
    }

    /**
     * Sets the state at once, without animation.
     */
    public void setChecked(boolean checked) {
        // Cancelling stops the old update listener from writing thumbPosition after it is set
        // here.
        if (animator != null) {
            animator.cancel();
        }
        this.checked = checked;
        thumbPosition = checked ? 1f : 0f;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets the state and slides the thumb to its end.
     */
    public void setOnAnimated(boolean on) {
        if (animator != null) {
            animator.cancel();
        }
        checked = on;
        // Starts from the current thumbPosition rather than the old end, so reversing mid-slide
        // carries on from where the thumb is. Example: reversing at 0.6 animates from 0.6 to 0
        // over the full 200 ms.
        animator = ValueAnimator.ofFloat(thumbPosition, on ? 1f : 0f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                thumbPosition = (Float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred content size is 48x28 dp plus padding; resolveSize keeps it unless the
        // parent's spec forces a smaller or exact size.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // Stops drawing when the view is no larger than its padding, which would otherwise give a
        // zero or negative radius.
        if (right - left <= 0 || height <= 0) {
            return;
        }
        float radius = height / 2;
        trackRect.set(left, top, right, bottom);
        // The track colour is computed from COLOR_OFF, COLOR_ON and the current thumbPosition, so
        // it follows the thumb during a slide.
        paint.setColor(DataHolder.DataHelper.blendColors(COLOR_OFF, COLOR_ON, thumbPosition));
        canvas.drawRoundRect(trackRect, radius, radius, paint);
        // The thumb is inset by 8% of the track height, so the track colour shows as a ring around
        // it.
        float inset = height * 0.08f;
        float thumbRadius = radius - inset;
        // The thumb centre travels from left + radius to right - radius, a distance of width minus
        // height. Example: a 96x56 px track puts the centre at 28 when off, 48 at position 0.5 and
        // 68 when on.
        float thumbX = left + radius + (right - left - height) * thumbPosition;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, top + radius, thumbRadius, paint);
    }
}
