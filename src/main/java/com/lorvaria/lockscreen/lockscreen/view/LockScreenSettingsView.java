/*
 * Linear layout with only the XML constructor, so it is meant to be inflated from a layout rather
 * than built in code.
 */
package com.lorvaria.lockscreen.lockscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 锁屏设置页的内容视图（LockScreenSettingsActivity 仅声明了此类型的字段）
 */
public class LockScreenSettingsView extends LinearLayout {

    public LockScreenSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
