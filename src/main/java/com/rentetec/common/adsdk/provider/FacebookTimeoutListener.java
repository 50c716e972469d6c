/*
 * Timeout callback for FacebookAdLoader that reports "Facebook load timeout" through
 * notifyFailure, so a fallback loader runs when one is set.
 */
package com.rentetec.common.adsdk.provider;

import com.rentetec.common.adsdk.listener.AdLoadListener;
import com.rentetec.common.adsdk.task.Callback;

final class FacebookTimeoutListener implements Callback {

    private FacebookAdLoader loader;
    private AdLoadListener listener;

    FacebookTimeoutListener(FacebookAdLoader l, AdLoadListener listener) {
        loader = l;
        this.listener = listener;
    }

    @Override
    public final void onComplete() {
        loader.notifyFailure(listener, "Facebook load timeout");
    }

}
