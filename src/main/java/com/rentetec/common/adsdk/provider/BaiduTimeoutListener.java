/*
 * Timeout callback for BaiduAdLoader that reports "Baidu load timeout" through notifyFailure,
 * which starts the fallback when one is set.
 */
package com.rentetec.common.adsdk.provider;

import com.rentetec.common.adsdk.listener.AdLoadListener;
import com.rentetec.common.adsdk.task.Callback;

final class BaiduTimeoutListener implements Callback {

    private BaiduAdLoader loader;
    private AdLoadListener listener;

    BaiduTimeoutListener(BaiduAdLoader l, AdLoadListener listener) {
        loader = l;
        this.listener = listener;
    }

    @Override
    public final void onComplete() {
        loader.notifyFailure(listener, "Baidu load timeout");
    }

}
