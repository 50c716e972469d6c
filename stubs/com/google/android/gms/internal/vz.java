// Stand-in for the Google Mobile Ads private Volley copy: its disk cache (obfuscated name internal.vz), done by the served Volley DiskBasedCache.
package com.google.android.gms.internal;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

public class vz extends DiskBasedCache {

    // The byte argument is the obfuscated copy's synthetic-constructor marker; it carries nothing.
    public vz(File rootDirectory, byte unused) {
        super(rootDirectory);
    }
}
