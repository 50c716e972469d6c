/*
 * Click handler for the search labels on the unlock screen. It reads the clicked TextView's
 * current text and starts a web search with that text as the query.
 */
package com.lorvaria.alarmclock.resultpage;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class WebSearchClickListener implements View.OnClickListener {

    private AlarmUnlockSuccessActivity activity;

    WebSearchClickListener(AlarmUnlockSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Context mContext = activity.getApplicationContext();
        String queryStr = ((TextView)view).getText().toString();

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_WEB_SEARCH);
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK; without
        // it, Android refuses the start.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("query", queryStr);
        mContext.startActivity(intent);
    }
}
