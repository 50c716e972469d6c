/*
 * Sends the snooze broadcast through the given page on click; DefaultNoticePage attaches it to the
 * bar's first separator view.
 */
package com.lorvaria.alarmclock.noticepage;

import android.view.View;

/**
 * 稍后闹
 * 
 */
final class SnoozeClickListener implements View.OnClickListener{
    private DefaultNoticePage page;
    
    SnoozeClickListener(DefaultNoticePage page) {
		this.page = page;
	}
    
	@Override
    public final void onClick(View v) {
        if (page.context != null) {
            page.sendSnoozeBroadcast();
        }
    }
}
