/*
 * Routes broadcast intents from the ringing alarm to the NoticePageManager it was built with. A
 * snooze action posts the manager's secondary event, and a close action posts its primary event. A
 * volume-change action posts a toggle event carrying the intent's boolean "volume" extra. Snooze
 * and close also report a click under the "Alarm Ring Page" label.
 */
package com.lorvaria.alarmclock.noticepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.data.DataHolder;

final class AlarmActionReceiver extends BroadcastReceiver
{
    private NoticePageManager page;

    AlarmActionReceiver(NoticePageManager page)
    {
        this.page = page;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        // A null or empty action is ignored, so an intent without one does nothing.
        if (!TextUtils.isEmpty(action))
        {
            if (action.equals("com.lorvaria.alarmclock.ACTION_SNOOZE"))
            {
                NoticePageManager.postSecondaryEvent(page);
                DataHolder.DataHelper.trackClick(page.context, "Alarm Ring Page", "Snooze", null);
            }
            else if (action.equals("com.lorvaria.alarmclock.ACTION_CLOSE"))
            {
                NoticePageManager.postPrimaryEvent(page);
                if (page.context != null) {
                    DataHolder.DataHelper.trackClick(page.context, "Alarm Ring Page", "Finish Stop Alarm", null);
                }
            }
            else if (action.equals("com.lorvaria.alarmclock.noticepage.ACTION_VOLUME_CHANGE"))
            {
                boolean volume = intent.getBooleanExtra("volume", false);
                NoticePageManager.postToggleEvent(page, volume);
            }
        }
    }
}
