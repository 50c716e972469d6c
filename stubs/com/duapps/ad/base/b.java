// Stand-in for the DU ad SDK advertising-id binder (obfuscated name base.b): binds the platform's advertising-id service
// ("com.google.android.gms.ads.identifier.service.START") and hands back its binder as an f. Null when it cannot be bound.
package com.duapps.ad.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class b {

    private b() {
    }

    public static f a(Context context) throws InterruptedException {
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return null;
        }
        IBinder binder = binders.poll(10, TimeUnit.SECONDS);
        return binder == null ? null : new f(context, connection, binder);
    }
}
