/*
 * Sends analytics events to two trackers, StatisticsClient and AppsFlyer. The click and preview
 * helpers fill a map with whichever of module, object and target are non-null. They then call
 * doStatistics with the event type and a name of the form type_object. doStatistics needs
 * LockScreenManager's main context and phead, while ad clicks go to StatisticsClient.trackAdEvent.
 */
package com.lorvaria.lockscreen.statistics;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.lorvaria.lockscreen.core.LockScreenManager;
import com.rentetec.common.adsdk.model.AdItem;
import com.rentetec.common.adsdk.view.AdBinder;
import com.rentetec.common.statistics.StatisticsClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StatisticsUtils {

    public static void doClickStatistics(String module, String object, String target) {

        Map map = new HashMap<>();
        if (module != null) {
            map.put(IStatisticsConsts.Key.KEY_MODULE, module);
        }
        if (object != null) {
            map.put(IStatisticsConsts.Key.KEY_OBJECT, object);
        }
        if (target != null) {
            map.put(IStatisticsConsts.Key.KEY_TARGET, target);

        }
        // The name is built even when object is null, giving "Click_null"; the map then has no
        // key_object.
        doStatistics(IStatisticsConsts.EventType.EVENT_CLICK,
                IStatisticsConsts.EventType.EVENT_CLICK + "_" + object,
                map);

    }

    public static void doPreviewStatistics(Context context, String module, String object, String target) {
        Map map = new HashMap<>();
        if (module != null) {
            map.put(IStatisticsConsts.Key.KEY_MODULE, module);
        }
        if (object != null) {
            map.put(IStatisticsConsts.Key.KEY_OBJECT, object);
        }
        if (target != null) {
            map.put(IStatisticsConsts.Key.KEY_TARGET, target);

        }
        doStatistics(IStatisticsConsts.EventType.EVENT_PREVIEW,
                IStatisticsConsts.EventType.EVENT_PREVIEW + "_" + object,
                map);
    }


    /**
     * Returns without sending anything when LockScreenManager has no main context. The map is
     * converted to JSON for StatisticsClient before KEY_PHEAD is added, so only AppsFlyer gets
     * phead inside the map. A null props goes to StatisticsClient as null and becomes a map
     * holding only phead. Exceptions from either tracker are caught and printed, not thrown.
     */
    public static void doStatistics(String eventType, String eventName, Map props) {
        try {
            Context context = LockScreenManager.getInstance().getMainContext();
            if (context == null) {
                return;
            }
            JSONObject phead = LockScreenManager.getInstance().getPhead();
            StatisticsClient.getInstance(context).trackEvent(eventType, props == null? null:new JSONObject(props), phead);
            if (props == null) {
                props = new HashMap();
            }
            props.put(IStatisticsConsts.Key.KEY_PHEAD, phead);
            // AppsFlyer's event name falls back to eventType when eventName is null.
            String key = (eventName != null ? eventName : eventType);
            AppsFlyerLib.getInstance().trackEvent(context, key, props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports an ad click as AD_CLICK with the item's pid and type, passing phead, or null when
     * LockScreenManager has none; a null binder or item sends nothing.
     */
    public static void doADClickStatistics(AdBinder adBinder) {
        if (adBinder != null) {
            AdItem item = adBinder.getItem();
            if (item != null) {
                Context context = LockScreenManager.getInstance().getMainContext();
                JSONObject phead = LockScreenManager.getInstance().getPhead();
                StatisticsClient statisticsClient = StatisticsClient.getInstance(context);
                if (phead != null) {
                    statisticsClient
                            .trackAdEvent(IStatisticsConsts.ADEvent.AD_CLICK, item.getPid(), item.getType(), phead);
                } else {
                    statisticsClient
                            .trackAdEvent(IStatisticsConsts.ADEvent.AD_CLICK, item.getPid(), item.getType(), null);
                }
            }
        }
    }
}
