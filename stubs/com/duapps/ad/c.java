// Stand-in for the DU ad SDK DuAdListener (obfuscated name c): a(e) loaded, a(AdError2) failed, a() clicked.
package com.duapps.ad;

public interface c {
    void a(e ad);

    void a(AdError2 error);

    void a();
}
