// Stand-in for the Google Mobile Ads private Volley copy: its Apache HttpClient stack (obfuscated name internal.wg), done by the served Volley HttpClientStack.
package com.google.android.gms.internal;

import android.net.http.AndroidHttpClient;

import com.android.volley.toolbox.HttpClientStack;

public class wg extends HttpClientStack implements wh {

    public wg(AndroidHttpClient client) {
        super(client);
    }
}
