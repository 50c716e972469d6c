/*
 * Models one balloon that rises from just below the bottom of its area to a height set by the
 * battery level while drifting sideways, and draws itself on a canvas handed in by BalloonView.
 * The constructor starts an AnimatorSet whose animators call the position setters, and each setter
 * asks the owning view to redraw through the invalidator. Once the set ends, the balloon stops
 * drawing and reports isEnd, which BalloonView uses to drop it.
 */
package com.lorvaria.lockscreen.lockscreen.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.LinearInterpolator;

import com.lorvaria.lockscreen.core.LockScreenManager;
import com.lorvaria.lockscreen.lockscreen.LockerScreenController;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class Balloon {

    private final Context mContext;
    private final int mWidth;
    private final int mHeight;
    private BalloonView.BalloonViewInvalidator mInvalidator;
    private Drawable mDrawable;
    private float mPositionX;
    private float mPositionY;
    /**
     * Read once at construction and used in initAnimation as a fraction of the height to rise.
     */
    private float mLevel;
    private float mScale;
    boolean mIsEnd;
    private final Random mRandom = new Random();
    private AnimatorSet mAnimatorSet;

    public Balloon(int width, int height) {
        mContext = LockScreenManager.getInstance().getMainContext();
        mWidth = width;
        mHeight = height;
        mLevel = LockerScreenController.getInstance(mContext).getLevelPercent();
        initAnimation();
        // Scale lies in [0.2, 0.8), so balloons draw at 20 to 80 percent of the drawable size.
        mScale = mRandom.nextFloat() * 0.6F + 0.2F;
    }

    public void setPositionY(float positionY) {
        mPositionY = positionY;
        invalidate();
    }


    public void setScale(float scale) {
        this.mScale = scale;
        invalidate();
    }

    public void setPositionX(float positionX) {
        mPositionX = positionX;
        invalidate();
    }

    private void invalidate() {
        if (mInvalidator != null) {
            mInvalidator.invalidate();
        }
    }

    private void initAnimation() {
        List<Animator> animatorList = new ArrayList<Animator>();
        int state = LockerScreenController.getInstance(mContext).getState();
        long time = 0;
        // Start is 5 percent below the bottom edge, and the end rises by level times height: for
        // height 1000 and level 0.6, maxY is 1050, endY is 450 and distance is 600.
        float maxY = mHeight * 1.05F;
        float endY = mHeight * (1.05F - mLevel);
        float distance = maxY - endY;
        // Speeds are in pixels per millisecond. For state 0 the divisor lies in [0.12, 0.72), so
        // 600 pixels take between about 833 and 5000 ms. Any state other than 0, 1 or 2 leaves
        // time at 0.
        switch (state) {
            case 0: {
                // duration follows from the travel distance and a random speed
                time = (long) (distance / (0.15F + mRandom.nextFloat() * 0.6F - 0.03F));
                break;
            }
            case 1: {
                time = (long) (distance / (0.16F + mRandom.nextFloat() * 0.6F - 0.03F));
                break;
            }
            case 2: {
                time = (long) (distance / (0.18F + mRandom.nextFloat() * 0.6F - 0.03F));
                break;
            }
        }
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(this, "positionY", maxY, endY);
        // One repeat plays the rise a second time, so the set lasts two durations before mIsEnd is
        // set.
        yAnimator.setRepeatCount(1);
        yAnimator.setDuration(time);
        yAnimator.setInterpolator(PathInterpolatorCompat.create(0.33F, 0.15F, 0.6F, 0.715F));
        animatorList.add(yAnimator);
        // Start and end x are drawn independently within 50 pixels of the centre. For width 1080
        // both fall in 490 to 589, so the drift is at most 99 pixels.
        int endX = mWidth / 2 + mRandom.nextInt(100) - 50;
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(this, "positionX", mWidth / 2 + mRandom.nextInt(100) - 50, endX);
        xAnimator.setRepeatCount(1);
        xAnimator.setDuration(time);
        xAnimator.setInterpolator(new LinearInterpolator());
        animatorList.add(xAnimator);
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animatorList);
        mAnimatorSet.start();
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Set when the whole set finishes, including through end() in stop; after that
                // onDraw draws nothing.
                mIsEnd = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public boolean isEnd() {
        return mIsEnd;
    }


    public void onDraw(Canvas canvas) {
        if (!mIsEnd) {
            if (mDrawable == null) {
                mDrawable = LockerScreenController.getInstance(mContext).getBalloonDrawable();
            }
            canvas.save();
            // Translating before scaling keeps the top-left corner at the animated position while
            // the drawable scales toward it.
            canvas.translate(mPositionX, mPositionY);
            canvas.scale(mScale, mScale);
            mDrawable.draw(canvas);
            canvas.restore();
        }
    }

    public void setInvalidator(BalloonView.BalloonViewInvalidator invalidator) {
        mInvalidator = invalidator;
    }

    public void stop() {
        if (mAnimatorSet != null) {
            // end() jumps the animators to their final values and fires onAnimationEnd, so mIsEnd
            // is true afterwards. The invalidator is cleared only after that.
            mAnimatorSet.end();
        }
        mInvalidator = null;
    }
}
