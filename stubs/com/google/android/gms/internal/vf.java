// Stand-in for the Google Mobile Ads private Volley copy: its network (obfuscated name internal.vf), done by the served Volley BasicNetwork.
package com.google.android.gms.internal;

import com.android.volley.toolbox.BasicNetwork;

public class vf extends BasicNetwork {

    public vf(wh stack) {
        super(stack);
    }
}
