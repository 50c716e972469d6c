/*
 * Turns touch events on one registered view into horizontal swipes. Once movement passes the
 * system touch slop, it decides once per gesture whether the drag is horizontal or vertical. A
 * horizontal drag moves the view by scrolling it, and on release the view either animates back to
 * rest or finishes the swipe off one edge. A state field (none, horizontal, vertical, animating)
 * carries that decision from event to event, and all touches are ignored while a settle animation
 * runs. Results go to a TouchHorizontalListener as click, fling start, fling left and fling right.
 * Drags are only classified after setCanDelegate(true).
 */
package com.lorvaria.lockscreen.lockscreen.view;

import android.content.Context;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 水平滑动的Delegate对象，传递touch事件，进行处理
 */
public class TouchHorizontalDelegate implements View.OnTouchListener {

    //---------------------------------------------------------------------------------------------
    //
    //
    //                                        常量领域
    //
    //
    //---------------------------------------------------------------------------------------------
    private static final int STATE_NONE = 0;
    private static final int STATE_SCROLL_HORIZONTAL = 1;
    private static final int STATE_ANIM = 2;
    private static final int STATE_SCROLL_VERTICAL = 3;

    //滑动的退出阈值
    private static final float RIGHT_EXIT_SLOP = 0.33333334f;
    private static final float LEFT_EXIT_SLOP = 0.33333334f;

    //动画的总时间
    private static final int WHOLE_ANIM_DURATION = 1000;

    public interface TouchHorizontalListener {

        void onClick();

        void onFlingRight();

        void onFlingLeft();

        void onHorizontalMove(int xOffset);

        void onFlingStart();
    }

    View mView;

    TouchHorizontalListener mListener;

    private int mTouchSlop;

    //---------------------------------------------------------------------------------------------
    //
    //
    //                                     成员变量领域
    //
    //
    //---------------------------------------------------------------------------------------------
    int mState = STATE_NONE;
    /**
     * Where the finger went down, used for the slop tests and for click detection.
     */
    private float mDownX;
    /**
     * The x at which the drag was recognised as horizontal, so the offset starts at zero instead
     * of jumping by the slop distance.
     */
    private float mStartX;
    private float mDownY;

    /**
     * The current horizontal offset in pixels; positive means the content is shifted right.
     * Dragging and the settle animation both update it.
     */
    float mTranslateX;

    /**
     * False until set, so by default moves are never classified as drags.
     */
    private boolean mCanDelegate;

    public TouchHorizontalDelegate(Context context) {
        ViewConfiguration conf = ViewConfiguration.get(context);
        // The slop is in pixels, already scaled for screen density.
        mTouchSlop = conf.getScaledTouchSlop();
    }

    /**
     * Sets the target without attaching this delegate as its touch listener, unlike register.
     */
    public void setView(View v) {
        mView = v;
    }

    public void register(View v, TouchHorizontalListener listener) {
        mView = v;
        mView.setOnTouchListener(this);
        mListener = listener;
    }

    /**
     * Detaches the listener and drops both references; register must be called again before
     * further use.
     */
    public void destroy() {
        mView.setOnTouchListener(null);
        mView = null;
        mListener = null;
    }

    /**
     * The offset and state reset at once, but the view scrolls back to zero only after 500 ms. The
     * null check covers a destroy that happens in between.
     */
    public void reset() {
        mTranslateX = 0;
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    mView.scrollTo(0, mView.getScrollY());
                }
            }
        }, 500);

        mState = STATE_NONE;
    }

    public void setCanDelegate(boolean can) {
        mCanDelegate = can;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning false during the settle animation leaves the events unconsumed.
        if (mState == STATE_ANIM) return false;

        //作为触摸操作的响应方
        float curX = event.getX();
        float curY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = curX;
                mDownY = curY;
                break;
            case MotionEvent.ACTION_MOVE:

                // With delegation off, the event falls through to the final return true and is
                // still consumed.
                if (!mCanDelegate) break;
                if (mState == STATE_NONE) {
                    //首先判断事件的类型
                    if (Math.abs(curX - mDownX) > mTouchSlop) {
                        mState = STATE_SCROLL_HORIZONTAL;
                        mStartX = curX;
                        return true;
                    } else if (Math.abs(curY - mDownY) > mTouchSlop) {
                        mState = STATE_SCROLL_VERTICAL;
                        return false;
                    }
                } else if (mState == STATE_SCROLL_VERTICAL) {
                    return false;
                } else if (mState == STATE_SCROLL_HORIZONTAL) {
                    mTranslateX = curX - mStartX;
                    // The scroll is the negated offset: dragging right by 120 px sets scrollX to
                    // -120, which draws the content 120 px to the right.
                    mView.scrollTo((int) -mTranslateX, 0);
                    return true;
                }

                break;
            case MotionEvent.ACTION_UP:
                if (mState == STATE_SCROLL_HORIZONTAL) {
                    // Example with a width of 900: an offset of +250 is about 0.28 of the width,
                    // below the threshold, so the view returns to 0. An offset of +400 is about
                    // 0.44, so it animates to +900 with finish true, and -400 animates to -900.
                    if ((mTranslateX >= 0 && (mTranslateX / mView.getMeasuredWidth()) < RIGHT_EXIT_SLOP)
                            || (mTranslateX < 0 && Math.abs(mTranslateX / mView.getMeasuredWidth()) < LEFT_EXIT_SLOP)) {
                        // Offsets of one pixel or less snap back without an animation.
                        if (Math.abs(mTranslateX) > 1) {
                            smoothScrollTo(mView, 0, false);
                        } else {
                            mView.scrollTo(0, mView.getScrollY());
                        }

                    } else {
                        // No animation runs if the offset already equals the full width.
                        if (mTranslateX != mView.getMeasuredWidth()) {
                            if (mTranslateX < 0) {
                                smoothScrollTo(mView, -mView.getMeasuredWidth(), false);
                            } else {
                                smoothScrollTo(mView, mView.getMeasuredWidth(), true);
                            }
                        }
                    }
                    mState = STATE_NONE;
                    break;
                } else if (mState == STATE_NONE) {
                    // A release that never became a horizontal or vertical drag, and moved less
                    // than the slop in x, counts as a click.
                    if (Math.abs(curX - mDownX) < mTouchSlop) {
                        if (mListener != null) {
                            mListener.onClick();
                        }
                    }
                    break;
                } else if (mState == STATE_SCROLL_VERTICAL) {
                    mState = STATE_NONE;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture always returns to rest, however far it was dragged.
                if (mState == STATE_SCROLL_HORIZONTAL) {
                    if (Math.abs(mTranslateX) > 1) {
                        smoothScrollTo(mView, 0, false);
                    } else {
                        mView.scrollTo(0, mView.getScrollY());
                    }
                }
                mState = STATE_NONE;
                break;
        }
        return true;
    }

    /**
     * Each frame recomputes mTranslateX from the captured start, so a later drag continues from
     * where the animation left it. onFlingStart fires only for full-width targets; onFlingRight
     * needs finish true with a right target, and onFlingLeft needs finish false with a left
     * target.
     */
    private void smoothScrollTo(final View view, final int desX, final boolean finish) {
        final float startX = mTranslateX;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                mTranslateX = startX + (desX - startX) * interpolatedTime;
                view.scrollTo((int)-mTranslateX, 0);
            }
        };
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Setting the animating state blocks onTouch until the animation ends.
                mState = STATE_ANIM;
                if (desX == view.getMeasuredWidth() || desX == -view.getMeasuredWidth()) {
                    if (mListener != null) {
                        mListener.onFlingStart();
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mState = STATE_NONE;
                if (finish) {
                    if (desX == view.getMeasuredWidth()) {
                        if (mListener != null) {
                            mListener.onFlingRight();
                            mView.clearAnimation();
                        }
                    }
                } else {
                    if (desX == -view.getMeasuredWidth()) {
                        if (mListener != null) {
                            mListener.onFlingLeft();
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The duration scales with the distance left: 500 px of a 900 px width takes about 555 ms,
        // and a full width takes 1000 ms.
        animation.setDuration((long) ((Math.abs(desX - mTranslateX) / view.getMeasuredWidth()) * 1000));
        if (desX < mTranslateX) {
            animation.setInterpolator(new LinearOutSlowInInterpolator());
        } else {
            animation.setInterpolator(new LinearOutSlowInInterpolator());
        }
        view.startAnimation(animation);
    }
}
