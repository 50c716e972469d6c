// Stand-in for the DU ad SDK utilities: the stats level decides which events are reported; the stand-in
// reports none (level 0).
package com.duapps.ad.base;

import android.content.Context;

public final class AdUtils {
    private AdUtils() {
    }

    public static int getStatsLevel(Context context) {
        return 0;
    }
}
