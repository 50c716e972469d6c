// Stand-in for the PingStart SDK web view in which AdRedirector follows ad click urls (JavaScript on).
package com.dorlelor.adsdk.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.WebView;

public class AdWebView extends WebView {
    public AdWebView(Context context) throws PackageManager.NameNotFoundException {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }
}
