/*
 * A LinearLayout that claims any touch gesture starting inside its child rl_clock_mode and blocks
 * parent interception until the gesture ends, and that can report upward swipes to a listener.
 * onFinishInflate must run before touches arrive, since it finds that child and reads the touch
 * slop. Values captured at ACTION_DOWN (start point, whether the child was hit) live in fields and
 * are read by the later MOVE, UP and CANCEL events of the same gesture.
 */
package com.lorvaria.alarmclock.edit.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.lorvaria.alarmclock.R;

/**
 * 一个LinearLayout
 * 如果某个事件开始的触摸点在第一个layout内，则整个事件划归第一个layout，并禁止父view拦截
 * 开启滑动检测时，向上滑动会回调监听
 */

public class PassTouchLayout extends LinearLayout{
  private Rect mFirstRect = new Rect();
  private View mFirstLayout;

  private int mTouchSlop;
  private float mDownX;
  private float mDownY;
  private boolean mIsTouchFistLayout;
  private boolean mIsScroll;

  private OnTouchMoveListener mListener;

  public PassTouchLayout(Context context) {
    super(context);
  }

  public PassTouchLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    mFirstLayout = findViewById(R.id.rl_clock_mode);
    ViewConfiguration vc = ViewConfiguration.get(getContext());
    mTouchSlop = vc.getScaledTouchSlop();
  }

  public void setIsTouchScroll(boolean scroll) {
    mIsScroll = scroll;
  }

  public void setTouchMoveListener(OnTouchMoveListener listener) {
    mListener = listener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        mDownX = ev.getX();
        mDownY = ev.getY();
        mFirstLayout.getHitRect(mFirstRect);
        // The hit rect is in this layout's coordinates, the same space as the event's getX and
        // getY.
        if (mFirstRect.contains((int) ev.getX(), (int) ev.getY())) {
          getParent().requestDisallowInterceptTouchEvent(true);
          mIsTouchFistLayout = true;
        } else {
          mIsTouchFistLayout = false;
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (mIsTouchFistLayout) {
          getParent().requestDisallowInterceptTouchEvent(false);
          mIsTouchFistLayout = false;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (mIsScroll) {
          float moveX = ev.getX();
          float moveY = ev.getY();
          // atan2(|dx|, |dy|) is the angle from vertical: dx 10 and dy 20 give about 26.6 degrees,
          // inside the 30-degree limit.
          double degree = Math.toDegrees(Math.atan2(Math.abs(moveX - mDownX), Math.abs(moveY-mDownY)));
          // 向上移动超过touchSlop且与竖直方向夹角不超过30度才算滑动
          if (degree <= 30 && moveY < mDownY && Math.abs(moveY - mDownY) > mTouchSlop
                  && mListener != null) {
            // Fires on every qualifying MOVE event, so one long swipe can call the listener many
            // times.
            mListener.onTouchMove();
          }
        }
        break;
    }
    // Returning false for a DOWN outside the child declines the gesture, so the later events of
    // that gesture are not delivered here.
    return mIsTouchFistLayout;
  }

  public interface OnTouchMoveListener {
    void onTouchMove();
  }
}
