/*
 * Handles a tap on the page's second bottom text: it stores the default mission id as the
 * preferred mission, then runs the page's action listener if one is set.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage;

import android.view.View;

import com.lorvaria.alarmclock.helper.AlarmPreferences;

final class DefaultMissionClickListener implements View.OnClickListener
{
    private DefaultNoticePage page;

    DefaultMissionClickListener(DefaultNoticePage page)
    {
        this.page = page;
    }

    @Override
    public final void onClick(View view)
    {
        AlarmPreferences.setPreferMission(page.context, "com.lorvaria.alarmclock.mission.default");

        if (page.actionListener != null)
        {
            page.actionListener.onAction();
        }
    }
}
