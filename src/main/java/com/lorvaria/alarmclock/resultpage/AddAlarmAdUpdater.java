/*
 * Runs on the UI thread to swap the add-alarm result content for a loaded ad. It binds the ad to
 * the activity's ad layout, shows the hint text, and fills in the ad's image, title and body.
 */
package com.lorvaria.alarmclock.resultpage;

import android.view.View;

import com.rentetec.common.adsdk.view.AdBinder;

final class AddAlarmAdUpdater implements Runnable {

    private AddAlarmAdListener listener;
    private AdBinder adBinder;

    AddAlarmAdUpdater(AddAlarmAdListener listener, AdBinder adBinder) {
        this.listener = listener;
        this.adBinder = adBinder;
    }

    @Override
    public final void run() {
        adBinder.bindView(this.listener.activity.adLayout);
        this.listener.activity.adHintText.setVisibility(View.VISIBLE);
        // The result content is hidden once an ad arrives, so the screen shows the ad in its
        // place.
        this.listener.activity.contentLayout.setVisibility(View.GONE);
        this.listener.activity.adLayout.setVisibility(View.VISIBLE);

        this.listener.activity.adLayout.loadImage(adBinder.getImageUrl());
        this.listener.activity.adLayout.setTitle(adBinder.getTitle());
        this.listener.activity.adLayout.setDescription(adBinder.getBody());
    }
}
