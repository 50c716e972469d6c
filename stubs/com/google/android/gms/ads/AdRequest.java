// Stand-in for Google Mobile Ads (2017 era) AdRequest: the (empty) targeting of one ad request.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
