/*
 * Runs on the UI thread to replace the unlock screen's content with a loaded ad. It binds the ad,
 * hides the content, fills in the image, title and body, then shows the ad layout.
 */
package com.lorvaria.alarmclock.resultpage;

import android.view.View;

import com.rentetec.common.adsdk.view.AdBinder;

final class UnlockSuccessAdUpdater implements Runnable{
    private UnlockSuccessAdListener listener;
    private AdBinder adBinder;

    UnlockSuccessAdUpdater(UnlockSuccessAdListener listener, AdBinder adBinder) {
        this.listener = listener;
        this.adBinder = adBinder;
    }

    @Override
    public final void run() {
        adBinder.bindView(this.listener.activity.adLayout);


        this.listener.activity.contentLayout.setVisibility(View.GONE);

        this.listener.activity.adLayout.loadImage(adBinder.getImageUrl());
        this.listener.activity.adLayout.setTitle(adBinder.getTitle());
        this.listener.activity.adLayout.setDescription(adBinder.getBody());

        this.listener.activity.adLayout.setVisibility(View.VISIBLE);
        // Requests a new layout pass so the ad layout, now filled and visible, gets measured
        // again.
        this.listener.activity.adLayout.requestLayout();
    }
}
