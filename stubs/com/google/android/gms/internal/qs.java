// Stand-in for the Google Mobile Ads private Volley copy: its request queue (obfuscated name internal.qs), done by the served Volley RequestQueue.
package com.google.android.gms.internal;

import com.android.volley.RequestQueue;

public class qs extends RequestQueue {

    // The byte argument is the obfuscated copy's synthetic-constructor marker; it carries nothing.
    public qs(vz cache, vf network, byte unused) {
        super(cache, network);
    }

    // Starts the cache and network dispatchers.
    public final void a() {
        start();
    }
}
