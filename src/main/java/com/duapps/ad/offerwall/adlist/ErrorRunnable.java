/*
 * Reports a failed request to the callback on the main thread, and does nothing once destroy has
 * cleared the listener.
 */
package com.duapps.ad.offerwall.adlist;

final class ErrorRunnable implements Runnable {
    private DataCallback owner;

    ErrorRunnable(DataCallback dataCallback) {
        this.owner = dataCallback;
    }

    @Override
    public final void run() {
        if (this.owner.owner.listener != null) {
            this.owner.owner.listener.onAdsError();
        }
    }
}
