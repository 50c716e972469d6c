/*
 * Alarm notice page container. After inflation it finds the close arrow, zzzButton, closeButton
 * and slide layout by id. On every global layout it measures the on-screen rectangles of the two
 * buttons and of the slide layout itself. It hands these to the slide layout as its start, end and
 * container bounds. The slide layout therefore always works with positions from the latest layout
 * pass, in one shared coordinate space.
 */
package com.lorvaria.lockscreen.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.alarmclock.noticepage.defaultpage.view.NoticePageArrow;
import com.lorvaria.alarmclock.noticepage.defaultpage.view.NoticePageSlide;
import com.lorvaria.lockscreen.R;

public class NoticePage extends RelativeLayout {
    private TextView mTime;
    private TextView mAmPm;
    private TextView mDate;
    private TextView mWeek;
    private TextView mAlarmName;
    private TextView mSnoozeTime;
    private NoticePageArrow mCloseArrow;
    private View mSnoozeButton;
    private NoticePageRipple mRippleView;
    /**
     * Package-private, unlike the other fields, so classes in this package can reach these views
     * directly.
     */
    View mZZZButton;
    View mCloseButton;
    NoticePageSlide mSlideLayout;

    public NoticePage(Context context) {
        super(context);
    }

    public NoticePage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoticePage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // Children exist only after inflation finishes, so the id lookups must come after
        // super.onFinishInflate.
        super.onFinishInflate();
        mCloseArrow = (NoticePageArrow) findViewById(R.id.closeArrow);
        mZZZButton = findViewById(R.id.zzzButton);
        mCloseButton = findViewById(R.id.closeButton);
        mSlideLayout = (NoticePageSlide) findViewById(R.id.slide_layout);

        // The listener is kept for the view's lifetime. Bounds are recomputed after every layout
        // pass, so a button moved or resized by relayout still gives the slide layout correct
        // rectangles.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A fresh Rect is used for each view because the slide layout keeps the objects it
                // is given.
                Rect start = new Rect();
                mZZZButton.getGlobalVisibleRect(start);
                mSlideLayout.setStartBounds(start);

                Rect end = new Rect();
                mCloseButton.getGlobalVisibleRect(end);
                mSlideLayout.setEndBounds(end);

                Rect self = new Rect();
                mSlideLayout.getGlobalVisibleRect(self);
                mSlideLayout.setContainerBounds(self);
            }
        });
    }

    public TextView getTime() {
        return mTime;
    }

    public TextView getAmPm() {
        return mAmPm;
    }

    public TextView getDate() {
        return mDate;
    }

    public TextView getWeek() {
        return mWeek;
    }

    public TextView getAlarmName() {
        return mAlarmName;
    }

    public TextView getSnoozeTime() {
        return mSnoozeTime;
    }

    public NoticePageArrow getCloseArrow() {
        return mCloseArrow;
    }

    public NoticePageSlide getSlideLayout() {
        return mSlideLayout;
    }

    public View getSnoozeButton() {
        return mSnoozeButton;
    }

    public NoticePageRipple getRippleView() {
        return mRippleView;
    }
}
