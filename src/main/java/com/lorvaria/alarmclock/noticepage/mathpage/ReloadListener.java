/*
 * Tick listener that refreshes the page's clock, date and title through the controller each time
 * the base page reports a time tick.
 */
package com.lorvaria.alarmclock.noticepage.mathpage;

import com.lorvaria.alarmclock.noticepage.BaseNoticePage;

final class ReloadListener implements BaseNoticePage.OnTickListener {
    private MathNoticeController controller;

    ReloadListener(MathNoticeController mathNoticeController) {
        this.controller = mathNoticeController;
    }

    @Override
    public void onTimeTick() {
        controller.updateTitle();
    }
}
