// Stand-in for the protobuf-nano message base (obfuscated name internal.af) that DataHelper.protoToString prints.
package com.google.android.gms.internal;

public abstract class af {
}
