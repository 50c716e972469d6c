package com.lorvaria.alarmclock.net;

import android.content.Context;

import com.android.volley.i;

public abstract class BaseNetworkHelper {
	protected Context context;
	protected i requestQueue;

	protected BaseNetworkHelper(Context context) {
		this.context = context.getApplicationContext();
		this.requestQueue = RequestQueueProvider.getRequestQueue(this.context);
	}
}
