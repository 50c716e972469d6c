/*
 * Sends a Volley JsonObjectRequest to the config service to fetch the lock priority rules and
 * passes the response or error to the listeners given by the caller. The request body holds
 * "phead" from LockScreenManager and is passed through DataHolder.DataHelper.wrapWithHandle before
 * sending. The request is added to mRequestQueue, which comes from BaseRequester.
 */
package com.lorvaria.lockscreen.lockscreen.base.controller;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorvaria.lockscreen.core.LockScreenManager;
import com.google.android.gms.common.data.DataHolder;
import com.rentetec.common.adsdk.net.BaseRequester;

import org.json.JSONException;
import org.json.JSONObject;
import com.lorvaria.alarmclock.net.ServerHost;

public class LockPriorityNetController extends BaseRequester {
	/**
	 * Added to the URL as the funid query parameter.
	 */
	int FUNID_LOCK_PRIORITY = 105;

	protected LockPriorityNetController(Context context) {
		super(context);
	}

	void requestLockPriorityMap(final Response.Listener<JSONObject> listener,Response.ErrorListener errorListener) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("phead", LockScreenManager.getInstance().getPhead());
			jsonObject = DataHolder.DataHelper.wrapWithHandle(jsonObject);
			
			JsonObjectRequest request = new JsonObjectRequest(getUrl(FUNID_LOCK_PRIORITY), jsonObject, listener, errorListener);
			request.setShouldCache(false);
			// The first timeout is 2500 ms, with up to 3 retries. The backoff multiplier of 1
			// keeps each retry at 2500 ms.
			request.setRetryPolicy(new DefaultRetryPolicy(2500, 3, 1f));
			// The tag lets the queue cancel every request from this controller with
			// cancelAll(this).
			request.setTag(this);
			mRequestQueue.add(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private String getUrl(int funId) {
		// The rd timestamp makes each URL different from the last one.
		String url = ServerHost.of("https://config.example/configcontrol_common_service/common?funid=") + funId + "&shandle=0&handle=0&rd=" + System.currentTimeMillis();
		return url;
	}
}
