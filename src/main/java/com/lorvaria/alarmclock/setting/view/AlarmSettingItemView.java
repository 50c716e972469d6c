/*
 * Settings row that, once inflated, finds its icon, title, subtitle, detail text, SlideButton
 * switch and divider by id, and lets callers fill them through setters. Every setter does nothing
 * when its view was not found, so a row layout may leave any of them out. Listeners on the switch
 * or divider are attached through the two getters.
 */
package com.lorvaria.alarmclock.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.view.SlideButton;

public class AlarmSettingItemView extends LinearLayout {
    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView detailView;
    private SlideButton slideButton;
    private View dividerView;

    public AlarmSettingItemView(Context context) {
        super(context);
    }

    public AlarmSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlarmSettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.alarm_item_title);
        subtitleView = (TextView) findViewById(R.id.alarm_item_subtitle);
        detailView = (TextView) findViewById(R.id.alarm_item_detail);
        slideButton = (SlideButton) findViewById(R.id.setting_item_switch);
        iconView = (ImageView) findViewById(R.id.alarm_item_icon);
        dividerView = findViewById(R.id.alarm_item_divider);
    }

    /**
     * Also makes the subtitle visible, so a layout may start with it hidden or gone.
     */
    public final void setSubtitle(String subtitle) {
        if (subtitleView != null) {
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setText(subtitle);
        }
    }

    public final void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public final void setIcon(int res) {
        if (iconView != null) {
            iconView.setImageResource(res);
        }
    }

    public final void setSwitchChecked(boolean chk) {
        if (slideButton != null) {
            slideButton.setChecked(chk);
        }
    }

    /**
     * Shows the detail view before setting its text, undoing an earlier hideDetail.
     */
    public final void setDetailText(String text) {
        if (detailView != null) {
            detailView.setVisibility(VISIBLE);
            detailView.setText(text);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the row no longer reserves space for the detail text.
     */
    public final void hideDetail() {
        if (detailView != null) {
            detailView.setVisibility(GONE);
        }
    }

    public final SlideButton getSwitchButton() {
        return slideButton;
    }

    public final View getDivider() {
        return dividerView;
    }
}
