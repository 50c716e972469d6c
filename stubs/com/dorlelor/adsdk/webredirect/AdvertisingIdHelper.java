// Stand-in for the PingStart SDK advertising-id helper: fetchAdvertisingId starts AdvertisingIdFetcher, which
// binds the Google Play services advertising-id service through AdIdConnection and reads the id through
// AdIdInterface into advertisingId.
package com.dorlelor.adsdk.webredirect;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class AdvertisingIdHelper {
    static String advertisingId;

    private AdvertisingIdHelper() {
    }

    public static void fetchAdvertisingId(Context context) {
        new AdvertisingIdFetcher(context.getApplicationContext()).start();
    }

    /** Hands the service binder to the fetcher thread, which waits up to 10 s for it (null if none came). */
    static final class AdIdConnection implements ServiceConnection {
        private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>(1);

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service != null) binders.offer(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        IBinder getBinder() throws InterruptedException {
            return binders.poll(10, TimeUnit.SECONDS);
        }
    }

    /** Reads the id from the bound advertising-id service. */
    static final class AdIdInterface {
        private final IBinder binder;

        AdIdInterface(IBinder binder) {
            this.binder = binder;
        }

        String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
