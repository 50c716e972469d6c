/*
 * Holds a notification bar layout that slides down into view. onFinishInflate looks up the child
 * views and prepares a 300 ms float animator, and show() runs it from 1 to 0.
 * NoticeBarUpdateListener writes each animated value into offsetFraction, and dispatchDraw shifts
 * every child up by that fraction of the bar's height. NoticeBarAnimatorListener pins the fraction
 * to 0 when the animation ends or is cancelled. Callers fill the bar through the getters once
 * inflation has finished.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wang.avi.R;

public class NoticeBar extends RelativeLayout {
    private TextView timeView;
    private TextView titleView;
    private TextView messageView;
    private TextView countView;

    private View separatorViewA;
    private View separatorViewB;
    private View closeView;
    private View actionView;

    // 1 keeps the bar shifted up by its full height, 0 shows it in place
    float offsetFraction = 1;

    private ValueAnimator animator;

    public NoticeBar(Context context) {
        super(context);
    }

    public NoticeBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoticeBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        timeView = findViewById(R.id.time);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        countView = findViewById(R.id.count);
        separatorViewA = findViewById(R.id.seperatorA);
        separatorViewB = findViewById(R.id.seperatorB);
        closeView = findViewById(R.id.close);
        actionView = findViewById(R.id.action);

        // Created with no values; show() supplies the 1-to-0 range before each start.
        animator = ValueAnimator.ofFloat();
        animator.setDuration(300);
    }

    public final TextView getTimeView() {
        return timeView;
    }

    public final TextView getTitleView() {
        return titleView;
    }

    public final TextView getMessageView() {
        return messageView;
    }

    public final TextView getCountView() {
        return countView;
    }

    public final View getSeparatorViewA() {
        return separatorViewA;
    }

    public final View getSeparatorViewB() {
        return separatorViewB;
    }

    public final View getCloseView() {
        return closeView;
    }

    public final View getActionView() {
        return actionView;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Only the drawing moves, not the layout: with a height of 120 px and a fraction of 0.5,
        // the children are drawn 60 px higher, and the top part falls outside the bar.
        canvas.translate(0, -offsetFraction * getHeight());

        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public final void show() {
        // Before onFinishInflate has run, the animator is null and show() does nothing.
        if (animator != null) {
            animator.setFloatValues(1, 0);
            animator.addUpdateListener(new NoticeBarUpdateListener(this));
            animator.addListener(new NoticeBarAnimatorListener(this));
            animator.start();
        }
    }
}
