/*
 * Action callback that casts the held page to BaseNoticePage and has it send its close broadcast.
 */
package com.lorvaria.alarmclock.noticepage;

final class PageDismissCallbackAlt implements BaseNoticePage.OnActionListener {
    private NoticePageView page;

    PageDismissCallbackAlt(NoticePageView page) {
        this.page = page;
    }

    @Override
    public final void onAction() {
        ((BaseNoticePage) page).sendCloseBroadcast();
    }
}
