// Stand-in for the DU ad SDK interface com.duapps.ad.g (obfuscated name) that DataHolder.DataHelper implements; it declares no methods.
package com.duapps.ad;

public interface g {
}
