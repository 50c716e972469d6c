// Stand-in for the Google Mobile Ads internal crash reporter (obfuscated name ads.internal.zzu): zzft$767d1ac6() gives the
// process-wide reporter, a(error, fromBackground) logs the error. Nothing is sent to a network.
package com.google.android.gms.ads.internal;

import android.util.Log;

public final class zzu {

    private static final zzu instance = new zzu();

    private zzu() {
    }

    public static zzu zzft$767d1ac6() {
        return instance;
    }

    public final void a(Throwable error, boolean fromBackground) {
        Log.e("Ads", "Unexpected exception" + (fromBackground ? " (background)" : ""), error);
    }
}
