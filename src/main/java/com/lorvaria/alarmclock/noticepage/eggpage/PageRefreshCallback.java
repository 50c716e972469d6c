/*
 * Redraws the page's time fields on every tick through refreshTime, which also sends the countdown
 * stop when a clock is set.
 */
package com.lorvaria.alarmclock.noticepage.eggpage;

import com.lorvaria.alarmclock.noticepage.BaseNoticePage;

/**
* 页面刷新回调
*/
final class PageRefreshCallback implements BaseNoticePage.OnTickListener {
    private GoldenEggPage page;

    PageRefreshCallback(GoldenEggPage eggPage) {
        this.page = eggPage;
    }

    @Override
    public final void onTimeTick() {
        page.refreshTime();
    }
}
