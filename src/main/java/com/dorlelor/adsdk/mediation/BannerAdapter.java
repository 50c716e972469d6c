package com.dorlelor.adsdk.mediation;

import android.content.Context;
import android.support.design.widget.AppBarLayout;

import java.util.Map;

public abstract class BannerAdapter {

  /**
   * Receives the context, the string parameter map and the listener to notify.
   */
  public abstract void loadBanner(
          Context paramContext,
          Map<String, String> paramMap, AppBarLayout.a paramAdListener);

  protected abstract void destroy();
}
