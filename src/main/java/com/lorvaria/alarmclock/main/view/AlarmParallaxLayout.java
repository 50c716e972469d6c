/*
 * A FrameLayout subclass with no behaviour of its own; its three constructors pass straight to
 * FrameLayout, so inflation from XML works with or without a default style attribute.
 */
package com.lorvaria.alarmclock.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AlarmParallaxLayout extends FrameLayout {
    public AlarmParallaxLayout(Context context) {
        super(context);
    }

    public AlarmParallaxLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AlarmParallaxLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
