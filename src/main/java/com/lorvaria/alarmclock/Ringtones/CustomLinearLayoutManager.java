/*
 * Linear list layout whose vertical scrolling can be switched off; once disableScrolling is called
 * it stays off, because nothing in this class sets the flag back to true.
 */
package com.lorvaria.alarmclock.Ringtones;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public final void disableScrolling() {
        scrollEnabled = false;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

}
