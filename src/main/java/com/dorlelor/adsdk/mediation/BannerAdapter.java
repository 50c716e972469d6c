/*
 * Base for banner adapters that load from a string parameter map and report the banner View
 * through ViewAdListener.
 */
package com.dorlelor.adsdk.mediation;

import android.content.Context;

import com.dorlelor.adsdk.listener.ViewAdListener;

import java.util.Map;

public abstract class BannerAdapter {

  public abstract void loadBanner(
          Context paramContext,
          Map<String, String> paramMap, ViewAdListener paramAdListener);

  protected abstract void destroy();
}
