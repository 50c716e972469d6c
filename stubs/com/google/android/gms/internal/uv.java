// Stand-in for the Google Play services package-manager wrapper (obfuscated name internal.uv).
package com.google.android.gms.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class uv {

    private final Context context;

    private uv(Context context) {
        this.context = context;
    }

    public static uv a(Context context) {
        return new uv(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public final ApplicationInfo a(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    // Whether the package belongs to the given uid.
    public final boolean a(int uid, String packageName) {
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        if (packages == null || packageName == null) {
            return false;
        }
        for (String name : packages) {
            if (packageName.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
