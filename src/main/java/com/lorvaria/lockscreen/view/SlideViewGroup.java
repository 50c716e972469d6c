/*
 * A RelativeLayout that turns its first child, an ImageView icon, into a vertical slider. The
 * second child, if present, must be a NoticePageArrow. A press on the top band starts the drag.
 * Moves shift absoluteDistance, and onLayout then places the icon horizontally centred at that
 * offset. Reaching the bottom dims the icon, vibrates and sets isBottom. On release the icon snaps
 * back to the top, and OnCallbackListener fires if the icon was at the bottom. While dragging, an
 * outlined rounded track is drawn behind the children.
 */
package com.lorvaria.lockscreen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvaria.alarmclock.noticepage.defaultpage.view.NoticePageArrow;
import com.lorvaria.lockscreen.R;

/**
 * 控制锁屏方格及其子视图的位置大小
 *
 */
public class SlideViewGroup extends RelativeLayout {

    // region variable

    private Bitmap mIconBitmap;
    /**
     * Reassigned to child 0 on every layout, so the touch and setter methods need at least one
     * layout pass first.
     */
    private View mView;
    // 上一次手指事件的Y坐标(相对于本视图)
    private float lastY;
    // 手指点击事件的坐标(指手指移动过程中点的坐标)
    private float currentY;
    // 两次手指事件之间的Y方向位移
    private int relativeMoveDistanceY;
    // 整个ViewGroup的顶部和mView之间的距离
    private int absoluteDistance;

    /**
     * True only for a gesture that started on the icon's band. Move and up events are ignored
     * otherwise.
     */
    private boolean isTouch;
    private RectF mRoundRect;
    private Paint mPaint;
    private float paddingLeftAndRight;
    private float paddingTopAndBottom;
    private boolean isShowBackground;
    /**
     * Set when a move pushed the icon past the bottom limit, and cleared when it comes back inside
     * the range.
     */
    private boolean isBottom;
    private OnCallbackListener listener;

    public OnCallbackListener getListener() {
        return listener;
    }

    public void setListener(OnCallbackListener listener) {
        this.listener = listener;
    }

    public interface OnCallbackListener {
        void onCallback();
    }
    // endregion variable

    // region construction

    public SlideViewGroup(Context context) {
        this(context, null);
    }

    public SlideViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // endregion construction

    // region method
    private Rect mTouchRect;
    private Paint mIconPaint;

    private void init() {
        mRoundRect = new RectF();
        paddingLeftAndRight = getResources().getDimensionPixelOffset(R.dimen.dimen_4dp);
        paddingTopAndBottom = getResources().getDimensionPixelOffset(R.dimen.dimen_2dp);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.dimen_1dp));
        mPaint.setColor(0xFF888888);

        mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIconPaint.setStyle(Paint.Style.FILL);
        // Runs in the constructor before any layout, when getWidth() is still 0, so the icon
        // starts at the top.
        absoluteDistance = getWidth();
    }

    public Bitmap getmIconBitmap() {
        return mIconBitmap;
    }

    /**
     * Pushes the bitmap straight into the icon child and relayouts. The field returned by the
     * getter is not updated here.
     */
    public void setmIconBitmap(Bitmap mIconBitmap) {
        ((ImageView) mView).setImageBitmap(mIconBitmap);
        requestLayout();
    }

    /**
     * Down and move events return true here. Up events with isTouch set fall through to
     * RelativeLayout's own handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean b = true;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            currentY = event.getY();
            // Compares the raw y against the icon height. This matches the icon only while it
            // rests at offset 0, which it does between gestures.
            isTouch = currentY <= mView.getHeight();
            if (isTouch) {
                mView.setBackgroundResource(R.drawable.ic_lock_down_press);
                isShowBackground = true;
                showArrow();
            }
            return b;
        } else if (action == MotionEvent.ACTION_UP) {
            if (!isTouch) return b;
            isTouch = false;
            mView.setBackgroundResource(R.drawable.noticepage_close_button_bg);
            // Snaps the icon back to the top on the next layout.
            absoluteDistance = 0;
            isShowBackground = false;
            // The callback fires only if the final move left the icon clamped at the bottom.
            if (isBottom) {
                if (listener != null) {
                    listener.onCallback();
                }
                mView.setAlpha(1);
                isBottom = false;
            }
            hideArrow();
            requestLayout();
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (isTouch) {
                // Keeps ancestors such as scrolling containers from taking over the gesture
                // mid-drag.
                this.requestDisallowInterceptTouchEvent(true);
                isTouch = true;
                currentY = event.getY();
                relativeMoveDistanceY = (int) (currentY - lastY);
                updateIconLocation();
                lastY = currentY;
            }
            return b;
        }
        b = super.onTouchEvent(event);
        return b;
    }

    /**
     * 更新图标(子视图)位置
     */
    private void updateIconLocation() {
        // The icon's top may range over [0, group height − icon height]. For example, with heights
        // 600 and 100, maxDistance is 500.
        int maxDistance = getHeight() - mView.getHeight();
        absoluteDistance += relativeMoveDistanceY;
        // Inside the range, full opacity returns and the bottom state clears. The inner check
        // repeats the outer one. A value exactly equal to maxDistance skips both branches, so
        // alpha and isBottom stay unchanged.
        if (absoluteDistance < maxDistance && absoluteDistance >= 0) {
            if (absoluteDistance < maxDistance && absoluteDistance >= 0) {
                mView.setAlpha(1);
                isBottom = false;
            }
        } else {
            // Continuing the example, at 490 a move of +20 gives 510, which is clamped to 500,
            // dims the icon and vibrates. Every further move that overshoots vibrates again.
            if (absoluteDistance > maxDistance) {
                absoluteDistance = maxDistance;
                mView.setAlpha(0.65f);
                isBottom = true;
                vibrating();
                hideArrow();
            } else if (absoluteDistance < 0) {
                absoluteDistance = 0;
            }
        }
        requestLayout();
    }

    /**
     * 振动
     */
    private void vibrating() {
        // Requests a 25 ms vibration from the system vibrator service.
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(25L);
        vibrator.cancel();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mView = getChildAt(0);
        if (mView != null && mView instanceof ImageView) {
            // Overrides the position RelativeLayout gave the icon, keeping its measured width and
            // height but centring it horizontally with its top at absoluteDistance.
            mView.layout(getWidth() / 2 - mView.getWidth() / 2, absoluteDistance, getWidth() / 2 + mView.getWidth() / 2, absoluteDistance + mView.getHeight());
        }
        if (getChildAt(1) != null) {
            // The cast throws ClassCastException if child 1 is not a NoticePageArrow.
            mArrowView = (NoticePageArrow) getChildAt(1);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isShowBackground) {
            canvas.save();
            canvas.translate(getWidth() / 2, getHeight() / 2);
            // Draws in coordinates centred on the group. The rect is the icon's width inset by 4dp
            // on each side, by the group's full height inset by 2dp at the top and bottom.
            mRoundRect.set(-mView.getWidth() / 2 + paddingLeftAndRight, -getHeight() / 2 + paddingTopAndBottom,
                    mView.getWidth() / 2 - paddingLeftAndRight, getHeight() / 2 - paddingTopAndBottom);
            // The corner radius is a quarter of the group's width. The outline is drawn before
            // super.dispatchDraw, so the children paint over it.
            canvas.drawRoundRect(mRoundRect, getWidth() / 4, getWidth() / 4, mPaint);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }

    private NoticePageArrow mArrowView;

    /**
     * Does nothing until onLayout has found a second child.
     */
    private void hideArrow() {
        if (mArrowView != null) {
            mArrowView.setVisibility(GONE);
            mArrowView.stop();
        }
    }

    private void showArrow() {
        if (mArrowView != null) {
            mArrowView.setVisibility(VISIBLE);
            mArrowView.start();
        }
    }
    // endregion method
}
