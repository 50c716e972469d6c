/*
 * Sends the close broadcast through the given page when its view is clicked, and does nothing when
 * the page has no context.
 */
package com.lorvaria.alarmclock.noticepage;

import android.view.View;

/**
 * 关闭
 * 
 */
final class CloseClickListener implements View.OnClickListener{
    private DefaultNoticePage page;
    
    CloseClickListener(DefaultNoticePage page) {
		this.page = page;
	}
    
	@Override
    public final void onClick(View v) {
        if (page.context != null) {
            page.sendCloseBroadcast();
        }
    }
}
