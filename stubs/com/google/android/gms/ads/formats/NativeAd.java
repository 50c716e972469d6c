// Stand-in for Google Mobile Ads (2017 era) formats.NativeAd: the base of the native ad formats.
package com.google.android.gms.ads.formats;

import android.net.Uri;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Uri getUri();
    }
}
