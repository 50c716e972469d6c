/*
 * Holds one priority rule, a priority value for a package name that can be limited to a range of
 * version codes, and converts it to and from a JSON object with the keys "priority", "pkg",
 * "minversion" and "maxversion". The setters are private, so outside code can only fill a bean
 * through parseFromJson.
 */
package com.lorvaria.lockscreen.lockscreen.base.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class LockPriorityBean {
	
	//属性请不要用_下划线
	private int mPrioirty;
	private String mPkgName;
	/**
	 * A value of -1 means there is no bound on that side; parseFromJson also stores -1 when the
	 * key is absent.
	 */
	private int mMinEffectVersion = -1;
	private int mMaxEffectVersion = -1;

	public int getPrioirty() {
		return mPrioirty;
	}

	private void setPrioirty(int prioirty) {
		this.mPrioirty = prioirty;
	}

	public String getPkgName() {
		return mPkgName;
	}

	private void setPkgName(String pkgName) {
		this.mPkgName = pkgName;
	}

	public int getMinEffectVersion() {
		return mMinEffectVersion;
	}

	private void setMinEffectVersion(int minEffectVersion) {
		this.mMinEffectVersion = minEffectVersion;
	}

	public int getMaxEffectVersion() {
		return mMaxEffectVersion;
	}

	private void setMaxEffectVersion(int maxEffectVersion) {
		this.mMaxEffectVersion = maxEffectVersion;
	}

	/**
	 * getInt and getString throw JSONException when "priority" or "pkg" is missing or cannot be
	 * converted, and any field set before the failure keeps its new value.
	 */
	public void parseFromJson(JSONObject jsonObject) throws JSONException {
		setPrioirty(jsonObject.getInt("priority"));
		setPkgName(jsonObject.getString("pkg"));
		setMinEffectVersion(jsonObject.optInt("minversion", -1));
		setMaxEffectVersion(jsonObject.optInt("maxversion", -1));;
	}
	
	public JSONObject writeToJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("priority", getPrioirty());
			jsonObject.put("pkg", getPkgName());
			// The -1 bounds are written out too, so a parse after a write still gives "no bound".
			jsonObject.put("minversion", getMinEffectVersion());
			jsonObject.put("maxversion", getMaxEffectVersion());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
