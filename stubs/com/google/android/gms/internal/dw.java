// Stand-in for a Custom Tabs session of Google Play services (obfuscated name internal.dw): keeps the URLs it was told may be launched.
package com.google.android.gms.internal;

import java.util.ArrayList;
import java.util.List;

public final class dw {

    final List<String> urls = new ArrayList<>();
}
