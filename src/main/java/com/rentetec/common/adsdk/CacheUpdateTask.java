/*
 * Applies a received config on the worker. It parses the JSON into an AdConfig and replaces the
 * cached config only if the new one has a higher version. It then walks the current config's
 * placements, groups and items, collects the pid of every item of type 104 into a JSON string, and
 * passes that string to com.duapps.ad.base.a.a. The same walk runs whether the new config wins or
 * the cached one stays, so that call receives the list from whichever config is active.
 */
package com.rentetec.common.adsdk;

import android.util.SparseArray;

import com.google.android.gms.common.data.DataHolder;
import com.rentetec.common.adsdk.model.AdConfig;
import com.rentetec.common.adsdk.model.AdGroup;
import com.rentetec.common.adsdk.model.AdItem;
import com.rentetec.common.adsdk.model.AdPlacement;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

final class CacheUpdateTask implements Runnable {
    private AdManager manager;
    private JSONObject config;

    CacheUpdateTask(AdManager manager, JSONObject config) {
        this.manager = manager;
        this.config = config;
    }

    @Override
    public final void run() {
        // Repeats the checks from AdManager.saveConfig, because the cache is read again here.
        if (config == null || manager.cache == null) return;
        AdConfig newer = DataHolder.DataHelper.parseAdConfig(config);
        // A config that DataHolder.DataHelper.parseAdConfig cannot turn into an AdConfig ends the
        // task and leaves the cache and the pid call untouched.
        if (newer == null) return;
        AdConfig older = manager.cache.getAdControl();
        // Replacement needs an empty cache or a strictly higher version. For example, cached 5 and
        // incoming 6 replaces the config, while cached 6 and incoming 6 keeps the cached one, so a
        // resent config leaves the cache as it was.
        if (older == null || older.getVersion() < newer.getVersion()) {
            // The parsed object is set and the raw JSON goes to saveControlInfo as well.
            // ConfigRequestTask later reads the version back through getAdControl.
            manager.cache.setAdControl(newer);
            manager.cache.saveControlInfo(config);
            if (newer != null && manager.context != null) {
                ArrayList<AdPlacement> placements = newer.getPlacements();
                // A config with no placements ends the task before any list is built, so the pid
                // call is skipped entirely.
                if (placements == null || placements.isEmpty()) return;
                JSONObject data = new JSONObject();
                JSONArray array = new JSONArray();
                // The walk goes placement by placement, then over every group by index (a
                // SparseArray gives ascending keys), then over each item. Null or empty groups and
                // item lists are skipped.
                for (AdPlacement placement : placements) {
                    SparseArray<AdGroup> groups = placement.getGroups();
                    if (null == groups || groups.size() <= 0) continue;
                    for (int i = 0, size = groups.size(); i < size; ++i) {
                        ArrayList<AdItem> items = groups.valueAt(i).getItems();
                        if (items == null || items.isEmpty()) continue;
                        for (AdItem item : items) {
                            switch (item.getType()) {
                                // Only type 104 contributes, each item as an object holding just
                                // its pid. For example, two such items with pids p1 and p2 give
                                // [{"pid":"p1"},{"pid":"p2"}]. If put fails, the exception is
                                // printed and that item is left out.
                                case 104:
                                    try {
                                        JSONObject o = new JSONObject();
                                        o.put("pid", item.getPid());
                                        array.put(o);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                // When no item qualifies, the array stays empty and the string passed on is
                // {"native":[]}.
                try {
                    data.put("native", array);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                com.duapps.ad.base.a.a(manager.context, data.toString());
            }
        } else {
            // When the incoming config is not newer, the same list is built from the cached
            // config, so the call below still runs.
            if (older != null && manager.context != null) {
                ArrayList<AdPlacement> placements = older.getPlacements();
                if (placements == null || placements.isEmpty()) return;
                JSONObject data = new JSONObject();
                JSONArray array = new JSONArray();
                for (AdPlacement placement : placements) {
                    SparseArray<AdGroup> groups = placement.getGroups();
                    if (null == groups || groups.size() <= 0) continue;
                    for (int i = 0, size = groups.size(); i < size; ++i) {
                        ArrayList<AdItem> items = groups.valueAt(i).getItems();
                        if (items == null || items.isEmpty()) continue;
                        for (AdItem item : items) {
                            switch (item.getType()) {
                                case 104:
                                    try {
                                        JSONObject o = new JSONObject();
                                        o.put("pid", item.getPid());
                                        array.put(o);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                try {
                    data.put("native", array);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                com.duapps.ad.base.a.a(manager.context, data.toString());
            }
        }
    }
}
