/*
 * Draws a countdown ring: a gray base circle, a green arc that sweeps counterclockwise from the
 * top as time passes with a pulsing knob at its tip, and three outer rings that ripple outward and
 * then fade in a loop. startAnim sets up and starts four ValueAnimators (progress, ripple, fade
 * and flash). dispatchDraw reads their current values on every frame and, while in the progress
 * state, calls invalidate to keep frames coming. The ripple and fade animators restart each other
 * through end listeners until stopAnim removes those listeners. On API 19 and up pauseAnim and
 * resumeAnim use animator pause and resume; below that they save the remaining time and restart
 * the progress animator over it.
 */
package com.lorvaria.alarmclock.countdown.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.lorvaria.lockscreen.R;

public class RippleCircleGroup extends RelativeLayout {

    private Paint mExternalCircleOnePaint;
    private Paint mExternalCircleTwoPaint;
    private Paint mExternalCircleThridPaint;

    private Paint mInternalLightCirclePaint;
    private Paint mInternalProgressCirclePaint;

    private Paint mProgressInternalCirclePaint;
    private Paint mProgressExternalCirclePaint;

    /**
     * Recomputed in each dispatchDraw as half the width minus mPadding; the ripple rings grow out
     * from it and the knob sits on it.
     */
    private  float radius;
    private float mPadding;

    /**
     * RippleState takes the FIRST to FOUR values, set by the ripple listener; state switches
     * between STATIC and PROGRESS.
     */
    public static final int DRAW_FIRST_CIRCLE_STATE = 0;
    public static final int DRAW_SECOND_CIRCLE_STATE = 1;
    public static final int DRAW_THIRD_CIRCLE_STATE = 2;
    public static final int DRAW_FOUR_CIRCLE_STATE = 3;
    public static final int DRAW_FIVE_CIRCLE_STATE = 4;
    public static final int DRAW_SIX_CIRCLE_STATE = 5;
    public static final int DRAW_STATIC_CIRCLE_STATE = 6;
    public static final int DRAW_PROGRESS_STATE = 7;

    /**
     * Its fraction picks the ripple band and scales each ring's distance and alpha.
     */
    ValueAnimator mRippleAnimator = ValueAnimator.ofFloat(0,1);
    int RippleState;
    private float mGapPadding;

    /**
     * Runs 255 down to 0 and, reversed forever by startAnim, back up, so the knob's alpha pulses
     * over 1000 ms each way.
     */
    private ValueAnimator mFlashAnimator  = ValueAnimator.ofInt(255,0);
    /**
     * Fades the three fully spread rings from 255 to 0 over 500 ms between ripple passes.
     */
    ValueAnimator mAlphaAnimator = ValueAnimator.ofInt(255,0);

    private float mCurrentProgress;
    private boolean isFlash;
    private RectF mProgressRecF;
    private ValueAnimator mProgressAnimator;
    private float mSmallExternalCircleRadius;
    private float mSmallInternalCircleRadius;
    /**
     * Fraction of the whole countdown already done when the progress animator was last started;
     * overall progress is this plus the animator fraction times the rest.
     */
    private float mRunPercentage;
    /**
     * Full countdown length in ms, derived in startAnim from the remaining time and the elapsed
     * fraction.
     */
    private long mTotalAnimationTime;
    /**
     * Remaining ms saved by pauseAnim below API 19 and replayed by resumeAnim.
     */
    private long mLeastAnimationTime;
    /**
     * STATIC draws only the base circle; PROGRESS draws every layer and keeps redrawing.
     */
    private int state;
    /**
     * Latest overall fraction from 0 to 1, computed while drawing and read by pauseAnim.
     */
    private float progressPercentage;

    public RippleCircleGroup(Context context) {
        this(context, null);
    }

    public RippleCircleGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleCircleGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public void init(){
        // Ripple rings use half the external_width dimension as their stroke, cut by integer
        // division.
        int strokeWidth = getResources().getDimensionPixelOffset(R.dimen.external_width)/2;

        mExternalCircleOnePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mExternalCircleOnePaint.setColor(getResources().getColor(R.color.external_color_one));
        mExternalCircleOnePaint.setStrokeWidth(strokeWidth);
        mExternalCircleOnePaint.setStyle(Paint.Style.STROKE);

        mExternalCircleTwoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mExternalCircleTwoPaint.setColor(getResources().getColor(R.color.external_color_three));
        mExternalCircleTwoPaint.setStrokeWidth(strokeWidth);
        mExternalCircleTwoPaint.setStyle(Paint.Style.STROKE);

        mExternalCircleThridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mExternalCircleThridPaint.setColor(getResources().getColor(R.color.external_color_two));
        mExternalCircleThridPaint.setStrokeWidth(strokeWidth);
        mExternalCircleThridPaint.setStyle(Paint.Style.STROKE);

        //灰色内圈画笔初始化
        mInternalLightCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInternalLightCirclePaint.setColor(getResources().getColor(R.color.internal_color_one));
        mInternalLightCirclePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.internal_width));
        mInternalLightCirclePaint.setStyle(Paint.Style.STROKE);

        //绿色内圈画笔初始化
        mInternalProgressCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInternalProgressCirclePaint.setColor(getResources().getColor(R.color.internal_color_two));
        mInternalProgressCirclePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.internal_width));
        mInternalProgressCirclePaint.setStyle(Paint.Style.STROKE);

        //内圈进度画笔
        mProgressInternalCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressInternalCirclePaint.setColor(getResources().getColor(R.color.external_progress_color_two));
        mProgressInternalCirclePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.internal_width));
        // The knob paints fill while the ring paints stroke, so the knob shows as two solid discs.
        mProgressInternalCirclePaint.setStyle(Paint.Style.FILL);

        //外圈进度画笔
        mProgressExternalCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressExternalCirclePaint.setColor(getResources().getColor(R.color.external_progress_color_one));
        mProgressExternalCirclePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.internal_width));
        mProgressExternalCirclePaint.setStyle(Paint.Style.FILL);

        mProgressRecF = new RectF();

        mPadding = getResources().getDimensionPixelOffset(R.dimen.dimen_56dp);

        mGapPadding = getResources().getDimensionPixelOffset(R.dimen.dp25);

        mSmallExternalCircleRadius = getResources().getDimensionPixelOffset(R.dimen.progress_stroke_width_small);
        mSmallInternalCircleRadius = getResources().getDimensionPixelOffset(R.dimen.dimen_8dp);

        mProgressAnimator = ValueAnimator.ofFloat(0,1);

        // Starts static, so only the gray base circle shows until startAnim.
        state = DRAW_STATIC_CIRCLE_STATE;
    }


    /**
     * A fresh countdown with nothing elapsed yet.
     */
    public void startAnim(long totalTime){
        startAnim(totalTime, 0);
    }

    /**
     * totalTime is the time still left and runPercentage the share already done, so the full
     * length is totalTime/(1-runPercentage): 30000 ms with 0.25 done gives 40000 ms, while the
     * progress animator spans only the remaining 30000 ms.
     */
    public void startAnim(long totalTime, float runPercentage){
        mTotalAnimationTime = (long) (totalTime/(1-runPercentage));
        mRunPercentage = runPercentage;
        mProgressAnimator.setDuration(totalTime);
        mProgressAnimator.setInterpolator(new LinearInterpolator());
        state = DRAW_PROGRESS_STATE;
        mProgressAnimator.start();
        mRippleAnimator.setInterpolator(new LinearInterpolator());
        // One ripple pass lasts 750 ms.
        mRippleAnimator.setDuration(1500/2);
        mRippleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = animation.getAnimatedFraction();
                // Below 0.35 one ring shows, up to 0.75 two, up to 1 three; the exact values 0,
                // 0.35, 0.75 and 1 fall to FOUR, for which drawRippleAnim draws nothing.
                if (curValue > 0 && curValue < 0.35){
                    RippleState = DRAW_FIRST_CIRCLE_STATE;
                }else if (curValue > 0.35 && curValue < 0.75){
                    RippleState = DRAW_SECOND_CIRCLE_STATE;
                }else if(curValue > 0.75 && curValue < 1){
                    RippleState = DRAW_THIRD_CIRCLE_STATE;
                }else {
                    RippleState = DRAW_FOUR_CIRCLE_STATE;
                }
            }
        });
        // Each ripple pass hands over to the fade, and the fade's end listener restarts the
        // ripple, looping until stopAnim removes both listeners.
        mRippleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mAlphaAnimator.start();
            }
        });
        mRippleAnimator.start();
        mAlphaAnimator.setDuration(500);
        mAlphaAnimator.setInterpolator(new LinearInterpolator());
        mAlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mRippleAnimator.start();
            }
        });

        mFlashAnimator.setDuration(1000);
        mFlashAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mFlashAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mFlashAnimator.start();
    }



    public void resumeAnim(){
        state = DRAW_PROGRESS_STATE;
        // Animator pause and resume exist from API 19; older versions cancel and later restart
        // with a recomputed duration.
        if (Build.VERSION.SDK_INT >= 19){
            mProgressAnimator.resume();
        }else {
            // Turns the saved remaining time back into an elapsed fraction: 15000 ms left of 40000
            // gives 0.625, and the animator then runs over those 15000 ms.
            mRunPercentage = (float) (1 - (double)mLeastAnimationTime/mTotalAnimationTime);
            mProgressAnimator.setDuration(mLeastAnimationTime);
            mProgressAnimator.start();
        }
    }


    /**
     * Returns to the static view and cancels all four animators. Listeners are removed before
     * cancelling, because cancel ends a running animator and fires onAnimationEnd, which would
     * otherwise restart the other half of the ripple–fade loop.
     */
    public void stopAnim(){
        mRunPercentage = 0;
        state = DRAW_STATIC_CIRCLE_STATE;
        mProgressAnimator.cancel();
        mRippleAnimator.removeAllListeners();
        mAlphaAnimator.removeAllListeners();
        mRippleAnimator.cancel();
        mAlphaAnimator.cancel();
        mFlashAnimator.cancel();
    }

    public void pauseAnim(){
        // State stays PROGRESS so the frozen arc and knob keep being drawn.
        state = DRAW_PROGRESS_STATE;
        if (Build.VERSION.SDK_INT >= 19){
            mProgressAnimator.pause();
        }else {
            mProgressAnimator.cancel();

            // Remaining time comes from the last drawn progress: 40000 ms at 0.625 leaves 15000
            // ms.
            mLeastAnimationTime = (long) (mTotalAnimationTime * (1 - progressPercentage));

            invalidate();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square with height equal to width, which the drawing code relies on by using
        // getWidth for both centre coordinates.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int childCount = getChildCount();
        for (int i = 0; i < childCount ; i++){
            View view = getChildAt(i);
            // Centres each child at its measured size, replacing the RelativeLayout placement.
            view.layout(getWidth()/2 - view.getWidth()/2, getHeight()/2 - view.getHeight()/2,
                    getWidth()/2 + view.getWidth()/2, getHeight()/2 + view.getHeight()/2);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the rings and arc are painted over them.
        super.dispatchDraw(canvas);
        radius = (getWidth()/2 - mPadding);
        canvas.drawCircle(getWidth()/2, getWidth()/2, radius, mInternalLightCirclePaint);
        // The progress case has no break and runs on into default, so each progress frame calls
        // invalidate to request the next one; the static case stops redrawing.
        switch (state){
            case DRAW_STATIC_CIRCLE_STATE:
                break;
            case DRAW_PROGRESS_STATE:
                drawRippleAnim(canvas);
                drawAlphaAnim(canvas);
                drawCircleProgressAnim(canvas);

            default:
                invalidate();
                break;
        }
    }

    private void drawRippleAnim(Canvas canvas){
        float curValue =  (float)mRippleAnimator.getAnimatedFraction();

        mExternalCircleOnePaint.setAlpha(255);
        mExternalCircleTwoPaint.setAlpha(255);
        mExternalCircleThridPaint.setAlpha(255);

        // curValue is the whole ripple fraction, so ring k sits k*mGapPadding*curValue beyond
        // radius with alpha 255*curValue; at 0.5, in band two, ring one is half a gap out and ring
        // two a full gap out, both at alpha 127.
        if (RippleState == DRAW_FIRST_CIRCLE_STATE ){
            mExternalCircleOnePaint.setAlpha((int) (255*curValue));
            canvas.drawCircle(getWidth()/2, getWidth()/2, radius+mGapPadding*curValue, mExternalCircleOnePaint);
        }else if (RippleState == DRAW_SECOND_CIRCLE_STATE){
            mExternalCircleTwoPaint.setAlpha((int) (255*curValue));
            mExternalCircleOnePaint.setAlpha((int) (255*curValue));

            canvas.drawCircle(getWidth()/2, getWidth()/2, radius + mGapPadding*curValue, mExternalCircleOnePaint);
            canvas.drawCircle(getWidth()/2, getWidth()/2, radius +mGapPadding*2*curValue, mExternalCircleTwoPaint);
        }else if (RippleState == DRAW_THIRD_CIRCLE_STATE){
            mExternalCircleOnePaint.setAlpha((int) (255*curValue));
            mExternalCircleTwoPaint.setAlpha((int) (255*curValue));
            mExternalCircleThridPaint.setAlpha((int) (255*curValue));

            canvas.drawCircle(getWidth()/2, getWidth()/2, radius + mGapPadding*curValue, mExternalCircleOnePaint);
            canvas.drawCircle(getWidth()/2, getWidth()/2, radius + mGapPadding*2*curValue, mExternalCircleTwoPaint);
            canvas.drawCircle(getWidth()/2, getWidth()/2, radius + mGapPadding*3*curValue, mExternalCircleThridPaint);
        }

    }

    private void drawAlphaAnim(Canvas canvas) {
        // All three rings are drawn at their full spread with the fade animator's current alpha.
        int alpha = (int) mAlphaAnimator.getAnimatedValue();
        mExternalCircleOnePaint.setAlpha(alpha);
        mExternalCircleTwoPaint.setAlpha(alpha);
        mExternalCircleThridPaint.setAlpha(alpha);

        canvas.drawCircle(getWidth()/2, getWidth()/2, radius + mGapPadding , mExternalCircleOnePaint);
        canvas.drawCircle(getWidth()/2, getWidth()/2, radius + mGapPadding*2, mExternalCircleTwoPaint);
        canvas.drawCircle(getWidth()/2, getWidth()/2, radius + mGapPadding*3, mExternalCircleThridPaint);
    }

    private void drawCircleProgressAnim(Canvas canvas) {
        // With mRunPercentage 0.25 and the animator halfway, progress is 0.25 + 0.5*0.75 = 0.625.
        progressPercentage = mRunPercentage + (float) mProgressAnimator.getAnimatedFraction()*(1-mRunPercentage);
        // At completion the view switches to static, but this frame still draws the full circle.
        if (progressPercentage == 1) {
            stopAnim();
        }
        mProgressRecF.set(0 + mPadding, 0 + mPadding, getWidth() - mPadding, getWidth() - mPadding);
        // Starting at 270 degrees (the top) with a negative sweep grows the arc counterclockwise;
        // at 0.625 it sweeps -225 degrees.
        canvas.drawArc(mProgressRecF, 270,-360*progressPercentage, false, mInternalProgressCirclePaint);

        canvas.save();
        canvas.translate(getWidth()/2, getWidth()/2);

        // Rotating by the same negative angle carries the point (0, -radius), the top of the ring,
        // to the arc's tip, so the knob follows it.
        canvas.rotate(progressPercentage * (-360));

        // The knob pulses with the flash alpha while running; at completion setColor alone resets
        // it to the color's own alpha.
        if (progressPercentage != 1) {
            mProgressExternalCirclePaint.setColor(getResources().getColor(R.color.external_progress_color_one));
            mProgressExternalCirclePaint.setAlpha((Integer) mFlashAnimator.getAnimatedValue());
        } else{
            mProgressExternalCirclePaint.setColor(getResources().getColor(R.color.external_progress_color_one));
        }
        canvas.drawCircle(0, -radius, mSmallExternalCircleRadius, mProgressExternalCirclePaint);
        canvas.drawCircle(0, -radius, mSmallInternalCircleRadius, mProgressInternalCirclePaint);

        canvas.restore();

    }



}
