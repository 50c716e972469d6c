// Stand-in for Google Analytics (GoogleAnalytics, obfuscated name analytics.f): one instance per application, handing out
// trackers. Nothing is sent to a network.
package com.google.android.gms.analytics;

import android.content.Context;

public final class f {

    private static f instance;

    private f() {
    }

    public static synchronized f a(Context context) {
        if (instance == null) {
            instance = new f();
        }
        return instance;
    }

    // A new tracker.
    public final k f() {
        return new k();
    }
}
