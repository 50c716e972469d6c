// Stand-in for the DU ad SDK ad cache: the stand-in keeps no cache, so every ad given is kept as it is.
package com.duapps.ad.base;

import android.content.Context;

import com.duapps.ad.entity.AdData;

import java.util.List;

public final class AdCacheLoader {
    private AdCacheLoader() {
    }

    public static List load(Context context, List ads) {
        return ads;
    }

    public static List<AdData> filterAds(Context context, List<AdData> ads) {
        return ads;
    }
}
