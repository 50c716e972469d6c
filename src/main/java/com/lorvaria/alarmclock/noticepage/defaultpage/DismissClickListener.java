/*
 * Tap handler for the snooze layout that asks the page to send its snooze broadcast; it does
 * nothing when the page has no context.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage;

import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
    private DefaultNoticePage page;

    DismissClickListener(DefaultNoticePage page)
    {
        this.page = page;
    }

    @Override
    public final void onClick(View view)
    {
        if (page.context != null)
        {
            page.sendSnoozeBroadcast();
        }
    }
}
