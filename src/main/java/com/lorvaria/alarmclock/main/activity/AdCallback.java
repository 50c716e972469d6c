/*
 * Receives ad SDK callbacks for an AlarmListFragment, records show and click events with both the
 * statistics client and AppsFlyer, and keeps the loaded ad in the fragment's shared AdState.
 * onAdLoaded fills fragment.clockFeatures from the binder, then runs an AdShowTask on the UI
 * thread to push that state into the adapters. onAdClicked reads the binder back from the same
 * state, so a click is tracked only after a load has stored one. Message and failure callbacks do
 * nothing.
 */
package com.lorvaria.alarmclock.main.activity;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.lorvaria.alarmclock.main.ad.AdState;
import com.lorvaria.alarmclock.net.ApiRequestHelper;
import com.rentetec.common.adsdk.listener.AdLoadListener;
import com.rentetec.common.adsdk.model.AdItem;
import com.rentetec.common.adsdk.view.AdBinder;
import com.rentetec.common.statistics.StatisticsClient;

import java.util.HashMap;

import org.json.JSONObject;

final class AdCallback implements AdLoadListener {

    /**
     * Package-private so AdShowTask can reach the fragment's adapters and ad state through this
     * listener.
     */
    final AlarmListFragment fragment;

    AdCallback(AlarmListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onAdMessage(String tag) {

    }

    @Override
    public final void onAdFailed(String message) {

    }

    @Override
    public final void onAdLoaded(AdBinder binder, boolean fromCache) {
        // Show tracking needs an attached activity, a binder and its item. Without them tracking
        // is skipped, but the ad is still stored below when there is a binder.
        if (fragment.getActivity() != null) {
            Context context = fragment.getActivity().getApplicationContext();
            if (binder != null) {
                AdItem item = binder.getItem();
                if (item != null) {
                    int jid = item.getType();
                    String fbPlacementId = String.valueOf(binder.getType());
                    StatisticsClient statistics = StatisticsClient.getInstance(context);
                    JSONObject phead = ApiRequestHelper.buildDeviceParams(context);
                    // 101 is the event code this class sends for a show; onAdClicked sends 102 for
                    // a click.
                    statistics.trackAdEvent(101, fbPlacementId, jid, phead);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("key_phead", phead);
                    params.put("key_fb_placementid", fbPlacementId);
                    AppsFlyerLib.getInstance().trackEvent(context, "event_type_ad_show", params);
                }
            }
        }

        if (binder == null) {
            return;
        }
        // Created once and reused, so each later load overwrites the fields of the previous ad.
        if (fragment.clockFeatures == null) {
            fragment.clockFeatures = new AdState();
        }
        // Readers of AdState get the binder's title under description, its body under action text
        // and its icon URL under title.
        fragment.clockFeatures.setDescription(binder.getTitle());
        fragment.clockFeatures.setActionText(binder.getBody());
        fragment.clockFeatures.setTitle(binder.getIconUrl());
        fragment.clockFeatures.setAd(binder);
        if (fragment.getActivity() != null) {
           // runOnUiThread runs the task at once when already on the UI thread, else posts it;
           // when the fragment is detached the adapters are not updated.
           fragment.getActivity().runOnUiThread(new AdShowTask(this));
        }
    }

    @Override
    public final void onAdClicked() {
        // Requires a stored ad from an earlier onAdLoaded and an attached activity; otherwise the
        // click is not tracked.
        if (fragment.clockFeatures != null && fragment.clockFeatures.getAd() != null && fragment.getActivity() != null) {
            Context context = fragment.getActivity().getApplicationContext();
            AdBinder binder = fragment.clockFeatures.getAd();
            if (binder != null) {
                AdItem item = binder.getItem();
                if (item != null) {
                    int jid = item.getType();
                    String fbPlacementId = String.valueOf(binder.getType());
                    StatisticsClient statistics = StatisticsClient.getInstance(context);
                    JSONObject phead = ApiRequestHelper.buildDeviceParams(context);
                    statistics.trackAdEvent(102, fbPlacementId, jid, phead);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("key_phead", phead);
                    params.put("key_fb_placementid", fbPlacementId);
                    AppsFlyerLib.getInstance().trackEvent(context, "event_type_ad_click", params);
                }
            }
        }
    }


}
