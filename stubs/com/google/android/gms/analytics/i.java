// Stand-in for the Google Analytics screen-view hit builder (HitBuilders.ScreenViewBuilder, obfuscated name analytics.i).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class i {

    // The hit: its type is a screen view.
    public final Map<String, String> a() {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "screenview");
        return hit;
    }
}
