/*
 * An ImageView that the user drags up and down inside its parent, moving itself with
 * offsetTopAndBottom. While it is dragged it marks whether it sits in a finish zone near the
 * parent's bottom. Each gesture drives the OnFinishListener: onStart on press, onStop on release,
 * and then onFinish only if the release happened inside that zone. The drag limit is the parent's
 * height, which is read again on every layout.
 */
package com.lorvaria.lockscreen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.lorvaria.lockscreen.R;

/**
 * 控制锁屏方格及其的显示与隐藏
 *
 */
public class SlideView extends ImageView {

    // region variable

    private int x;
    private int y;
    private boolean isMoves;
    private float mLastY;
    private float mOffY;
    private int offsetY;
    private int touchSlop;
    // 静止状态
    public static final int static_state = 0x0;
    private Bitmap mButtonIconBitmap;
    /**
     * Lower limit for the view's bottom edge while dragging. It keeps the value 100 until the
     * first layout with a parent replaces it.
     */
    private int dragDistance = 100;
    private Paint mIconPaint;
    private float mTotalMoveY;
    private Rect mCanvaRect;
    private Rect mBitmapRect;
    private OnFinishListener onFinishListener;
    /**
     * Set during a move while the view is in the finish zone. It is read on release to decide
     * whether onFinish fires.
     */
    private boolean isFinish;
    public OnFinishListener getOnFinishListener() {
        return onFinishListener;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    // endregion variable

    // region construction

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // endregion construction

    // region method

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Caches the parent's height so that onTouchEvent can keep the view inside the parent's
        // vertical bounds.
        ViewParent parent = getParent();
        if (parent != null) {
            dragDistance = ((ViewGroup) parent).getHeight();
        }
    }

    private void init() {
        // Decoded once per instance; the bitmap, paint and rect created here are not read again in
        // this class.
        mButtonIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_locker_clock);
        mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapRect = new Rect();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Consumes every event by always returning true, so this view keeps the whole gesture once it
     * receives the press. y is relative to this view, and the view itself moves, so mLastY is
     * compared against the same moving frame.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        final float y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            setBackgroundResource(R.drawable.ic_lock_down_press);
            mLastY = y;
            if (onFinishListener != null) {
                onFinishListener.onStart();
                // isFinish is reset only when a listener is attached; without one, the flag keeps
                // whatever value the last move set.
                isFinish = false;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            setBackgroundResource(R.drawable.noticepage_close_button_bg);
            if (onFinishListener != null) {
                // Restores full opacity before the callbacks, so the view never stays dimmed after
                // release.
                setAlpha(1);
                onFinishListener.onStop();
                if (isFinish) {
                    onFinishListener.onFinish();
                }
            }
            // Clears the per-gesture offsets so the next press starts from zero.
            mOffY = 0;
            mTotalMoveY = 0;
        } else if (action == MotionEvent.ACTION_MOVE) {

            // mLastY advances only when the view moves, so steps too small to move it add up
            // until they do.
            mOffY = y - mLastY;


            // 计算距离顶部的位移后的高度,仍在父视图范围内时才移动
            if (getTop() + mOffY >= 0 && getBottom() + mOffY < dragDistance) {
                // A move smaller than the 3dp threshold is ignored. For example, with 3dp equal to
                // 9px, an offset of 8px does nothing until the finger travels past 9px from
                // mLastY.
                if (Math.abs(mOffY) > getResources().getDimensionPixelOffset(R.dimen.dimen_3dp)) {
                    offsetTopAndBottom((int) mOffY);
                    mLastY = y;
                }
                // Finish-zone test. With dragDistance 1000 and height 100, the condition top + 30
                // > 900 holds once top exceeds 870; the view then drops to alpha 0.6 and isFinish
                // is set.
                if (getTop() + getHeight() * 0.3f > dragDistance - getHeight()) {
                    if (!isFinish) {
                        isFinish = true;
                        setAlpha(0.6f);
                    }
                } else {
                    isFinish = false;
                    setAlpha(1);
                }
                // Adds up every in-bounds offset, including steps too small to move the view.
                mTotalMoveY += mOffY;
            }
            Log.i("test", "onTouchEvent: xxx " + mOffY);
        }
        return true;
    }

    // endregion method

    // region internal classes

    public interface OnFinishListener {
        /**
         * Called on press, and only when a listener is set.
         */
        void onStart();

        void onFinish();

        void onStop();
    }

    // endregion internal classes
}
