/*
 * Converts EventBean objects between a ContentValues for inserting into the event table, a Cursor
 * row read back from it, and JSON for upload. Column names and JSON keys share the constants in
 * StatisticsDbHelper, so a column and its upload key have the same name. toJsonArray calls
 * toJsonObject for each bean. toJsonObject calls buildEventData to turn the free-form event data
 * into a header and five fixed param slots.
 */
package com.rentetec.common.statistics.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventBeanMapper {

    /**
     * Slot names for the upload form of event data; the list size, five, caps how many non-header
     * keys are sent and sets how many slots are emitted.
     */
    private final static List<String> paramNames = Arrays.asList("param0", "param1", "param2", "param3", "param4");

    /**
     * Leaves out id so SQLite's autoincrement assigns it on insert; a null bean yields an empty
     * ContentValues. Event data is stored as JSON text, or SQL NULL when absent.
     */
    public final static ContentValues toContentValues(EventBean bean) {
        ContentValues values = new ContentValues();
        if (bean != null) {
            values.put(StatisticsDbHelper.eventName, bean.getName());
            JSONObject eventData = bean.getEventData();
            values.put(StatisticsDbHelper.eventData, eventData == null ? null : eventData.toString());
            values.put(StatisticsDbHelper.eventStatus, bean.getStatus());
            values.put(StatisticsDbHelper.eventTime, bean.getEventTime());
            values.put(StatisticsDbHelper.platform, bean.getPlatform());
            values.put(StatisticsDbHelper.phoneId, bean.getPhoneId());
            values.put(StatisticsDbHelper.language, bean.getLanguage());
            values.put(StatisticsDbHelper.phoneModel, bean.getPhoneModel());
            values.put(StatisticsDbHelper.phoneSystem, bean.getPhoneSystem());
            values.put(StatisticsDbHelper.netState, bean.getNetState());
            values.put(StatisticsDbHelper.local, bean.getLocal());
            values.put(StatisticsDbHelper.timeZone, bean.getTimeZone());
            values.put(StatisticsDbHelper.timeZoneId, bean.getTimeZoneId());
            values.put(StatisticsDbHelper.imei, bean.getImei());
            values.put(StatisticsDbHelper.androidId, bean.getAndroidId());
            values.put(StatisticsDbHelper.pkgName, bean.getPkgName());
            values.put(StatisticsDbHelper.pkgVerCode, bean.getPkgVerCode());
            values.put(StatisticsDbHelper.pkgVerName, bean.getPkgVerName());
            values.put(StatisticsDbHelper.referrer, bean.getReferrer());
            values.put(StatisticsDbHelper.phoneNum, bean.getPhoneNum());
            values.put(StatisticsDbHelper.userCreateTime, bean.getUserCreateTime());
        }
        return values;
    }

    /**
     * Expects the cursor to sit on a row that has every event column; getColumnIndex gives -1 for
     * a missing column, which is not a valid index to read.
     */
    public final static EventBean fromCursor(Cursor cursor) {
        EventBean bean = new EventBean();
        bean.setId(cursor.getLong(cursor.getColumnIndex(StatisticsDbHelper.id)));
        bean.setName(cursor.getString(cursor.getColumnIndex(StatisticsDbHelper.eventName)));
        String jsonData = cursor.getString(cursor.getColumnIndex(StatisticsDbHelper.eventData));
        // Empty or unparsable text leaves eventData null. A parse error is printed, not thrown, so
        // one bad payload does not stop reading the row.
        if (jsonData != null
                && !TextUtils.isEmpty(jsonData)) {
            try {
                bean.setEventData(new JSONObject(jsonData));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        bean.setStatus(cursor.getInt(cursor.getColumnIndex(StatisticsDbHelper.eventStatus)));
        bean.setEventTime(cursor.getString(cursor.getColumnIndex(StatisticsDbHelper.eventTime)));
        bean.setPlatform(cursor.getString(cursor.getColumnIndex(StatisticsDbHelper.platform)));
        bean.setPhoneId(cursor.getString(cursor.getColumnIndex(StatisticsDbHelper.phoneId)));
        bean.setLanguage(cursor.getString(cursor.getColumnIndex(StatisticsDbHelper.language)));
        bean.setPhoneModel(cursor.getString(cursor.getColumnIndex(StatisticsDbHelper.phoneModel)));
        bean.setPhoneSystem(cursor.getString(cursor.getColumnIndex(StatisticsDbHelper.phoneSystem)));
        bean.setNetState(cursor.getString(cursor.getColumnIndex(StatisticsDbHelper.netState)));
        bean.setLocal(cursor.getString(cursor.getColumnIndex(StatisticsDbHelper.local)));
        bean.setTimeZone(cursor.getString(cursor.getColumnIndex(StatisticsDbHelper.timeZone)));
        bean.setTimeZoneId(cursor.getString(cursor.getColumnIndex(StatisticsDbHelper.timeZoneId)));
        bean.setImei(cursor.getString(cursor.getColumnIndex(StatisticsDbHelper.imei)));
        bean.setAndroidId(cursor.getString(cursor.getColumnIndex(StatisticsDbHelper.androidId)));
        bean.setPkgName(cursor.getString(cursor.getColumnIndex(StatisticsDbHelper.pkgName)));
        bean.setPkgVerName(cursor.getString(cursor.getColumnIndex(StatisticsDbHelper.pkgVerName)));
        bean.setPkgVerCode(cursor.getInt(cursor.getColumnIndex(StatisticsDbHelper.pkgVerCode)));
        bean.setReferrer(cursor.getString(cursor.getColumnIndex(StatisticsDbHelper.referrer)));
        bean.setPhoneNum(cursor.getString(cursor.getColumnIndex(StatisticsDbHelper.phoneNum)));
        bean.setUserCreateTime(cursor.getString(cursor.getColumnIndex(StatisticsDbHelper.userCreateTime)));
        return bean;
    }

    /**
     * A null or empty list yields an empty array, not null. Null beans are skipped because
     * toJsonObject returns null for them, and order follows the list.
     */
    public final static JSONArray toJsonArray(ArrayList<EventBean> events) {
        JSONArray jsonArray = new JSONArray();
        if (events != null && !events.isEmpty()) {
            for (EventBean bean : events) {
                JSONObject json = toJsonObject(bean);
                if (json != null) {
                    jsonArray.put(json);
                }
            }
        }
        return jsonArray;
    }

    /**
     * Unlike toContentValues this includes id. An exception from put is printed and the partly
     * filled object is still returned.
     */
    public final static JSONObject toJsonObject(EventBean bean) {
        if (bean == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(StatisticsDbHelper.id, bean.getId());
            json.put(StatisticsDbHelper.eventName, bean.getName());
            json.put(StatisticsDbHelper.eventStatus, bean.getStatus());
            json.put(StatisticsDbHelper.eventTime, bean.getEventTime());
            json.put(StatisticsDbHelper.platform, bean.getPlatform());
            json.put(StatisticsDbHelper.phoneId, bean.getPhoneId());
            json.put(StatisticsDbHelper.language, bean.getLanguage());
            json.put(StatisticsDbHelper.phoneModel, bean.getPhoneModel());
            json.put(StatisticsDbHelper.phoneSystem, bean.getPhoneSystem());
            json.put(StatisticsDbHelper.netState, bean.getNetState());
            json.put(StatisticsDbHelper.local, bean.getLocal());
            json.put(StatisticsDbHelper.timeZone, bean.getTimeZone());
            json.put(StatisticsDbHelper.timeZoneId, bean.getTimeZoneId());
            json.put(StatisticsDbHelper.imei, bean.getImei());
            json.put(StatisticsDbHelper.androidId, bean.getAndroidId());
            json.put(StatisticsDbHelper.pkgName, bean.getPkgName());
            json.put(StatisticsDbHelper.pkgVerCode, bean.getPkgVerCode());
            json.put(StatisticsDbHelper.pkgVerName, bean.getPkgVerName());
            json.put(StatisticsDbHelper.referrer, bean.getReferrer());
            json.put(StatisticsDbHelper.phoneNum, bean.getPhoneNum());
            json.put(StatisticsDbHelper.userCreateTime, bean.getUserCreateTime());

            // Sent in place of the raw event data. When buildEventData returns null, org.json's
            // put with a null value removes the key, so the object has no event_data entry.
            json.put(StatisticsDbHelper.eventData, buildEventData(bean));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns null when the bean or its event data is null. Example: {key_phead:{..}, b:2, a:1}
     * gives key_phead copied as is, param0 {key:a, value:1}, param1 {key:b, value:2}, and empty
     * objects for param2 to param4.
     */
    private static JSONObject buildEventData(EventBean bean) {
        JSONObject root = null;
        if (bean != null) {
            JSONObject eventData = bean.getEventData();
            if (eventData != null) {
                try {
                    root = new JSONObject(); //root
                    // 先处理头部key_phead
                    // 其他，先把子集合中key排序，排除 key_phead，凑足5个param。如果子集合key值数量少于5个，补充空的json
                    JSONObject head = eventData.optJSONObject(StatisticsDbHelper.eventDataHead);
                    // A key_phead that is missing or not a JSON object is dropped; in both cases
                    // it is kept out of the param slots below.
                    if (head != null) {
                        root.put(StatisticsDbHelper.eventDataHead, head);
                    }

                    //组装param
                    Iterator<String> iterator = eventData.keys();
                    ArrayList<String> keyList = new ArrayList<>();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (!key.equals(StatisticsDbHelper.eventDataHead)) {
                            keyList.add(key);
                        }
                    }
                    // JSONObject key order is not defined, so sorting fixes which key lands in
                    // which slot; keys compare as strings, so "k10" sorts before "k2".
                    Collections.sort(keyList);
                    int paramCount = paramNames.size();
                    int keyCount = keyList.size();
                    for (int i = 0; i < paramCount; i++) {
                        String index = paramNames.get(i);
                        // Keys past the fifth in sorted order are not sent; slots without a key
                        // get an empty object, so five params are present.
                        if (i < keyCount) {
                            String key = keyList.get(i);
                            JSONObject param = new JSONObject();
                            param.put(StatisticsDbHelper.eventDataFoot, key);
                            // opt returns the raw value, which may itself be an object, array,
                            // string or number.
                            param.put(StatisticsDbHelper.eventDataTail, eventData.opt(key));
                            root.put(index, param);
                        } else {
                            root.put(index, new JSONObject()); // 空json
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return root;
    }
}
