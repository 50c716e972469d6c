// Stand-in for the DU ad SDK advertising-id service proxy (obfuscated name base.f): a() asks the bound service for the id
// (IAdvertisingIdService call 1) and then unbinds.
package com.duapps.ad.base;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class f {

    private final Context context;
    private final ServiceConnection connection;
    private final IBinder binder;

    f(Context context, ServiceConnection connection, IBinder binder) {
        this.context = context;
        this.connection = connection;
        this.binder = binder;
    }

    public final String a() throws RemoteException {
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
            context.unbindService(connection);
        }
    }
}
