// Stand-in for the DU ad SDK loader of ad-list ads that AdLoadCallback fills: an ad entity with its cache of
// pending ads; prepareAds keeps the ads whose package is not installed.
package com.duapps.ad.loader;

import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.base.AdEntity;
import com.duapps.ad.internal.util.AdInternalChecker;

import java.util.ArrayList;
import java.util.List;

public class AdRequestLoader extends AdEntity {
    static final String TAG = AdRequestLoader.class.getSimpleName();
    final List pendingAds = new ArrayList();

    static List<AdData> prepareAds(AdRequestLoader loader, List<AdData> ads) {
        List<AdData> result = new ArrayList<AdData>();
        for (AdData ad : ads) {
            if (!AdInternalChecker.isInstalled(loader.context, ad.packageName)) {
                result.add(ad);
            }
        }
        return result;
    }
}
