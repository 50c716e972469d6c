/*
 * Forwards each minute tick broadcast to the page's tickListener. The listener is read when each
 * tick arrives, so one set after registration still gets ticks, and with no listener set the tick
 * is dropped.
 */
package com.lorvaria.alarmclock.noticepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接受分钟的广播
 * 
 */
final class TimeTickReceiver extends BroadcastReceiver {
	
	/** 对应的展示页面 */
	private BaseNoticePage page;
	
	/**
	 * @param page 对应的展示页面
	 */
	TimeTickReceiver(BaseNoticePage page) {
        super();
        this.page = page;
    }
	
	/**
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (page.tickListener != null) {
			page.tickListener.onTimeTick();
		}
	}
}
