// Stand-in for the Google Play services measurement type measurement.internal.bf (obfuscated name), only a constructor argument of DataHelper.
package com.google.android.gms.measurement.internal;

public class bf {
}
