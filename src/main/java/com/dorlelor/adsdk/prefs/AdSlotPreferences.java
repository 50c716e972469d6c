/*
 * Holds the slot and publisher ids, cached in static fields and stored through SharedPrefsHelper.
 * It also keeps a "#"-separated list of shown ad ids, which lives only in storage.
 */
package com.dorlelor.adsdk.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.dorlelor.adsdk.webredirect.SharedPrefsHelper;

/**
 * the slot config information for service
 */
public final class AdSlotPreferences {
    private static String slotId = null;
    private static String publisherId = null;

    public static String getLastShowAd(Context context){
        return SharedPrefsHelper.getString(context, "last_show_ad", "");
    }

    /**
     * Each id is appended with a trailing separator, so adding "a" then "b" stores "a#b#".
     * Duplicates are kept.
     */
    public static void appendShowAd(Context context,String advertisingId){
        String ads = getLastShowAd(context) + advertisingId + "#";
        SharedPrefsHelper.putString(context,"last_show_ad", ads);
    }

    public static void clearLastShowAd(Context context){
        SharedPrefsHelper.putString(context,"last_show_ad", "");
    }

    /**
     * If reading the key as a string throws ClassCastException, it is read as an int and converted
     * to text, giving "-1" when absent. The result is cached for the rest of the process.
     */
    public static String getSlotId(Context context) {
        if(slotId == null){
            try{
                slotId = SharedPrefsHelper.getString(context, "key_ps_slot_id", "");
            }catch (ClassCastException e){
                slotId = String.valueOf(SharedPrefsHelper.getInt(context,"key_ps_slot_id", -1));
            }
        }
        return slotId;
    }

    /**
     * Only a non-empty cached id equal to the new one skips the write; an empty cache always
     * writes.
     */
    public static void setSlotId(Context context, String slotId) {
        if(TextUtils.isEmpty(AdSlotPreferences.slotId) || !AdSlotPreferences.slotId.equals(slotId)){
            AdSlotPreferences.slotId = slotId;
            SharedPrefsHelper.putString(context, "key_ps_slot_id",slotId);
        }
    }

    /**
     * Same int fallback as getSlotId, but the default is "0" in both branches.
     */
    public static String getPublisherId(Context context) {
        if(publisherId == null){
            try{
                publisherId = SharedPrefsHelper.getString(context, "key_ps_publisher_id", "0");
            }catch (ClassCastException e){
                publisherId = String.valueOf(SharedPrefsHelper.getInt(context,"key_ps_publisher_id", 0));
            }
        }
        return publisherId;
    }

    public static void setPublisherId(Context context, String publisherId) {
        if(TextUtils.isEmpty(AdSlotPreferences.publisherId) || !AdSlotPreferences.publisherId.equals(publisherId)){
            AdSlotPreferences.publisherId = publisherId;
            SharedPrefsHelper.putString(context,"key_ps_publisher_id",publisherId);
        }
    }
}
