package com.lorvaria.alarmclock.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.lorvaria.alarmclock.R;

/**
 * A vertical wheel of values from 0 to the max value. The value in the middle row is the
 * selected one; the rows above and below show its neighbours. A drag or fling turns the wheel,
 * which settles on a whole row. Ranges longer than the visible rows wrap around (59 is followed by
 * 0). Each row shows its displayed value when one is set (in the layout with npv_displayedValues,
 * or by setDisplayedValues), otherwise the number with two digits.
 * The value-change listener hears only changes made by the user, once the wheel has settled.
 */
public class NumberPickerView extends View {
    /** Rows visible at once; the middle one is selected. */
    private static final int SHOWN_COUNT = 3;
    private static final int SETTLE_DURATION = 200;

    private int minValue = 0;
    private int maxValue = 0;
    private int value = 0;
    private String[] displayedValues;
    /** The displayed values that the layout gives, kept through resetRange. */
    private final String[] layoutValues;

    /** Offset in pixels of the wheel from its rest position; positive moves the rows down. */
    private float scrollOffset;
    private float lastTouchY;
    private int lastScrollerY;
    private int valueAtTouchDown;
    private boolean settling;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private OnValueChangeListener onValueChangeListener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPickerView);
        int valuesId = a.getResourceId(R.styleable.NumberPickerView_npv_displayedValues, 0);
        a.recycle();
        layoutValues = valuesId == 0 ? null : getResources().getStringArray(valuesId);
        displayedValues = layoutValues;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                getResources().getDisplayMetrics()));
    }

    /**
     * Hears the value the user picked. oldVal is the value before the gesture began.
     */
    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    /**
     * For pickers that together make up a time: any picker that changes means the time changed.
     */
    public interface OnTimeChangedListener extends OnValueChangeListener {
        void onTimeChanged();

        @Override
        default void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
            onTimeChanged();
        }
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        onValueChangeListener = listener;
    }

    /**
     * Goes back to the layout's displayed values (none unless it gives them) and drops the old
     * range, so that a new range can be set with setMaxValue (and new displayed values after it).
     */
    public void resetRange() {
        displayedValues = layoutValues;
        minValue = 0;
        maxValue = 0;
    }

    /**
     * Sets the last value (the first is 0) and keeps the current value inside the range.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = Math.max(maxValue, minValue);
        value = clamp(value);
        invalidate();
    }

    /**
     * Texts for the values, one per value from 0 on; values without a text show their number.
     */
    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        invalidate();
    }

    /**
     * Sets the selected value (clamped to the range) without calling the listener.
     */
    public void setValue(int value) {
        this.value = clamp(value);
        scrollOffset = 0;
        invalidate();
    }

    public int getValue() {
        return value;
    }

    /**
     * The text shown for the selected value.
     */
    public String getCurrentContent() {
        return getContent(value);
    }

    /**
     * Brings the wheel to rest on the selected value and redraws it after a range change.
     */
    public void refreshValues() {
        scroller.forceFinished(true);
        settling = false;
        scrollOffset = 0;
        value = clamp(value);
        invalidate();
    }

    private int clamp(int v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private int getCount() {
        return maxValue - minValue + 1;
    }

    private boolean isWrapping() {
        return getCount() > SHOWN_COUNT;
    }

    private String getContent(int v) {
        int index = v - minValue;
        if (displayedValues != null && index >= 0 && index < displayedValues.length) {
            return displayedValues[index];
        }
        return v < 10 && v >= 0 ? "0" + v : String.valueOf(v);
    }

    /** The value that sits offset rows below v, wrapped or -1 when past an end. */
    private int valueAt(int v, int offset) {
        int target = v + offset;
        if (isWrapping()) {
            int count = getCount();
            return minValue + (((target - minValue) % count) + count) % count;
        }
        return target < minValue || target > maxValue ? -1 : target;
    }

    private float getItemHeight() {
        return getHeight() / (float) SHOWN_COUNT;
    }

    /**
     * Moves the wheel by dy pixels and steps the value each time a row passes the middle.
     */
    private void scrollBy(float dy) {
        float itemHeight = getItemHeight();
        if (itemHeight <= 0) {
            return;
        }
        scrollOffset += dy;
        while (scrollOffset > itemHeight / 2) {
            if (!isWrapping() && value <= minValue) {
                scrollOffset = Math.min(scrollOffset, itemHeight / 2);
                break;
            }
            value = valueAt(value, -1);
            scrollOffset -= itemHeight;
        }
        while (scrollOffset < -itemHeight / 2) {
            if (!isWrapping() && value >= maxValue) {
                scrollOffset = Math.max(scrollOffset, -itemHeight / 2);
                break;
            }
            value = valueAt(value, 1);
            scrollOffset += itemHeight;
        }
        invalidate();
    }

    private void startSettle() {
        settling = true;
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, Math.round(-scrollOffset), SETTLE_DURATION);
        invalidate();
    }

    private void notifyIfChanged() {
        if (value != valueAtTouchDown && onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, valueAtTouchDown, value);
        }
        valueAtTouchDown = value;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (scroller.isFinished()) {
                    valueAtTouchDown = value;
                }
                scroller.forceFinished(true);
                settling = false;
                lastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocityY) > minFlingVelocity) {
                    settling = false;
                    lastScrollerY = 0;
                    scroller.fling(0, 0, 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    invalidate();
                } else {
                    startSettle();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            invalidate();
        }
        if (scroller.isFinished()) {
            if (settling) {
                settling = false;
                scrollOffset = 0;
                invalidate();
                notifyIfChanged();
            } else {
                // A fling ends between rows: settle on the nearest one.
                startSettle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textHeight = textPaint.getFontSpacing();
        int desiredWidth = (int) (textPaint.measureText("0000") + getPaddingLeft() + getPaddingRight());
        int desiredHeight = (int) (textHeight * 2 * SHOWN_COUNT) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        if (itemHeight <= 0) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2;
        int half = SHOWN_COUNT / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int v = valueAt(value, i);
            if (v < 0) {
                continue;
            }
            float rowCenter = centerY + i * itemHeight + scrollOffset;
            // Rows fade with their distance from the middle: full at the middle, faint at the
            // edges.
            float distance = Math.min(1f, Math.abs(rowCenter - centerY) / (itemHeight * half));
            textPaint.setColor(Color.WHITE);
            textPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            canvas.drawText(getContent(v), centerX, rowCenter + baselineShift, textPaint);
        }
    }
}
