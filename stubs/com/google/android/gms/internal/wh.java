// Stand-in for the Google Mobile Ads private Volley copy: its HTTP stack type (obfuscated name internal.wh), here the served Volley HttpStack.
package com.google.android.gms.internal;

import com.android.volley.toolbox.HttpStack;

public interface wh extends HttpStack {
}
