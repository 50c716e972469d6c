/*
 * Base for adapters that load several ads in one request, asking for numberAdsRequested at a time.
 * Views are registered and unregistered together with the AdInfo of the ad they show, and reLoad
 * and destroy complete the set of operations.
 */
package com.dorlelor.adsdk.mediation;

import android.content.Context;
import android.view.View;

import com.dorlelor.adsdk.listener.AdCallback;
import com.dorlelor.adsdk.model.AdInfo;

import java.util.Map;

public abstract class MultipleAdsAdapter {

  public abstract void loadMultipleAds(Context con, Map<String, String> mediationParameters,
                                       int numberAdsRequested, AdCallback adListener);

  public abstract void reLoad();

  public abstract void registerAdView(AdInfo info, View view);


  public abstract void unregisterAdView(AdInfo info, View view);

  public abstract void destroy();

}
