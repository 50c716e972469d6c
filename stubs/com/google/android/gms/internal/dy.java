// Stand-in for a Custom Tabs client of Google Play services (obfuscated name internal.dy). No Custom Tabs service is bound:
// a() opens a session and a(session, urls) records the URLs that may be launched in it.
package com.google.android.gms.internal;

import java.util.Collections;

public final class dy {

    public final dw a() {
        return new dw();
    }

    public final boolean a(dw session, String... urls) {
        if (session == null || urls == null || urls.length == 0) {
            return false;
        }
        Collections.addAll(session.urls, urls);
        return true;
    }
}
