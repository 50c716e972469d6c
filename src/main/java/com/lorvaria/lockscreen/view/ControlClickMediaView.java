/*
 * Reports a tap on the ad media as an ad click by watching touch events as they pass through this
 * view's intercept step. The gesture counts as a click only if it never moves beyond the touch
 * slop between down and up. The super call still decides whether the view intercepts.
 */
package com.lorvaria.lockscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.facebook.ads.MediaView;

public class ControlClickMediaView extends MediaView  {

    private float mDownX;
    private float mDownY;

    /**
     * The slop is in pixels, already scaled for screen density by ViewConfiguration.
     */
    private int mTouchSlop;
    private boolean mIsMove = false;
    public ControlClickMediaView(Context context) {
        super(context);
        init();
    }

    public ControlClickMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Other actions, including cancel, are ignored; the next down resets mIsMove.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                float disX = Math.abs(moveX - mDownX);
                float disY = Math.abs(moveY - mDownY);
                // Each axis is checked on its own: with a slop of 16, moving 10 across and 20 down
                // counts as a move, so no click is reported.
                if (disX > mTouchSlop || disY > mTouchSlop) {
                    // moved beyond the touch slop, so the gesture is not a click
                    mIsMove = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mIsMove && mOnAdClickListener != null) {
                    mOnAdClickListener.onAdClick();
                }
                break;
        }

        // The tracking never changes the return value, so touch dispatch behaves as it does in
        // MediaView.
        return super.onInterceptTouchEvent(ev);
    }

    private OnAdClickListener mOnAdClickListener;

    public interface OnAdClickListener {
        void onAdClick();
    }

    /**
     * Passing null stops click reports.
     */
    public void setOnAdClickListener(OnAdClickListener listener) {
        mOnAdClickListener = listener;
    }
}
