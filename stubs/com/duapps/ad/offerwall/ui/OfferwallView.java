// Stand-in for the DU ad SDK offerwall view: what the offerwall loader reports to the screen.
package com.duapps.ad.offerwall.ui;

import java.util.List;

public interface OfferwallView {
    void onLoadStart(boolean refreshing);

    void onLoadFailed(boolean refreshing, int code, long elapsed);

    void onAdsLoaded(List ads);

    void onNativeAdsLoaded(List ads);

    void onLoadFinished(int code, long elapsed);

    void onLoadSuccess(boolean refreshing, long elapsed);

    void onNoMoreData();
}
