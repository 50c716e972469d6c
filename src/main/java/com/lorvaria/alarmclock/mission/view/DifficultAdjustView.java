/*
 * Draws levelCount dots joined by lines along the bottom edge, colouring dots and lines up to the
 * current level as active, and places a round thumb on the current dot. dispatchDraw snaps thumbX
 * onto the current level's dot while not dragging, and onTouchEvent moves thumbX freely while
 * dragging, recomputes the level and reports it to the listener on every move and on release.
 * During a drag the child TextView lbl_progress, found in onFinishInflate, is drawn above the
 * thumb showing the level. onMeasure must run first so stepWidth is known.
 */
package com.lorvaria.alarmclock.mission.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.main.view.BaseAlarmAdapter;

/**
 * 一个显示并可调整难度的view
 */
public class DifficultAdjustView extends FrameLayout {

    private Paint paint;

    private int dotSize = 15;//绘制圆点的直径，单位px
    private int stepWidth;//绘制的线宽度，单位px
    private int width;
    private int level;//当前第几级

    private float thumbRadius = 21;//thumb半径
    private int thumbColor;//下拉球的颜色
    private int activeColor;//圆点和线处于启用状态的颜色
    private int inactiveColor;//圆点和线处于未启用状态的颜色

    //气泡显示
    private TextView bubbleLabel;
    private int labelOffset = 40;//距离下拉球的偏移量
    /**
     * thumbX stays -1 until the first draw, so before then the down hit test checks x around -1.
     */
    private float thumbX = -1;
    /**
     * Set to 3 in onMeasure; it is the width of the coloured ring left around the white thumb
     * centre.
     */
    private int thumbInset;
    private boolean dragging = false;

    private int currentX;
    private int downX;
    /**
     * deltaX is the movement since the previous event, not since the finger went down.
     */
    private int deltaX;

    private BaseAlarmAdapter.OnSwitchListener listener;

    private float padding = 10.5f;
    private int levelCount;//总共有几级

    public DifficultAdjustView(Context context) {
        this(context, null);
    }

    public DifficultAdjustView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DifficultAdjustView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.DifficultAdjustView);
        // Attributes are read by index in styleable order; the defaults are level 0 of 5 levels.
        // Level 0 leaves every dot inactive and draws no thumb until a drag starts.
        level = a.getInteger(0, 0);
        levelCount = a.getInteger(1, 5);
        activeColor = a.getColor(2, 0xFFFF7854);
        inactiveColor = a.getColor(3, 0xFFD7D7D7);
        thumbColor = a.getColor(4, 0xFFF88035);
        thumbRadius = a.getDimension(5, 21);
        a.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public final void setLevel(int level){
        this.level = level;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        width = getMeasuredWidth();
        thumbInset = 3;
        // Example: width 300 with 5 levels gives (300 - 75 - 42) / 4 - 2 = 45 - 2 = 43 px per
        // line. levelCount must be at least 2, or the integer division by zero throws.
        stepWidth = (width - dotSize * levelCount - 42) / (levelCount - 1) - 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Down events outside the thumb are consumed without dragging
                if (event.getX() < thumbX - thumbRadius - 20 || event.getX() > thumbX + thumbRadius + 20)
                    return true;

                // The accepted band runs from height - 2*(thumbRadius + 20) to height; with height
                // 100 and radius 21, y must be between 18 and 100.
                if (event.getY() < getHeight() - (thumbRadius + 20) * 2 || event.getY() > getHeight())
                    return true;

                dragging = true;

                currentX = (int)event.getX();
                // Both are set to the down position so the first move measures from where the
                // finger landed.
                downX = (int)event.getX();

                break;

            case MotionEvent.ACTION_MOVE:

                if (!dragging)
                    return true;

                currentX = (int)event.getX();
                deltaX = currentX - downX;

                // Determine the new thumb position
                thumbX += deltaX;
                // Clamps the thumb between the first and last dots. With radius 21, padding 10.5,
                // dotSize 15 and stepWidth 43, the range is 31.5 to 31.5 + 58 * 4 = 263.5.
                if (thumbX < thumbRadius + padding)
                    thumbX = thumbRadius + padding;

                else if (thumbX > thumbRadius + padding + (dotSize + stepWidth) * (levelCount - 1))
                    thumbX = thumbRadius + padding + (dotSize + stepWidth) * (levelCount - 1);

                // Determine new progress
                level = levelCount;
                // Picks the first level whose threshold lies right of the thumb, else levelCount.
                // With the numbers above and thumbX 100, i=1 gives 57.5 (not less) and i=2 gives
                // 115.5, so the level is 2.
                for (int i = 1; i < levelCount; i++) {
                    if (thumbX < thumbRadius + i * dotSize + i * stepWidth - stepWidth / (float) 2) {
                        level = i;
                        break;
                    }
                }

                // Redraw
                postInvalidate();

                // Fires on every move even if the level did not change, so listeners must handle
                // repeats.
                if (listener != null)
                    listener.onSwitched(level);

                // Moving downX to the current point keeps each delta incremental and stops earlier
                // movement being counted twice.
                downX = currentX;

                break;

            case MotionEvent.ACTION_UP:

                if (!dragging)
                    return true;

                downX = 0;
                currentX = 0;
                deltaX = 0;
                // Once dragging is false, the next dispatchDraw snaps thumbX back onto the chosen
                // level's dot.
                dragging = false;
                if (listener != null) {
                    listener.onSwitched(level);
                }
                postInvalidate();
                break;
            default:
                break;
        }

        // The event always counts as consumed, including down events outside the thumb, so this
        // view keeps receiving the rest of the gesture.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bubbleLabel = (TextView) findViewById(R.id.lbl_progress);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // Drawing starts 21 px from the left and moves right by dotSize after each dot and by
        // stepWidth after each line.
        float currentXPosition = 21;
        float yPosition = getHeight() - thumbRadius;

        for (int i = 1; i <= levelCount; i ++) {
            if (i > level) paint.setColor(inactiveColor);
            else paint.setColor(activeColor);
            canvas.drawCircle(currentXPosition + dotSize / (float) 2, yPosition, dotSize / (float) 2, paint);
            if (!dragging && i == level) {
                // The snapped thumb position is the current dot's left edge plus padding.
                thumbX = currentXPosition + padding;
            }
            currentXPosition += dotSize;
            if (i > level - 1) paint.setColor(inactiveColor);
            else paint.setColor(activeColor);
            if (i != levelCount) {
                canvas.drawLine(currentXPosition, yPosition, currentXPosition + stepWidth, yPosition, paint);
                currentXPosition += stepWidth;
            }
            // While dragging, this holds on every pass, so the thumb is redrawn after each dot and
            // line and ends on top of all of them.
            if (i == level || dragging) {
                paint.setColor(thumbColor);
                canvas.drawCircle(thumbX, yPosition, thumbRadius, paint);
                // The white inner circle is thumbInset px smaller than the thumb, leaving a
                // thumbColor ring.
                paint.setColor(0xFFFFFFFF);
                canvas.drawCircle(thumbX, yPosition, thumbRadius - thumbInset, paint); // Draw the thumb nail
            }
        }

        if (dragging) {
            // Centres the bubble on the thumb and lifts its bottom labelOffset px above the dot
            // row; the second translate undoes this shift. A child with id lbl_progress must
            // exist.
            canvas.translate(thumbX - bubbleLabel.getWidth() / 2, yPosition - bubbleLabel.getHeight() - labelOffset);
            bubbleLabel.setVisibility(View.VISIBLE);
            bubbleLabel.setText(""+level);
            bubbleLabel.draw(canvas);
            canvas.translate(-(thumbX - bubbleLabel.getWidth() / 2), -(yPosition - bubbleLabel.getHeight() - labelOffset));
        } else {
            bubbleLabel.setVisibility(View.GONE);
        }
    }

    public final void setListener(BaseAlarmAdapter.OnSwitchListener listener) {
        this.listener = listener;
    }
}
