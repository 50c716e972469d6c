// Stand-in for the Google Play services internal class annotation zzin (obfuscated name), found on DataHolder.DataHelper.
package com.google.android.gms.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface zzin {
}
