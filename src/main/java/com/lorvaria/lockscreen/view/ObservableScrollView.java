/*
 * ScrollView that reports scroll offsets, reaching the bottom, and the end of a vertical drag to
 * one optional callback. A down event clears the direction state. The first move beyond the touch
 * slop, measured from the down point, marks the gesture horizontal or vertical. Move events of a
 * horizontal gesture are never intercepted, so children keep them; otherwise ScrollView's normal
 * interception decides. On up or cancel, in either the intercept or the touch handler,
 * onScrollFinish fires if the gesture was vertical, and the state is reset.
 */
package com.lorvaria.lockscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 带滑动回调的 ScrollView
 */
public class ObservableScrollView extends ScrollView {
    private OnScrollChangeCallback mScrollChangeCallback;

    private static final int STATE_NONE = 0;
    private static final int STATE_MOVE_HORIZONTAL = 1;
    private static final int STATE_MOVE_VERTICAL = 2;

    private float mLastX = 0;
    private float mLastY = 0;
    private int mState = STATE_NONE;
    private int mTouchSlop;

    public ObservableScrollView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangeCallback != null) {
            // t is the new vertical scroll offset in pixels.
            mScrollChangeCallback.onScroll(t);

            // Fires on every scroll change while at the bottom. For example, scrollY 500 plus
            // height 800 reaches a range of 1300, so onScrollBottom is called.
            if (getScrollY() + getHeight() >= computeVerticalScrollRange()) {
                mScrollChangeCallback.onScrollBottom();
            }
        }
    }

    public void setOnScrollChangeCallback(OnScrollChangeCallback scrollChangeCallback) {
        mScrollChangeCallback = scrollChangeCallback;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                mState = STATE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float differenceX = ev.getX() - mLastX;
                float differenceY = ev.getY() - mLastY;

                if (mState == STATE_NONE) {
                    // Comparisons are strict. When |dx| equals |dy|, or neither passes the slop,
                    // the state stays none and the next move is tested again.
                    if (Math.abs(differenceX) > mTouchSlop && Math.abs(differenceX) > Math.abs(differenceY)) {
                        mState = STATE_MOVE_HORIZONTAL;
                        // The move that classifies the gesture is not passed to super, and that
                        // move is not intercepted.
                        return isIntercept;
                    } else if (Math.abs(differenceY) > mTouchSlop && Math.abs(differenceX) < Math.abs(differenceY)) {
                        mState = STATE_MOVE_VERTICAL;
                        return isIntercept;
                    }
                } else if (mState == STATE_MOVE_HORIZONTAL) {
                    return isIntercept;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == STATE_MOVE_VERTICAL && mScrollChangeCallback != null) {
                    mScrollChangeCallback.onScrollFinish();
                }
                mState = STATE_NONE;
                break;
        }

        isIntercept = super.onInterceptTouchEvent(ev);
        return isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ACTION_MASK strips the pointer index bits, so multi-touch variants compare correctly.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Gestures intercepted as vertical end here rather than in onInterceptTouchEvent.
            if (mState == STATE_MOVE_VERTICAL && mScrollChangeCallback != null) {
                mScrollChangeCallback.onScrollFinish();
            }
            mState = STATE_NONE;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * ScrollView滑动事件回调监听
     */
    public interface OnScrollChangeCallback {
        public void onScroll(int scrollY);
        public void onScrollBottom();
        public void onScrollFinish();
    }
}
