/*
 * Starts the ripple animation when a finger touches down on the snooze layout.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage;

import android.view.MotionEvent;
import android.view.View;

import com.lorvaria.alarmclock.noticepage.defaultpage.view.NoticePageRipple;

final class RippleTouchListener implements View.OnTouchListener
{
    private NoticePageRipple ripple;

    RippleTouchListener(NoticePageRipple ripple)
    {
        this.ripple = ripple;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent evt)
    {
        int action = evt.getAction();

        if (action == MotionEvent.ACTION_DOWN)
        {
            ripple.start();
        }

        // Returning false leaves the event unconsumed, so the click listener on the same view
        // still receives the tap.
        return false;
    }
}
