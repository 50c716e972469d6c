// Stand-in for a PingStart SDK start-up step (obfuscated f.a) that CacheInitTask runs when a(context) asks for
// it; what the step did is unknown and is not rebuilt, so a(context) never asks for it.
package com.dorlelor.adsdk.f;

import android.content.Context;

public final class a {
    private a() {
    }

    public static boolean a(Context context) {
        return false;
    }

    public static void a(Context context, String publisherId) {
    }
}
