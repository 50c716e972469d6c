/*
 * Switches the fragment in the main container when a bottom tab is tapped, chosen by the view's
 * integer tag: 0 alarm list, 1 missions, 2 features, 3 settings. Any other tag does nothing. Each
 * case reports a preview and replaces the container's content with the matching fragment held by
 * AlarmClockActivity, so tabs reuse the same instances.
 */
package com.lorvaria.alarmclock.main.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.helper.AlarmPreferences;
import com.lorvaria.alarmclock.main.view.BaseAlarmAdapter;
import com.google.android.gms.common.data.DataHolder;

final class TabSelectListener implements BaseAlarmAdapter.OnItemClickListener {
    private AlarmClockActivity activity;

    TabSelectListener(AlarmClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View v) {
        // The tag must be an Integer, or this cast fails.
        switch ((int) v.getTag()) {
            case 0 : {
                // Delegates to the activity so the alarm tab shares the reporting and transaction
                // in showAlarmFragment.
                activity.showAlarmFragment();
                break;
            }
            case 1 : {

                // Opening missions also dismisses a pending guide overlay and clears its flag, as
                // GuideDismissListener does. The flag check guards guideView, which onCreate
                // assigns only when the same flag is set.
                if (AlarmPreferences.isGuideShown(activity.getApplicationContext())) {
                    activity.guideView.setVisibility(View.GONE);
                    AlarmPreferences.clearGuideShown(activity.getApplicationContext());
                }

                DataHolder.DataHelper.trackPreview(activity.getApplicationContext(), "Home", "Tap_Mission", "Mission Alarm Page");
                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fl_main_container, activity.missionFragment);
                // commit() schedules the swap rather than running it at once.
                fragmentTransaction.commit();
                break;
            }
            case 2 : {
                DataHolder.DataHelper.trackPreview(activity.getApplicationContext(), "Home", "Tap_Feature", "Feature Page");
                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fl_main_container, activity.featureFragment);
                fragmentTransaction.commit();
                break;
            }
            case 3 : {
                DataHolder.DataHelper.trackPreview(activity.getApplicationContext(), "Home", "Tap_Setting", "Settings Page");
                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fl_main_container, activity.settingFragment);
                fragmentTransaction.commit();
                break;
            }
            default :
        }
    }
}
