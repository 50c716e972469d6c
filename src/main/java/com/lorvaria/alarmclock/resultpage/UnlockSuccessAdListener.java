/*
 * Receives ad load callbacks for AlarmUnlockSuccessActivity and posts each loaded ad to
 * UnlockSuccessAdUpdater on the UI thread. A failed load only runs the base listener's handling.
 */
package com.lorvaria.alarmclock.resultpage;

import com.rentetec.common.adsdk.view.AdBinder;
import com.rentetec.common.adsdk.listener.NoOpAdLoadListener;

final class UnlockSuccessAdListener extends NoOpAdLoadListener {

    final AlarmUnlockSuccessActivity activity;

    UnlockSuccessAdListener(AlarmUnlockSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(AdBinder adBinder, boolean isCache) {
        activity.runOnUiThread(new UnlockSuccessAdUpdater(this, adBinder));
    }

    @Override
    public final void onAdFailed(String s) {
        super.onAdFailed(s);
    }
}
