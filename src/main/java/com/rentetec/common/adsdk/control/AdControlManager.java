/*
 * Holds the ad control configuration and the per-placement switches, and picks the ads to show for
 * a placement. getAdControl parses the JSON that saveControlInfo wrote to SharedPreferences into
 * an AdConfig the first time it finds some, and setAdControl can replace that cached object
 * directly. getAdsForPlacement reads that config and picks the first placement record that matches
 * the SIM country and the app version code. It then drops the item types that the rule for the
 * given id lists. Three separate lock objects guard the cached config, the enabled-placement set
 * and the isControlDisabled check, so work under one does not block the others.
 */
package com.rentetec.common.adsdk.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.android.gms.common.data.DataHolder;
import com.rentetec.common.adsdk.model.AdConfig;
import com.rentetec.common.adsdk.model.AdGroup;
import com.rentetec.common.adsdk.model.AdItem;
import com.rentetec.common.adsdk.model.AdPlacement;
import com.rentetec.common.adsdk.model.AdRule;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * 广告控制信息管理器
 */

public final class AdControlManager {

    /**
     * Application context, taken in the constructor so a passed Activity is not held; the
     * preference and lookup methods still return early when it is null.
     */
    private Context context;

    /**
     * Parsed config cache. It is null until getAdControl finds stored JSON that parses, or until
     * setAdControl sets it.
     */
    private AdConfig adControl;

    /**
     * Placement ids switched on through setPlacementEnabled. The set is created on first use, so
     * null means no id is enabled.
     */
    private HashSet<Integer> enabledPlacements;

    /**
     * Zero-length arrays used only as monitors, one each for the config cache, the enabled set and
     * isControlDisabled.
     */
    private byte[] controlLock = new byte[0];
    private byte[] enabledLock = new byte[0];
    private byte[] blockLock = new byte[0];

    public AdControlManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Parses stored JSON only while the cache is null. If nothing is stored or parsing yields
     * null, the cache stays null and the next call reads the preferences again. Holding
     * controlLock keeps two threads from parsing at the same time.
     */
    public AdConfig getAdControl() {
        synchronized (controlLock) {
            if (adControl == null) {
                JSONObject info = loadControlInfo();
                if (info != null) adControl = DataHolder.DataHelper.parseAdConfig(info);
            }
            return adControl;
        }
    }

    /**
     * Replaces the cache without writing to preferences, so a new AdControlManager still loads
     * whatever saveControlInfo last stored.
     */
    public void setAdControl(AdConfig adConfig) {
        synchronized (controlLock) {
            adControl = adConfig;
        }
    }

    /**
     * Stores the JSON text under the fixed file and key that loadControlInfo reads, and commit
     * writes it synchronously. It leaves the cached AdConfig untouched, so getAdControl keeps
     * returning the old object until setAdControl is called.
     */
    public void saveControlInfo(JSONObject info) {
        if (context == null || info == null) return;
        SharedPreferences preferences = context
                .getSharedPreferences("com.rentetec.common.adsdk.consts.SHAREDPREFERENCES_ADCONTROL_FILE",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("com.rentetec.common.adsdk.consts.SHAREDPREFERENCES_ADCONTROL_INFO_KEY", info.toString());
        editor.commit();
    }

    /**
     * Returns null for a null context, a missing or empty string, or text that is not valid JSON;
     * a parse error is only printed.
     */
    private JSONObject loadControlInfo() {
        if (context == null) return null;
        SharedPreferences preferences = context
                .getSharedPreferences("com.rentetec.common.adsdk.consts.SHAREDPREFERENCES_ADCONTROL_FILE",
                        Context.MODE_PRIVATE);
        String result = preferences
                .getString("com.rentetec.common.adsdk.consts.SHAREDPREFERENCES_ADCONTROL_INFO_KEY", null);
        if (result == null || TextUtils.isEmpty(result)) return null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 根据广告位置获取广告数据、
     */
    public ArrayList<AdItem> getAdsForPlacement(int placementId) {
        // The first placement in list order wins. It must have a null name or a name equal to
        // countryCode, and a range from minVersionCode to maxVersionCode, both ends inclusive, that
        // contains versionCode.
        AdPlacement placement = null;
        // Without a context the country and version lookups cannot run, so the method ends with
        // null.
        if (context != null) {
            AdConfig config = getAdControl();
            if (config != null && config.getPlacements() != null) {
                ArrayList<AdPlacement> placements = config.getPlacements();
                final int size = placements.size();
                // Example: placements [("US", 1..5), (null, 1..10)], country "DE" and versionCode
                // 7. The first is skipped by country, and the second matches because 1 <= 7 <= 10.
                String countryCode = DataHolder.DataHelper.getSimCountryCode(context);
                int versionCode = DataHolder.DataHelper.getVersionCode(context, context.getPackageName());
                for (int i = 0; i < size; i++) {
                    AdPlacement item = placements.get(i);
                    String country = item.getName();
                    // A null name lets the placement match any country.
                    if (country != null && !country.equals(countryCode)) continue;
                    int minVersionCode = item.getMinVersionCode();
                    int maxVersionCode = item.getMaxVersionCode();
                    if (versionCode >= minVersionCode && versionCode <= maxVersionCode) {
                        placement = item;
                        break;
                    }
                }
            }
        }

        // The rule and the group for this id come from the chosen placement's sparse arrays. A
        // missing rule counts as enabled, but a missing group or an empty item list ends in null.
        if (placement != null) {
            // Whether is enabled by rules
            AdRule rule;
            if (placement == null) {
                rule = null;
            } else {
                SparseArray<AdRule> rules = placement.getRules();

                if (rules == null) {
                    rule = null;
                } else {
                    rule = rules.get(placementId);
                }
            }

            if (rule == null || rule.isEnabled()) {
                AdGroup group;
                // Get group data corresponding to this placement
                if (placement == null) {
                    group = null;
                } else {
                    SparseArray<AdGroup> groups = placement.getGroups();
                    if (groups == null) {
                        group = null;
                    } else {
                        group = groups.get(placementId);
                    }
                }
                if (group != null) {
                    int[] types;
                    // If we have the filter conditions
                    if (rule == null) {
                        types = null;
                    } else {
                        // The rule's ids are item types to exclude, not to keep.
                        types = rule.getIds();
                    }
                    ArrayList<AdItem> items = group.getItems();
                    if (items != null && !items.isEmpty()) {
                        ArrayList<AdItem> returnAds = new ArrayList<AdItem>();
                        // Example: items of types [1, 2, 3, 2] with rule ids [2] give the items of
                        // types 1 and 3, in their order. A null or empty id array copies all
                        // items.
                        if (types != null && types.length > 0) {
                            // Add the ads which allow to be loaded
                            final int itemsSize = items.size();
                            AdItem entity;
                            final int typesLength = types.length;
                            int type;
                            boolean isFound;
                            for (int i = 0; i < itemsSize; i++) {
                                entity = items.get(i);
                                isFound = false;
                                // Filter avoidance types
                                for (int j = 0; j < typesLength; j++) {
                                    type = types[j];
                                    if (entity.getType() == type) {
                                        isFound = true;
                                        break;
                                    }
                                }
                                if (!isFound) {
                                    returnAds.add(entity);
                                }
                            }
                        } else {
                            // If do not need filters, return all ad data directly
                            returnAds.addAll(items);
                        }
                        // A new list is built on each call, so changing it leaves the group's list
                        // alone, though the AdItem objects are shared.
                        return returnAds;
                    }
                }
            }
        }
        // Null covers every miss: no context, no config, no matching placement, a disabled rule,
        // no group, or no items.
        return null;
    }

    public boolean isPlacementEnabled(int placementId) {
        return hasPlacementEnabled(placementId);
    }

    /**
     * Adding an id twice, or removing one that was never added, has no further effect on the set.
     */
    public void setPlacementEnabled(int placementId, boolean enabled) {
        synchronized (enabledLock) {
            if (enabledPlacements == null) enabledPlacements = new HashSet<Integer>();

            if (enabled) {
                enabledPlacements.add(placementId);
            } else {
                enabledPlacements.remove(placementId);
            }
        }
    }

    /**
     * Reads under enabledLock so it sees the latest setPlacementEnabled change, and gives false
     * before any id was ever enabled.
     */
    private boolean hasPlacementEnabled(int placementId) {
        synchronized (enabledLock) {
            return enabledPlacements == null ? false : enabledPlacements.contains(placementId);
        }
    }

    public boolean isControlDisabled() {
        synchronized (blockLock) {
            return false;
        }
    }
}
