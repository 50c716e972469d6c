/*
 * Forwards a tap on the page's icon to the page's action listener; with no listener set, the tap
 * does nothing.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage;

import android.view.View;

final class CallbackClickListener implements View.OnClickListener
{
    private DefaultNoticePage page;

    CallbackClickListener(DefaultNoticePage page)
    {
        this.page = page;
    }

    @Override
    public final void onClick(View view)
    {
        if (page.actionListener != null)
        {
            page.actionListener.onAction();
        }
    }
}
