/*
 * Adds one callback to NoticePageView, which the window manager calls after it has added the
 * page's window.
 */
package com.lorvaria.alarmclock.noticepage;

/**
 * A page shown the "notification way" (the bar at the top of an unlocked screen): PageWindowManager
 * tells it once its window has been added, so it can fill and reveal itself.
 */
public interface CustomNoticePage extends NoticePageView {

	void onWindowAdded();
}
