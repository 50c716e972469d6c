/*
 * Decides whether to launch the main guide screen from counters and flags kept in
 * AlarmPreferences. A process-wide singleton keeps the first context it is given. showGuide checks
 * the show limit and the opt-out flag, then a condition for the trigger type, and on success
 * starts GuideMainActivity and bumps the show count; the two mark methods set the flags that types
 * 0 and 1 consume.
 */
package com.lorvaria.alarmclock.guide;

import android.content.Context;
import android.content.Intent;

import com.lorvaria.alarmclock.helper.AlarmPreferences;

public final class GuideManager {
    private static GuideManager sInstance;

    private Context mContext;

    private GuideManager(Context context) {
        mContext = context;
    }

    public static GuideManager getInstance(Context context) {
        if(null == sInstance) {
            sInstance = new GuideManager(context);
        }

        return sInstance;
    }

    public final void showGuide(int type) {
        int timesShowed = AlarmPreferences.getGuideDialogTime(mContext);
        boolean notShowDialogAnymore = AlarmPreferences.isNotShowDialogAnymore(mContext);

        // Caps the guide at two showings: a count of 2 or more, or the opt-out flag, ends the
        // call.
        if(!(timesShowed < 2) || notShowDialogAnymore) {
            return;
        }

        boolean flag = false;
        switch(type) {
            case 0:
                // Types 0 and 1 are one-shot: a set flag is cleared as it is read, so a repeat
                // call stays silent until it is set again.
                flag = AlarmPreferences.hasEditedAlarm(mContext);
                if(flag) {
                    AlarmPreferences.setHaveEditedAlarm(mContext, false);
                    break;
                } else {
                    break;
                }

            case 1:
                flag = AlarmPreferences.hasRingSuccess(mContext);
                if(flag) {
                    AlarmPreferences.setHaveRingSuccess(mContext, false);
                    break;
                } else {
                    break;
                }

            case 2:
                long firstUseTime = AlarmPreferences.getFirstUserAppTime(mContext);
                // more than 3 days since first use
                if((System.currentTimeMillis() - firstUseTime) > 259200000L) {
                    flag = true;

                }

            default:
                break;
        }

        if(flag) {
            Context context = mContext;
            Intent resultIntent = new Intent(context, GuideMainActivity.class);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(resultIntent);

            AlarmPreferences.incrementGuideDialogTime(mContext);
        }
    }

    public final void markGuideShown() {
        AlarmPreferences.setHaveEditedAlarm(mContext, true);
    }

    public final void markGuideSkipped() {
        AlarmPreferences.setHaveRingSuccess(mContext, true);
    }
}
