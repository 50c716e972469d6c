// Stand-in for Google Mobile Ads (2017 era) AdSize: width and height of an ad, in dp.
package com.google.android.gms.ads;

public final class AdSize {
    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
