package com.lorvaria.alarmclock.net;

import android.util.Base64;

import com.android.volley.ParseError;
import com.android.volley.a.m;
import com.android.volley.k;
import com.android.volley.l;
import com.android.volley.n;
import com.lorvaria.alarmclock.helper.GzipDecoder;
import com.lorvaria.alarmclock.helper.ResponseData;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.c;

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
public final class EncryptedJsonRequest extends m {

	/**
	 * @param url json请求的地址
	 * @param requestData 请求数据
	 * @param listener {@link l}
	 * @param errorListener {@link k}
	 */
	public EncryptedJsonRequest(String url, JSONObject requestData, l<JSONObject> listener,
            k errorListener) {
		super(url, requestData, listener, errorListener);
        //设置请求超时时间
        setRetryPolicy(new n(30000, 0, 0.0F));
	}

	@Override
	public final String getBodyContentType() {
		return "application/json;charset=UTF-8";
	}

	@Override
	protected final c<JSONObject> parseNetworkResponse$7ef95dbb(ResponseData response) {
		 c<JSONObject> parsed;
		try {
			String jsonString = GzipDecoder.gunzipToString(response.data);

			// 解加密数据
			if (response.headers != null && response.headers.get("Content-Type") != null
					&& response.headers.get("Content-Type").startsWith("application/x-xmiles")) {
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

			parsed = c.a(new JSONObject(jsonString), DataHolder.a.a(response));
		} catch (Exception e) {
			parsed = c.a(new ParseError(e));
		}

		return parsed;
	}

	@Override
	protected final void deliverResponse(Object response) {
		JSONObject jsonResult = (JSONObject) response;
		try {
			JSONObject resultObj = jsonResult.getJSONObject("result");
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
				super.deliverError(csErr);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			super.deliverError(new ParseError(e));
		}

	}

}
