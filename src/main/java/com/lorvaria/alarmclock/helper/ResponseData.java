/*
 * Holds a response body, its headers and whether the body is gzipped; the two-argument constructor
 * sets that flag to false. The byte array and map references are stored as given, not copied. A
 * static helper starts loading ad placement 2 with NativeAdCallback.
 */
package com.lorvaria.alarmclock.helper;

import com.lorvaria.alarmclock.main.AlarmClockApplication;
import com.rentetec.common.adsdk.AdManager;

import java.util.Map;

public final class ResponseData {

	public static void initAdSdk() {
		//初始化商业化adSdk
		AdManager.getInstance(AlarmClockApplication.getAppContext().getApplicationContext()).loadPlacement(2, new NativeAdCallback());
	}

	public ResponseData(byte[] data,Map<String,String> headers) {
		this(data,headers,false);
	}

	public ResponseData(byte[] data,Map<String,String> headers,boolean isGzipped) {
		this.data = data;
		this.headers = headers;
		gzipped = isGzipped;
	}

	public final byte[] data;
	public final Map<String,String> headers;
	public final boolean gzipped;

}
