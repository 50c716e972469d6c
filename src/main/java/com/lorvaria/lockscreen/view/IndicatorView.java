/*
 * Draws a centered row of page-indicator dots, one drawable per page, with the current page drawn
 * in the selected drawable. setCount and setCurPage only store values and invalidate. onLayout
 * sets the drawables' bounds and computes the left offset that centers the row, and dispatchDraw
 * steps across the canvas drawing one dot per page.
 */
package com.lorvaria.lockscreen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lorvaria.lockscreen.R;

public class IndicatorView extends View {
    private Drawable mIndicator;
    private Drawable mIndicatorSelected;
    private int mIndicatorPadding;
    private int mCount;
    private int mCurPage;
    private int mIndicatorSidePadding;

    public IndicatorView(Context context) {
        super(context);
        init();
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setIndicator(R.drawable.lockersdk_default_indicator,
                R.drawable.lockersdk_default_selected_indicator);
        // The horizontal gap between neighbouring dots.
        mIndicatorPadding = getResources().getDimensionPixelSize(R.dimen.lockersdk_scroll_viewgroup_indicator_padding);
    }

    public void setIndicator(Drawable indicator, Drawable indicatorSelected) {
        mIndicator = indicator;
        mIndicatorSelected = indicatorSelected;
        requestLayout();
    }

    public void setIndicator(int drawableIndicator, int drawableIndicatorSelected) {
        mIndicator = getResources().getDrawable(drawableIndicator);
        mIndicatorSelected = getResources().getDrawable(drawableIndicatorSelected);
        requestLayout();
    }

    public void setCount(int count) {
        this.mCount = count;
        invalidate();
    }

    public int getCount() {
        return mCount;
    }

    public void setCurPage(int curPage) {
        mCurPage = curPage;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A single page gets no indicator, so nothing is drawn.
        if (mCount == 1) {
            return;
        }
        super.dispatchDraw(canvas);
        canvas.save();
        int top = getPaddingTop();
        canvas.translate(getScrollX() + mIndicatorSidePadding, top);

        int len = mCount;
        for (int i = 0; i < len; i++) {
            if (i == mCurPage) {
                mIndicatorSelected.draw(canvas);
            } else {
                mIndicator.draw(canvas);
            }
            // Advances by the unselected drawable's width plus the gap for every dot, selected or
            // not.
            canvas.translate(mIndicatorPadding + mIndicator.getIntrinsicWidth(), 0);
        }
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mIndicator.setBounds(0, 0, mIndicator.getIntrinsicWidth(), mIndicator.getIntrinsicHeight());
        mIndicatorSelected.setBounds(0, 0, mIndicatorSelected.getIntrinsicWidth(), mIndicatorSelected.getIntrinsicHeight());
        // Centers the row: with width 300, 4 dots of 20 px and a 10 px gap, (300 - (80 + 30)) / 2
        // = 95 px. It is recomputed only on layout, so a later setCount does not recenter until
        // the next layout.
        mIndicatorSidePadding = (getWidth() - (mIndicator.getIntrinsicWidth() * mCount + (mCount - 1) * mIndicatorPadding)) / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the parent leaves height open, the height is top and bottom padding plus one
        // unselected dot's height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            int viewHeight = getPaddingBottom() + getPaddingTop() + mIndicator.getIntrinsicHeight();
            setMeasuredDimension(widthMeasureSpec,
                    resolveSizeAndState(viewHeight, heightMeasureSpec, MeasureSpec.UNSPECIFIED));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
