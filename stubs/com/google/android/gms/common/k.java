// Stand-in for the Google Play services signature verifier (obfuscated name common.k). It holds no Google
// certificates, so it checks only that the package comes with exactly one signing certificate.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class k {

    private static k instance;

    private k() {
    }

    public static synchronized k a(Context context) {
        if (instance == null) {
            instance = new k();
        }
        return instance;
    }

    public final boolean a(PackageInfo packageInfo) {
        return packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length == 1;
    }
}
