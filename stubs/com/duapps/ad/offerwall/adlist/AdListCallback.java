// Stand-in for the DU ad SDK offerwall ad-list callback: a page failed or arrived.
package com.duapps.ad.offerwall.adlist;

public interface AdListCallback {
    void onAdsError();

    void onAdsArrival();
}
