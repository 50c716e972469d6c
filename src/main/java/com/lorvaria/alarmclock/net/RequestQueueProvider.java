/*
 * Lazily creates one started Volley RequestQueue for the process and hands the same instance to
 * every caller. Responses are delivered on a three-thread scheduled pool, not on the main thread,
 * so listeners run off the main thread and must switch threads before touching views.
 */
package com.lorvaria.alarmclock.net;

import android.content.Context;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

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
	private static RequestQueue requestQueue;

	/**
	 * 获取RequestQueue
	 * 
	 * @param context
	 * @return RequestQueue
	 */
	public static synchronized RequestQueue getRequestQueue (Context context) {
		// The method is synchronized so that concurrent first calls build only one queue. The
		// context is read only on that first call, and contexts passed later are ignored.
		if (null == requestQueue) {
			int poolSizeV = poolSize;
			// The disk cache lives in the app cache directory under "volley_asyn", and poolSize
			// sets three network dispatcher threads.
			File cacheDir = new File(context.getCacheDir(), "volley_asyn");
			HurlStack asynHttpStack = new HurlStack();
			BasicNetwork network = new BasicNetwork(asynHttpStack);
			RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network, poolSizeV, new ExecutorDelivery(Executors.newScheduledThreadPool(3)));
			queue.start();
			requestQueue = queue;
		}
		return requestQueue;
	}
}
