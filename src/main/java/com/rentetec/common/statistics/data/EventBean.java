/*
 * Holds one analytics event plus the device and app details recorded with it, and carries it
 * across Android process or component boundaries as a Parcelable. EventBeanMapper copies the same
 * fields to and from an event table row and an upload JSON object. The Parcel constructor and
 * writeToParcel must list the fields in the same order. The free-form eventData travels as JSON
 * text.
 */
package com.rentetec.common.statistics.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class EventBean implements Parcelable {

    /**
     * Android's Parcelable contract requires a public static CREATOR; this one delegates to
     * EventBeanCreator, which calls the protected Parcel constructor.
     */
    public final static Creator<EventBean> CREATOR = new EventBeanCreator();
    /**
     * Row id from the table's autoincrement key. fromCursor fills it and toJsonObject sends it,
     * but toContentValues leaves it out.
     */
    private long id;
    private String name;
    /**
     * Business payload, may be null; before upload EventBeanMapper reshapes it into a key_phead
     * entry plus param0 to param4.
     */
    private JSONObject eventData;
    /**
     * Value of the event_status column; the upload tasks set it back to 1 after a failure and to 3
     * after a success.
     */
    private int status;
    private String eventTime;

    /**
     * Defaults to "android" only for beans built with the no-arg constructor; fromCursor and the
     * Parcel constructor overwrite it with the stored value, which may be null.
     */
    private String platform = "android";
    private String phoneId;
    private String language;
    private String phoneModel;
    private String phoneSystem;
    private String netState;
    private String local;
    private String timeZone;
    private String timeZoneId;
    // 手机唯一标识码
    private String imei;
    private String androidId;
    private String pkgName;
    private String pkgVerName;
    private int pkgVerCode;
    private String referrer;
    private String phoneNum;

    // 用户创建时间
    private String userCreateTime;

    /**
     * Every field except platform starts at null or zero until a caller sets it.
     */
    public EventBean() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; one read out of order would
     * shift every later value into the wrong field.
     */
    protected EventBean(Parcel source) {
        id = source.readLong();
        name = source.readString();
        status = source.readInt();
        eventTime = source.readString();
        platform = source.readString();
        phoneId = source.readString();
        language = source.readString();
        phoneModel = source.readString();
        phoneSystem = source.readString();
        netState = source.readString();
        local = source.readString();
        timeZone = source.readString();
        timeZoneId = source.readString();
        imei = source.readString();
        androidId = source.readString();
        pkgName = source.readString();
        pkgVerName = source.readString();
        pkgVerCode = source.readInt();
        referrer = source.readString();
        phoneNum = source.readString();
        userCreateTime = source.readString();
        //读取数据
        String jsonData = source.readString();
        // writeToParcel encodes a null eventData as an empty string, so an empty string maps back
        // to null: null, then "", then null.
        if (jsonData == null
                || TextUtils.isEmpty(jsonData)) {
            eventData = null;
        } else {
            // Invalid JSON is printed and eventData keeps its default null, so the other fields
            // still arrive.
            try {
                eventData = new JSONObject(jsonData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final JSONObject getEventData() {
        return eventData;
    }

    public final void setEventData(JSONObject eventData) {
        this.eventData = eventData;
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final String getEventTime() {
        return eventTime;
    }

    public final void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public final String getPlatform() {
        return platform;
    }

    public final void setPlatform(String platform) {
        this.platform = platform;
    }

    public final String getPhoneId() {
        return phoneId;
    }

    public final void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public final String getLanguage() {
        return language;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final String getPhoneModel() {
        return phoneModel;
    }

    public final void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public final String getPhoneSystem() {
        return phoneSystem;
    }

    public final void setPhoneSystem(String phoneSystem) {
        this.phoneSystem = phoneSystem;
    }

    public final String getNetState() {
        return netState;
    }

    public final void setNetState(String netState) {
        this.netState = netState;
    }

    public final String getLocal() {
        return local;
    }

    public final void setLocal(String local) {
        this.local = local;
    }

    public final String getTimeZone() {
        return timeZone;
    }

    public final void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public final String getTimeZoneId() {
        return timeZoneId;
    }

    public final void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public final String getImei() {
        return imei;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final String getAndroidId() {
        return androidId;
    }

    public final void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public final String getPkgName() {
        return pkgName;
    }

    public final void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public final String getPkgVerName() {
        return pkgVerName;
    }

    public final void setPkgVerName(String pkgVerName) {
        this.pkgVerName = pkgVerName;
    }

    public final int getPkgVerCode() {
        return pkgVerCode;
    }

    public final void setPkgVerCode(int pkgVerCode) {
        this.pkgVerCode = pkgVerCode;
    }

    public final String getReferrer() {
        return referrer;
    }

    public final void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public final String getPhoneNum() {
        return phoneNum;
    }

    public final void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public final String getUserCreateTime() {
        return userCreateTime;
    }

    public final void setUserCreateTime(String userCreateTime) {
        this.userCreateTime = userCreateTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor; a new field goes at the same
        // position in both. eventData comes last, as its JSON text or an empty string when null.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(status);
        dest.writeString(eventTime);
        dest.writeString(platform);
        dest.writeString(phoneId);
        dest.writeString(language);
        dest.writeString(phoneModel);
        dest.writeString(phoneSystem);
        dest.writeString(netState);
        dest.writeString(local);
        dest.writeString(timeZone);
        dest.writeString(timeZoneId);
        dest.writeString(imei);
        dest.writeString(androidId);
        dest.writeString(pkgName);
        dest.writeString(pkgVerName);
        dest.writeInt(pkgVerCode);
        dest.writeString(referrer);
        dest.writeString(phoneNum);
        dest.writeString(userCreateTime);
        //写入数据
        dest.writeString(eventData == null ? "" : eventData.toString());
    }
}
