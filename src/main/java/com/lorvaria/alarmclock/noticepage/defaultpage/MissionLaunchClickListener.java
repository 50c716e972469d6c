/*
 * Opens MissionDefaultBgActivity when the page's first bottom text is tapped.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage;

import android.content.Intent;
import android.view.View;

import com.lorvaria.alarmclock.mission.activity.MissionDefaultBgActivity;

final class MissionLaunchClickListener implements View.OnClickListener
{
    private DefaultNoticePage page;

    MissionLaunchClickListener(DefaultNoticePage page)
    {
        this.page = page;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(page.context, MissionDefaultBgActivity.class);
        // The page context need not be an Activity, and starting an activity from a non-Activity
        // context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        page.context.startActivity(intent);
    }
}
