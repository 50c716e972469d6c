// Stand-in for the Google Mobile Ads internal logger (obfuscated name internal.os).
package com.google.android.gms.internal;

import android.util.Log;

public final class os {

    private os() {
    }

    public static void zzb(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
