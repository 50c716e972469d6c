package com.lorvaria.alarmclock.net;

import android.content.Context;

import com.android.volley.a.g;
import com.android.volley.i;
import com.android.volley.m;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * 封装RequestQueue
 * 
 */
public final class RequestQueueProvider {

	/** 初始化线程数 */
	private static   int poolSize = 3;
	/** 默认使用的请求队列 **/
	private static i requestQueue;

	/**
	 * 获取RequestQueue
	 * 
	 * @param context
	 * @return RequestQueue
	 */
	public static synchronized i getRequestQueue (Context context) {
		if (null == requestQueue) {
			int poolSizeV = poolSize;
			File cacheDir = new File(context.getCacheDir(), "volley_asyn");
			g asynHttpStack = new g();
			com.android.volley.a.a network = new com.android.volley.a.a(asynHttpStack);
			i queue = new i(new com.android.volley.a.d(cacheDir, (byte) 0), network, poolSizeV, new m(Executors.newScheduledThreadPool(3)));
			queue.a();
			requestQueue = queue;
		}
		return requestQueue;
	}
}
