/*
 * Base ad holder with load-state flags and its own AdEventForwarder as adListener, which passes
 * events on to the AdEntityListener given to setListener. Errors reach that listener only after
 * setNotifyListener(true), because notifyListener starts false.
 */
package com.duapps.ad.entity.base;

import android.content.Context;

import com.duapps.ad.AdEventListener;
import com.duapps.ad.internal.util.AdInternalChecker;

public class AdEntity<T> {
    protected AdEntityListener listener;
    public int adType;
    public Context context;
    public int retryCount;
    public long timeout;
    public long loadTime;
    public volatile boolean isExpired;
    public volatile boolean isReady;
    public volatile boolean isLoading;
    public volatile boolean isClicked;
    public String placementKey;
    boolean notifyListener;

    public AdEventListener adListener = new AdEventForwarder(this);
    /**
     * Defaults to no context, adType 1, a zero timeout and an empty placement key.
     */
    public AdEntity() {
        this(null, 1, 0, "");
    }

    public AdEntity(Context context, int adType, long timeout, String placementKey) {
        this.timeout = timeout;
        this.context = context;
        this.adType = adType;
        this.placementKey = placementKey;
        // Every construction passes adType to AdInternalChecker.check.
        AdInternalChecker.check(adType);
    }

    public final void setListener(AdEntityListener listener) {
        this.listener = listener;
    }

    /**
     * In this base class getPriority and getStatus return 0 and getData returns null; subclasses
     * may override them.
     */
    public int getPriority() {
        return 0;
    }

    public void setNotifyListener(boolean notifyListener) {
        this.notifyListener = notifyListener;
    }

    public T getData() {
        return null;
    }

    public int getStatus() {
        return 0;
    }
}
