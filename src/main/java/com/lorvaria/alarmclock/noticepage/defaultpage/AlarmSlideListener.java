/*
 * Reacts to the stop-alarm slide on the default page. Starting a slide stops and hides the hint
 * arrow and reports the start. A failed slide brings the arrow back and restarts it, and a
 * successful one runs the page's action listener and records the close-alarm action.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage;

import android.view.View;

import com.lorvaria.alarmclock.helper.AlarmPreferences;
import com.lorvaria.alarmclock.noticepage.defaultpage.view.NoticePageArrow;
import com.lorvaria.alarmclock.noticepage.defaultpage.view.NoticePageSlide;
import com.google.android.gms.common.data.DataHolder;

final class AlarmSlideListener implements NoticePageSlide.SlideListener
{
    private DefaultNoticePage page;
    private NoticePageArrow arrow;

    AlarmSlideListener(DefaultNoticePage page, NoticePageArrow arrow)
    {
        this.page = page;
        this.arrow = arrow;
    }

    @Override
    public final void onSlideStarted()
    {
        arrow.stop();
        arrow.setVisibility(View.GONE);

        if (page.context != null)
        {
            DataHolder.DataHelper.trackClick(page.context, "Alarm Ring Page", "Start Stop Alarm", null);
        }
    }

    @Override
    public final void onSlideFinished(boolean success)
    {
        if (!success)
        {
            arrow.setVisibility(View.VISIBLE);
            arrow.start();
        }
        else if (page.actionListener != null)
        {
            page.actionListener.onAction();
            AlarmPreferences.setCloseAlarmAction(page.context, true);
        }
    }
}
