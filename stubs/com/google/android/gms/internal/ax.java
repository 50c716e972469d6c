// Stand-in for the Google Mobile Ads private Volley copy: ax.a is its cache entry (obfuscated names).
package com.google.android.gms.internal;

import java.util.Collections;
import java.util.Map;

public final class ax {

    private ax() {
    }

    public static final class a {
        public byte[] a;
        public String b;
        public long c;
        public long d;
        public long e;
        public long f;
        public Map<String, String> g = Collections.emptyMap();
    }
}
