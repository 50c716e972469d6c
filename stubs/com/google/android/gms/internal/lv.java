// Stand-in for the Google Mobile Ads private Volley copy: its network response (obfuscated name internal.lv), body a and headers b.
package com.google.android.gms.internal;

import java.util.Map;

public final class lv {

    public final byte[] a;
    public final Map<String, String> b;

    public lv(byte[] data, Map<String, String> headers) {
        this.a = data;
        this.b = headers;
    }
}
