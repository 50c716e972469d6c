// Stand-in for the Google Analytics internal logger (obfuscated name analytics.internal.g): a(message, value) logs a warning.
package com.google.android.gms.analytics.internal;

import android.util.Log;

public final class g {

    private g() {
    }

    public static void a(String message, Object value) {
        Log.w("GAv4", message + ": " + value);
    }
}
