/*
 * Holds one cached response as public fields: body bytes, etag, server and modified times, the two
 * TTLs and headers. Separately from those fields, it offers a static helper that turns a request
 * failure into a short toast. The toast is shown directly on the main thread, or posted to it
 * through ToastRunnable from any other thread.
 */
package com.lorvaria.alarmclock.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.Collections;
import java.util.Map;

/**
 * 缓存文件实体类
 */
public final class CacheEntry {
	/** 文件内容 */
	public byte[] data;

	/** 资源的etag */
	public String etag;

	/** 请求服务器返回资源的时间 */
	public long serverDate;

	/** TTL for this record. */
	public long ttl;

	/** 资源上次被修改的时间 */
	public long lastModified;

	/** 缓存软时间 */
	public long softTtl;

	/** 响应头信息 */
	public Map<String, String> responseHeaders = Collections.emptyMap();

	/**
	 * Returns true only when object is a VolleyError. Any other object, or null, still shows the
	 * fallback string but returns false. For example, a TimeoutError picks its own string and
	 * returns true, while a plain IOException shows the fallback and returns false. A null context
	 * shows nothing and returns false.
	 */
	public static boolean showErrorToast(Context context, Object object) {
		boolean bToast = false;
		
		Exception error = null;

		if (object != null && object instanceof Exception) {
			error = (Exception) object;
		}

		if (context != null) {
			String str = null;
			if (error != null && error instanceof VolleyError) {
				bToast = true;
				// This is checked first so that a business error shows the server's own msg text
				// instead of a generic string.
				if (error instanceof CommonServerError) {
					str = ((CommonServerError) error).getMessage();
				} else if (error instanceof TimeoutError) {
					str = context.getString(2131231001);
				} else if (error instanceof ServerError) {
					str = context.getString(2131231000);
				} else if(error instanceof ParseError) {
					str = context.getString(2131230999);
				} else {
					str = context.getString(2131230998);
				}
			}
			
			// A CommonServerError with a null or blank msg also ends up with the fallback string
			// here.
			if (str == null || TextUtils.isEmpty(str.trim())) {
				str = context.getString(2131230998);
			}
			
			// A Toast needs a looper thread, so callers off the main thread post a ToastRunnable
			// to the main looper instead.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
			} else {
				new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, str));
			}
		}

		return bToast;
	}
}
