// Stand-in for the PingStart SDK web view in which AdRedirector follows ad click urls (JavaScript on). Under
// Robolectric a WebView loads nothing, so this one follows an http(s) url's redirects itself, as the web views
// of that era did: each hop's url goes to its client's onPageStarted, a page that answers goes to
// onPageFinished, and a failed one to onReceivedError; the client is called on the main looper.
package com.dorlelor.adsdk.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.HttpURLConnection;
import java.net.URL;

public class AdWebView extends WebView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private WebViewClient client;

    public AdWebView(Context context) throws PackageManager.NameNotFoundException {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        this.client = client;
    }

    @Override
    public void loadUrl(final String url) {
        super.loadUrl(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                hop(url);
            }
        }).start();
    }

    private void hop(final String url) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (client != null) client.onPageStarted(AdWebView.this, url, null);
            }
        });
        if (!url.startsWith("http")) {
            failed(url, WebViewClient.ERROR_UNSUPPORTED_SCHEME, "unsupported scheme");
            return;
        }
        int code;
        String location;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            code = connection.getResponseCode();
            location = connection.getHeaderField("Location");
            connection.disconnect();
        } catch (Exception e) {
            failed(url, WebViewClient.ERROR_CONNECT, String.valueOf(e));
            return;
        }
        if (code / 100 == 3 && location != null) {
            hop(location.contains(":") ? location : url.substring(0, url.indexOf('/', url.indexOf("://") + 3)) + location);
        } else if (code / 100 == 2) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (client != null) client.onPageFinished(AdWebView.this, url);
                }
            });
        } else {
            failed(url, WebViewClient.ERROR_UNKNOWN, "HTTP " + code);
        }
    }

    private void failed(final String url, final int error, final String description) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (client != null) client.onReceivedError(AdWebView.this, error, description, url);
            }
        });
    }
}
