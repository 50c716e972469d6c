/*
 * SwitchView with its colours taken from resources, a blue active track and thumb, applied at
 * construction, and a public entry to its package-private animated setter.
 */
package com.lorvaria.lockscreen.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lorvaria.lockscreen.R;

/**
 * 锁屏设置页的滑动开关：SwitchView 加上默认配色和带动画的设置方法
 */
public class SlideButton extends SwitchView {

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColor(getResources().getColor(R.color.switch_trackColor),
                getResources().getColor(R.color.main_blue_color),
                getResources().getColor(R.color.switch_thumbColor),
                getResources().getColor(R.color.main_blue_color));
    }

    public void setCheckedWithAnimation(boolean checked) {
        // Like toggle, it runs the animation and notifies the listener only when the state
        // actually changes.
        animateTo(checked);
    }
}
