/*
 * Header bar whose right-hand action is an image rather than text. After inflation it finds the
 * back image, the title and the action image. The click and title setters skip missing views,
 * while both show methods need alarm_bar_action in the layout.
 */
package com.lorvaria.alarmclock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wang.avi.R;

public class CommonActionBar2 extends LinearLayout {
    // 后退按钮
    private ImageView backButton;
    // 标题控件
    private TextView titleView;
    // 右上角功能控件
    private ImageView actionIcon;

    public CommonActionBar2(Context context) {
        super(context);
    }

    public CommonActionBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonActionBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        backButton = (ImageView) findViewById(com.lorvaria.alarmclock.R.id.alarm_bar_back);
        // The title lookup uses the com.wang.avi R class, as in CommonActionBar.
        titleView = (TextView) findViewById(R.id.title);
        actionIcon = (ImageView) findViewById(com.lorvaria.alarmclock.R.id.alarm_bar_action);
    }

    public final void setBackClickListener(OnClickListener listener) {
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }

    public final void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public final ImageView getBackButton() {
        return backButton;
    }

    public final TextView getTitleView() {
        return titleView;
    }

    /**
     * Shows whatever image the layout or a caller already set, without changing it.
     */
    public final void showActionIcon() {
        actionIcon.setVisibility(VISIBLE);
    }

    public final void showDefaultActionIcon() {
        // Replaces the image with the alarmclock_add_btn_selector drawable before showing it.
        actionIcon.setImageResource(com.lorvaria.alarmclock.R.drawable.alarmclock_add_btn_selector);
        actionIcon.setVisibility(VISIBLE);
    }

    public final void setActionClickListener(OnClickListener listener) {
        if (actionIcon != null) {
            actionIcon.setOnClickListener(listener);
        }
    }
}
