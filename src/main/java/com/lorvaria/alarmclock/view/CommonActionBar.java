/*
 * Header bar that, after inflation, finds a back image, a title text and a right-hand action text,
 * and exposes setters and getters for them. The click and title setters do nothing when their view
 * is missing. setActionVisible and setActionText use the action view directly, so they need
 * alarm_bar_action in the layout.
 */
package com.lorvaria.alarmclock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wang.avi.R;

public class CommonActionBar extends LinearLayout {
    // 后退按钮
    private ImageView backButton;
    // 标题控件
    private TextView titleView;
    // 右上角功能控件
    private TextView actionText;

    public CommonActionBar(Context context) {
        super(context);
    }

    public CommonActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // Before inflation finishes, or in a bar built without children, these fields are null and
        // the getters return null.
        super.onFinishInflate();

        backButton = (ImageView) findViewById(com.lorvaria.alarmclock.R.id.alarm_bar_back);
        // The title id comes from the com.wang.avi R class imported above, while the back and
        // action ids come from the app's own R.
        titleView = (TextView) findViewById(R.id.title);
        actionText = (TextView) findViewById(com.lorvaria.alarmclock.R.id.alarm_bar_action);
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

    public final View getActionView() {
        return actionText;
    }

    public final void setActionVisible(boolean show) {
        actionText.setVisibility(show ? VISIBLE : GONE);
    }

    public final void setActionText(String action) {
        actionText.setText(action);
        // Each call also forces the action text colour to the app's white, replacing any colour
        // set in the layout.
        actionText.setTextColor(getResources().getColor(com.lorvaria.alarmclock.R.color.white));
    }

    public final void setActionClickListener(OnClickListener listener) {
        if (actionText != null) {
            actionText.setOnClickListener(listener);
        }
    }

    /**
     * The transparent style shows the bar without a background and without the back button (the
     * editor's quick-add look). Turning it off brings the back button back; the background is then
     * the caller's to set.
     */
    public final void setTransparentStyle(boolean transparent) {
        if (transparent) {
            setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }
        if (backButton != null) {
            backButton.setVisibility(transparent ? GONE : VISIBLE);
        }
    }
}
