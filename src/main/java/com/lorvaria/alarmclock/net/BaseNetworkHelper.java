/*
 * Base for helpers that need the application context and the one shared Volley queue; both are
 * fixed once in the constructor.
 */
package com.lorvaria.alarmclock.net;

import android.content.Context;

import com.android.volley.RequestQueue;

public abstract class BaseNetworkHelper {
	protected Context context;
	protected RequestQueue requestQueue;

	protected BaseNetworkHelper(Context context) {
		// A null context throws here, before any field is set.
		this.context = context.getApplicationContext();
		this.requestQueue = RequestQueueProvider.getRequestQueue(this.context);
	}
}
