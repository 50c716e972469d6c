// Stand-in for the Google Analytics Tracker (obfuscated name analytics.k): a(key, value) sets a parameter kept for every later
// hit, a(hit) sends a hit. The stand-in reaches no network: a sent hit, merged with the kept parameters, goes to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class k {

    private final Map<String, String> params = new HashMap<>();

    public final void a(String key, String value) {
        params.put(key, value);
    }

    public final void a(Map<String, String> hit) {
        Map<String, String> merged = new HashMap<>(params);
        if (hit != null) {
            merged.putAll(hit);
        }
        Log.v("GAv4", "hit: " + merged);
    }
}
