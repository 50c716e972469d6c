/*
 * Reports a successful response that left no usable ads as an error on the main thread; nothing is
 * sent after destroy.
 */
package com.duapps.ad.offerwall.adlist;

final class FillRunnable implements Runnable {
    private DataCallback owner;

    FillRunnable(DataCallback dataCallback) {
        this.owner = dataCallback;
    }

    @Override
    public final void run() {
        if (this.owner.owner.listener != null) {
            this.owner.owner.listener.onAdsError();
        }
    }
}
