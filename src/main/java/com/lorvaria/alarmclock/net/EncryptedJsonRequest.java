/*
 * Posts a JSON body with Volley. On the network side it gunzips the reply and, when the
 * Content-Type has a given prefix, Base64-decodes and DES-decrypts it before parsing it into a
 * JSONObject. At delivery, only results whose result.status is 1 reach the listener; any other
 * status becomes a CommonServerError for the error listener.
 */
package com.lorvaria.alarmclock.net;

import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorvaria.alarmclock.helper.GzipDecoder;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 返回数据可能加密的json请求
 * 解密后检查result中的status，出错时转为{@link CommonServerError}
 * </pre>
 * 
 */
public final class EncryptedJsonRequest extends JsonObjectRequest {

	/**
	 * @param url json请求的地址
	 * @param requestData 请求数据
	 * @param listener {@link Response.Listener}
	 * @param errorListener {@link Response.ErrorListener}
	 */
	public EncryptedJsonRequest(String url, JSONObject requestData, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
		// The retry policy set next allows one attempt with a 30 second timeout and no backoff, so
		// a slow server ends in a TimeoutError and the request is not retried.
		super(url, requestData, listener, errorListener);
        //设置请求超时时间
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0.0F));
	}

	@Override
	public final String getBodyContentType() {
		return "application/json;charset=UTF-8";
	}

	@Override
	protected final Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		 Response<JSONObject> parsed;
		try {
			// Every body goes through GzipDecoder before the header check, so the decryption below
			// works on the decompressed text.
			String jsonString = GzipDecoder.gunzipToString(response.data);

			// 解加密数据
			if (response.headers != null && response.headers.get("Content-Type") != null
					&& response.headers.get("Content-Type").startsWith("application/x-xmiles")) {
				// The decompressed text is Base64-decoded and then decrypted, and the plaintext
				// becomes the new JSON string using the platform default charset.
				byte[] fdata = Base64.decode(jsonString.getBytes(), Base64.DEFAULT);
				byte[] key = "".getBytes();
				SecureRandom sr = new SecureRandom();
				DESKeySpec dks = new DESKeySpec(key);
				SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
				SecretKey realKey = keyFactory.generateSecret(dks);
				Cipher cipher = Cipher.getInstance("DES");
				cipher.init(Cipher.DECRYPT_MODE, realKey, sr);
				byte fo[] = cipher.doFinal(fdata);
				jsonString = new String(fo);
			}

			// The cache entry is built from the response headers, so Volley caches the reply
			// according to the server's cache headers.
			parsed = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			// Any failure in gunzip, decryption or JSON parsing is reported as a ParseError, so
			// the listener never receives a half-parsed object.
			parsed = Response.error(new ParseError(e));
		}

		return parsed;
	}

	@Override
	protected final void deliverResponse(JSONObject response) {
		JSONObject jsonResult = (JSONObject) response;
		try {
			// A reply without a "result" object throws here and reaches the error listener as a
			// ParseError.
			JSONObject resultObj = jsonResult.getJSONObject("result");
			// optInt gives 0 when status is missing or not a number, so such a reply counts as an
			// error.
			int status = resultObj.optInt("status");
			if (1 == status) {
				// 业务正常处理
				super.deliverResponse(jsonResult);
				return;
			} else {
				// 业务错误处理
				int errorCode = resultObj.optInt("errorcode");
				String errorMsg = resultObj.optString("msg");
				CommonServerError csErr = new CommonServerError("service error, result:"
						+ resultObj.toString());
				csErr.setStatus(status);
				csErr.setErrorCode(errorCode);
				csErr.setMessage(errorMsg);
				// For example, {"result":{"status":0,"errorcode":5,"msg":"x"}} reaches the error
				// listener as a CommonServerError with status 0, error code 5 and message "x".
				super.deliverError(csErr);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			super.deliverError(new ParseError(e));
		}

	}

}
