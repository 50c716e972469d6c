// Stand-in for the DU ad SDK pre-parser, which resolves ad click urls ahead of time; the stand-in reaches no
// network, so it resolves nothing and sends no result.
package com.duapps.ad.base;

import android.content.Context;

import com.duapps.ad.entity.AdData;

import java.util.List;

public final class PreParseManager {
    private static PreParseManager instance;

    private PreParseManager() {
    }

    public static synchronized PreParseManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreParseManager();
        }
        return instance;
    }

    public void preParse(List<AdData> ads) {
    }
}
