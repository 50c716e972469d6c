/*
 * Runs on the main thread after the ad list was replaced and tells the callback that ads arrived;
 * after destroy the listener is null and nothing happens.
 */
package com.duapps.ad.offerwall.adlist;

final class PollRunnable implements Runnable {
    private DataCallback owner;

    PollRunnable(DataCallback dataCallback) {
        this.owner = dataCallback;
    }

    @Override
    public final void run() {
        if (this.owner.owner.listener != null) {
            new StringBuilder("Download ads poll data... , size:").append(this.owner.owner.validCount());
            this.owner.owner.listener.onAdsArrival();
        }
    }
}
