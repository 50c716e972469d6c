/*
 * Shared state and failure handling for the concrete ad loaders: the context, the item being
 * loaded, and an optional fallback loader.
 */
package com.rentetec.common.adsdk.provider;

import android.content.Context;

import com.rentetec.common.adsdk.listener.AdLoadListener;
import com.rentetec.common.adsdk.model.AdItem;

public abstract class BaseAdLoader implements AdLoader2 {

    protected Context context;
    protected AdItem adEntity;
    private AdLoader2 fallback;

    public BaseAdLoader(Context context, AdItem entity) {
        this.context = context;
        this.adEntity = entity;
    }

    /**
     * When a fallback is set, the same listener is handed to it and the message is dropped, so
     * only the last loader in the chain calls onAdFailed.
     */
    protected final void notifyFailure(AdLoadListener listener, String message) {
        if (fallback != null) {
            fallback.load(listener);
        } else if (listener != null) {
            listener.onAdFailed(message);
        }
    }

    @Override
    public final void setFallback(AdLoader2 loader) {
        this.fallback = loader;
    }

    /**
     * Cancels down the whole fallback chain, each loader clearing its own state before its
     * fallback's.
     */
    @Override
    public void cancel() {
        context = null;
        adEntity = null;
        if (fallback != null) {
            fallback.cancel();
            fallback = null;
        }
    }

}
