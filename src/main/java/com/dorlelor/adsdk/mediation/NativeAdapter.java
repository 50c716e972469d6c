/*
 * Base for a network's native adapter. loadNative starts a load and reports through
 * NativeAdListener, registerNativeView and unregisterNativeView tie the ad to a View, and destroy
 * releases the adapter. NativeAdLoader implements the listener and drives these calls.
 */
package com.dorlelor.adsdk.mediation;

import android.content.Context;
import android.view.View;

import com.dorlelor.adsdk.model.AdInfo;

import java.util.Map;

/**
 * Base classes for mediation
 */
public abstract class NativeAdapter {
  public abstract void loadNative(Context con, Map<String, String> mediationParameters,
                                  NativeAdListener nativeAdListener);

  public abstract void registerNativeView(View view);

  public abstract void unregisterNativeView();

  public abstract void reLoad();

  public abstract void destroy();

  public interface NativeAdListener {
    void onAdLoaded(AdInfo info);

    void onAdError(String message);

    void onAdClicked();
  }

}
