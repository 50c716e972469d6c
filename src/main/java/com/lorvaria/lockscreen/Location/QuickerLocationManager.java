/*
 * Gets one location fix as fast as it can and posts it to a Handler. getLoaction first picks the
 * newest last-known location among the enabled GPS and network providers and posts it at once.
 * Only if neither provider has one does it request a single update, which mListener posts and then
 * unregisters. The Handler is shared state set through setmHandler and should be set before
 * getLoaction, since sendLocation drops results while it is null.
 */
package com.lorvaria.lockscreen.Location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 快速定位：优先使用已知的最近位置，没有时向可用的定位源请求一次定位。
 * 结果以 what = {@link #MSG_LOCATION} 、obj = Location 发给设置的 Handler。
 */
public class QuickerLocationManager {

    public static final int MSG_LOCATION = 3;

    private static QuickerLocationManager sInstance;

    private final LocationManager mLocationManager;
    private Handler mHandler;

    private final LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Removing the listener after the first fix stops it from delivering again if more
            // updates arrive.
            mLocationManager.removeUpdates(this);
            sendLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private QuickerLocationManager(Context context) {
        // Uses the application context, so the singleton does not hold on to the first caller's
        // Activity.
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static QuickerLocationManager getsInstance(Context context) {
        if (sInstance == null) {
            synchronized (QuickerLocationManager.class) {
                if (sInstance == null) {
                    sInstance = new QuickerLocationManager(context);
                }
            }
        }
        return sInstance;
    }

    public QuickerLocationManager setmHandler(Handler handler) {
        mHandler = handler;
        return this;
    }

    /**
     * 开始定位。没有定位权限或没有可用定位源时不发送消息。
     */
    public void getLoaction() {
        try {
            Location best = null;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (mLocationManager.isProviderEnabled(provider)) {
                    Location last = mLocationManager.getLastKnownLocation(provider);
                    // The newest fix by timestamp wins; when both providers have one, the more
                    // recent one is used, not the more accurate one.
                    if (last != null && (best == null || last.getTime() > best.getTime())) {
                        best = last;
                    }
                }
            }
            if (best != null) {
                sendLocation(best);
                return;
            }
            // The network provider is preferred for the single request, with GPS as the fallback;
            // if neither is enabled, nothing is requested and no message is sent.
            String provider = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
            if (mLocationManager.isProviderEnabled(provider)) {
                // Callbacks are delivered on the main looper, so sendLocation runs on the main
                // thread even when getLoaction is called from another thread.
                mLocationManager.requestSingleUpdate(provider, mListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // Thrown when location permission is missing; it is only logged and no message is
            // sent.
            e.printStackTrace();
        }
    }

    void sendLocation(Location location) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = MSG_LOCATION;
            msg.obj = location;
            mHandler.sendMessage(msg);
        }
    }
}
