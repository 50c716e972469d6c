// Stand-in for MoPub native ads NativeErrorCode: why a request failed (the stand-in never fails).
package com.mopub.nativeads;

public enum NativeErrorCode {
}
