/*
 * ViewPager that, while on its first page, stops intercepting a drag once the finger moves right
 * by more than the touch slop, leaving that drag to its children. On other pages, and for all
 * other moves, ViewPager's own interception applies.
 */
package com.lorvaria.lockscreen.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class LockScreenViewPager extends ViewPager {
    private float mLastX;
    private int mTouchSlop;

    public LockScreenViewPager(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public LockScreenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getCurrentItem() != 0) {
            return super.onInterceptTouchEvent(ev);
        }

        float currentX = ev.getX();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = currentX;
                break;
            case MotionEvent.ACTION_MOVE:
                // mLastX holds the down position, not the previous move. With a slop of 16, a down
                // at x=100 and a move to x=120 gives 20 > 16, so interception is refused.
                if (currentX - mLastX > mTouchSlop) { // 第一页向右滑动时不拦截
                    return false;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
