/*
 * Sends the close broadcast through the page when clicked, exactly as CloseClickListener does;
 * DefaultNoticePage attaches it to the bar's close view.
 */
package com.lorvaria.alarmclock.noticepage;

import android.view.View;

/**
 * 关闭闹钟
 * 
 */
final class DismissClickListener implements View.OnClickListener{
    private DefaultNoticePage page;
    
    DismissClickListener(DefaultNoticePage page) {
		this.page = page;
	}
    
	@Override
    public final void onClick(View v) {
        if (page.context != null) {
            page.sendCloseBroadcast();
        }
    }
}
