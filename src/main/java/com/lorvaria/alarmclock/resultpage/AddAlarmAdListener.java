/*
 * Receives the ad SDK's load callback for AddAlarmResultActivity and hands the loaded ad to
 * AddAlarmAdUpdater, which runs on the activity's UI thread.
 */
package com.lorvaria.alarmclock.resultpage;

import com.rentetec.common.adsdk.view.AdBinder;
import com.rentetec.common.adsdk.listener.NoOpAdLoadListener;

final class AddAlarmAdListener extends NoOpAdLoadListener {

    final AddAlarmResultActivity activity;

    AddAlarmAdListener(AddAlarmResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(AdBinder adBinder, boolean isCache) {
        activity.runOnUiThread(new AddAlarmAdUpdater(this, adBinder));
    }
}
