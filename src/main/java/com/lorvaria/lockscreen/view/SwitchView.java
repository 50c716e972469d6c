/*
 * Draws a pill-shaped track and a round thumb whose position is mProgress, from 0 (off, left) to 1
 * (on, right). The logical state mChecked changes at once, while mProgress either jumps
 * (setChecked) or animates (toggle, animateTo). Both paths go through changeChecked, so the
 * listener fires only on a real change. Track and thumb colours switch when the thumb passes
 * halfway.
 */
package com.lorvaria.lockscreen.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件：圆角轨道加圆形滑块，选中时滑块移到右侧并使用激活颜色
 */
public class SwitchView extends View {

    /**
     * Animation length in milliseconds.
     */
    private static final int ANIM_DURATION = 200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrackRect = new RectF();

    private int mTrackColor = Color.LTGRAY;
    private int mActiveTrackColor = Color.LTGRAY;
    private int mThumbColor = Color.WHITE;
    private int mActiveThumbColor = Color.WHITE;

    private boolean mChecked;
    /**
     * 滑块位置：0 为左（关），1 为右（开）
     */
    private float mProgress;
    /**
     * Only one animator exists at a time; each new move cancels the old one so two animators never
     * write mProgress together.
     */
    private ValueAnimator mAnimator;
    private OnCheckedChangeListener mListener;

    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public void setColor(int trackColor, int activeTrackColor, int thumbColor, int activeThumbColor) {
        mTrackColor = trackColor;
        mActiveTrackColor = activeTrackColor;
        mThumbColor = thumbColor;
        mActiveThumbColor = activeThumbColor;
        invalidate();
    }

    /**
     * 立即切换到指定状态，无动画
     */
    public void setChecked(boolean checked) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Cancelling first stops a running animation from moving the thumb after this jump.
        mProgress = checked ? 1 : 0;
        changeChecked(checked);
        invalidate();
    }

    /**
     * 带动画地反转状态
     */
    public void toggle() {
        animateTo(!mChecked);
    }

    void animateTo(boolean checked) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starting from the current mProgress lets a reversal partway through, say at 0.4, return
        // smoothly to 0 instead of jumping.
        mAnimator = ValueAnimator.ofFloat(mProgress, checked ? 1 : 0);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
        // The state and listener are updated as the animation starts, not when it ends, so
        // isChecked-style reads see the new state immediately.
        changeChecked(checked);
    }

    private void changeChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            if (mListener != null) {
                mListener.onCheckedChanged(this, checked);
            }
        }
    }

    /**
     * wrap_content 时取开关的大小 48x28dp（与 lc_setting_item_layout 中的开关相同）
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize uses 48x28 dp plus padding under wrap_content, capped by an at-most spec and
        // replaced by an exact one; at density 2 that is 96x56 px plus padding.
        setMeasuredDimension(resolveSize((int) (48 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (28 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // The thumb centre moves from left+radius to right-radius: a 96x56 track gives radius 28,
        // so the centre goes from 28 to 68 px past the left padding, with a thumb radius of 22.4.
        float radius = height / 2;
        mTrackRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        // Colours flip once progress passes 0.5, halfway through an animation, rather than at its
        // end.
        mPaint.setColor(mProgress > 0.5f ? mActiveTrackColor : mTrackColor);
        canvas.drawRoundRect(mTrackRect, radius, radius, mPaint);

        float thumbRadius = radius * 0.8f;
        float cx = mTrackRect.left + radius + (width - 2 * radius) * mProgress;
        mPaint.setColor(mProgress > 0.5f ? mActiveThumbColor : mThumbColor);
        canvas.drawCircle(cx, mTrackRect.centerY(), thumbRadius, mPaint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchView switchView, boolean isChecked);
    }
}
