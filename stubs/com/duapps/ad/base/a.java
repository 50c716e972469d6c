// Stand-in for the DU ad SDK DuAdNetwork.init (obfuscated base.a.a(Context, String)): takes the JSON list of
// native placement ids; the stand-in answers any placement id, so it needs no set-up.
package com.duapps.ad.base;

import android.content.Context;

public final class a {
    private a() {
    }

    public static void a(Context context, String config) {
    }
}
