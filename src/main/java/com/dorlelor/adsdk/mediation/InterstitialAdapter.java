/*
 * Base for interstitial adapters: they load with a parameter map and an AdCallback, report
 * readiness through isAdReady, show with showInterstitial and release with destroy.
 */
package com.dorlelor.adsdk.mediation;

import android.content.Context;

import com.dorlelor.adsdk.listener.AdCallback;

import java.util.Map;

public abstract class InterstitialAdapter {
  public abstract void loadInterstitial(Context con, Map<String, String> mediationParameters,
                                        AdCallback listener);

  public abstract void showInterstitial();

  public abstract boolean isAdReady();

  public abstract void destroy();

}
