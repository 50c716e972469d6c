/*
 * Callback that hands the caller the loaded ad as a View, in addition to what AdCallback declares.
 */
package com.dorlelor.adsdk.listener;

import android.view.View;

/**
 * view ad listener
 */
public interface ViewAdListener extends AdCallback {
    void onAdLoaded(View view);
}
