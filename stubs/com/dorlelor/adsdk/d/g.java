// Stand-in for the PingStart SDK native ad request (obfuscated d.g): a() loads; the load is answered, on the
// main looper, with a plain ad titled after its slot id; no network is reached. a(View) reports clicks on
// the view to the listener, b() stops that.
package com.dorlelor.adsdk.d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dorlelor.adsdk.c.e;
import com.dorlelor.adsdk.model.b;

public class g {
    private final String slotId;
    private e listener;
    private View registeredView;

    public g(Context context, String publisherId, String slotId) {
        this.slotId = slotId;
    }

    public void a(e listener) {
        this.listener = listener;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(new b("Ad " + slotId));
                }
            }
        });
    }

    public void a(View view) {
        b();
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
    }

    public void b() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }
}
