/*
 * Swallows every touch by returning true, so touch handling stops at the view it is attached to.
 */
package com.lorvaria.alarmclock.main.view;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    ConsumeTouchListener() {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
