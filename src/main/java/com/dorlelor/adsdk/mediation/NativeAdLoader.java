/*
 * Tries mediation adapters one after another until one delivers a native ad. loadAd builds the
 * adapter at the current index, starts it with its parameters and arms a 10 second timeout. An
 * adapter error, a timeout from TimeoutRunnable or an exception moves the index on through
 * onLoadFailed, which destroys the old adapter and loads the next. When the list is used up, the
 * listener receives the error. The loader is its adapter's NativeAdListener, so adapter callbacks
 * return here.
 */
package com.dorlelor.adsdk.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.android.gms.common.data.DataHolder;
import com.dorlelor.adsdk.error.ErrorReporter;
import com.dorlelor.adsdk.tracking.AdEventTracker;
import com.dorlelor.adsdk.listener.AdListener2;
import com.dorlelor.adsdk.model.AdInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * Use the timeoutHandler to control the timeout:
 * when the ad is not loaded successfully in a determinate amount of time,
 * the loader automatically moves on to the next adapter
 */
public class NativeAdLoader implements
    NativeAdapter.NativeAdListener {

  static final String TAG = DataHolder.DataHelper.truncateSimpleName(NativeAdLoader.class);
  private NativeAdapter adapter;
  /**
   * Handler's no-argument constructor binds to the creating thread's Looper, so the loader must be
   * built on a thread that has one, and the timeout runs on that thread.
   */
  private final TimeoutHandler timeoutHandler = new TimeoutHandler(this);
  private final Runnable timeoutRunnable = new TimeoutRunnable(this);
  Context context;
  private List<String> classNames;
  private List<Integer> adIndexes;
  private Map<String, Map<String, String>> configs;
  private AdListener2 adListener;
  /**
   * Shared position in classNames and adIndexes. It only ever grows, so a loader never goes back
   * to an earlier adapter.
   */
  private int index = 0;
  String placementId;


  public NativeAdLoader(Context context,
                        List<String> classNames,
                        List<Integer> adIndexes,
                        Map<String, Map<String, String>> configs,
                        AdListener2 adListener) {
    this.context = context;
    this.adListener = adListener;
    this.classNames = classNames;
    this.adIndexes = adIndexes;
    this.configs = configs;
  }

  /**
   * Each classNames entry has the form placementId#adapterClassName, and configs is keyed by the
   * matching adIndexes value followed by the class name. For example, entry "p1#com.x.Ad" with
   * index 2 reads its parameters from key "2com.x.Ad". An entry without "#" throws and is treated
   * like a failed adapter.
   */
  public final void loadAd() {
    try {
      String value = classNames.get(index);
      String[] split = value.split("#");
      String adType = split[1];
      placementId = split[0];
      int i = adIndexes.get(index);
      DataHolder.DataHelper.logInfo(TAG, " start loading " + adType);
      adapter = AdapterLoader.createAdapter(adType);
      adapter.loadNative(context, configs.get(i + adType), this);
      // Delay is 10 * 1000 = 10000 ms; onAdError removes this post again through cancelTimeout.
      timeoutHandler.postDelayed(timeoutRunnable, 10 * 1000);
    } catch (Exception e) {
      String errorMsg = "can't find the classname you have added";
      onLoadFailed(errorMsg);
      ErrorReporter.getInstance().report(e);
    }

  }

  /**
   * Useful only after loadAd has set adapter; before that the call throws and the exception is
   * only reported. Each successful registration tracks an ads_display event for the placement.
   */
  public final void registerView(View view) {
    try {
      adapter.registerNativeView(view);
      AdEventTracker.trackEvent(context, placementId, "ads_display", null);
    } catch (Exception e) {
      ErrorReporter.getInstance().report(e);
    }
  }

  public final void unregisterView() {
    try {
      adapter.unregisterNativeView();
    } catch (Exception e) {
      String errorMsg = "can't find the classname you have added";
      onLoadFailed(errorMsg);
      ErrorReporter.getInstance().report(e);
    }
  }

  /**
   * Advances to the next adapter. When index reaches classNames.size(), the list is exhausted and
   * only the listener is told. Otherwise the current adapter's timeout is removed, the adapter is
   * destroyed and loadAd starts the next one. With three entries, failures at 0 and 1 load entries
   * 1 and 2, and a failure at 2 sets index to 3 and reports the error.
   */
  final void onLoadFailed(String message) {
    index = index + 1;
    boolean hasMoreAdapter = index >= classNames.size();
    if (hasMoreAdapter) {
      if (null != adListener) {
        adListener.onAdError(message);
      }
    } else {
      if (null != adapter) {
        cancelTimeout();
        adapter.destroy();
      }
      loadAd();
    }
  }

  private void cancelTimeout() {
    DataHolder.DataHelper.logInfo(TAG, " cancel time out");
    timeoutHandler.removeCallbacks(timeoutRunnable);
  }

  /**
   * Tracks ads_ready for the current placement, then passes the AdInfo to the listener if one is
   * set.
   */
  @Override
  public final void onAdLoaded(AdInfo info) {
    DataHolder.DataHelper.logInfo(TAG, " Load Native ad successfully");
    AdEventTracker.trackEvent(context, placementId, "ads_ready", null);
    if (null != adListener) {
      cancelTimeout();
      adListener.onAdLoaded(info);
    }
  }

  /**
   * Tracks the error for the current placement, clears the pending timeout so the same attempt
   * cannot also time out, then advances.
   */
  @Override
  public final void onAdError(String message) {
    DataHolder.DataHelper.logInfo(TAG, "Load Native ad failed :" + message);
    AdEventTracker.trackEvent(context, placementId, "ads_error", message);
    cancelTimeout();
    onLoadFailed(message);
  }

  @Override
  public final void onAdClicked() {
    DataHolder.DataHelper.logInfo(TAG, "Native ad Clicked ");
    if (adListener != null) {
      adListener.onAdClicked();
    }
  }

  static final class TimeoutHandler extends Handler {
    public TimeoutHandler(NativeAdLoader loader) {
      new WeakReference<>(loader);
    }

    @Override
    public final void handleMessage(Message message) {
      super.handleMessage(message);
    }
  }
}
