// Stand-in for the Google Mobile Ads private Volley copy: its HttpURLConnection stack (obfuscated name internal.wi), done by the served Volley HurlStack.
package com.google.android.gms.internal;

import com.android.volley.toolbox.HurlStack;

public class wi extends HurlStack implements wh {
}
