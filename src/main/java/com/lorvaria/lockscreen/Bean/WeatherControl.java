/*
 * Fetches one day's weather for a region through one shared WeatherModule and posts a WeatherInfo
 * to the most recently registered Handler. requestUpdateInfo stores its handler in mHander, and
 * both listeners read that field when the reply arrives, so after release a late reply is dropped.
 * Messages carry what WEATHER_CONTRL and arg1 LOADING_SUCCESS or LOADING_FAIL.
 */
package com.lorvaria.lockscreen.Bean;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气控制的
 *
 */
public class WeatherControl {

	// 天气控制的handle 的标识
	public static final int WEATHER_CONTRL = 2;
	//加载成功
	public static final int LOADING_SUCCESS = 3;
	//加载失败
	public static final int LOADING_FAIL = 4;



	private static WeatherControl sIns;

	private final Context mContext;

	private final WeatherModule mNetModel;
    /**
     * Read at reply time rather than captured, so a second requestUpdateInfo before the first
     * reply sends both replies to the newer handler.
     */
    Handler mHander;

	private WeatherControl(Context context) {
		mContext = context.getApplicationContext();
		mNetModel = new WeatherModule(mContext);
	}

	public static WeatherControl getInstance(Context context) {
		if (sIns == null) {
			synchronized (WeatherControl.class) {
				if (sIns == null) {
					sIns = new WeatherControl(context);
				}
			}
		}
		return sIns;
	}

	public void requestUpdateInfo(String region, String date, Handler handler) {
		mHander = handler;
        try {
			mNetModel.getWeatherConfig(new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					// 天气字段：humidity 湿度，tempMax 最高温度，tempMin 最低温度，weatherIcon 气象图标，time 更新时间
					JSONObject weather = response.optJSONObject("weather");
					// If weather is absent or not an object, nothing is sent.
					if (weather != null){
                        WeatherInfo info = new WeatherInfo();
						// getString throws on any missing field among the five; the catch prints
						// it and no message is sent, so a partly filled WeatherInfo never reaches
						// the handler.
						try {
							info.setHumidity(weather.getString("humidity"));
							info.setTemMax(weather.getString("tempMax"));
							info.setTemMin(weather.getString("tempMin"));
							info.setWeatherIcon(weather.getString("weatherIcon"));
							info.setUpdateTime(weather.getString("time"));


							Message msg = Message.obtain();
							msg.what = WEATHER_CONTRL;
							msg.arg1 = LOADING_SUCCESS;
							msg.obj = info;
							if (mHander != null) {
								mHander.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Failures send LOADING_FAIL with no obj, and only while a handler is still
					// stored.
					Message msg = Message.obtain();
					msg.what = WEATHER_CONTRL;
					msg.arg1 = LOADING_FAIL;
					if (mHander != null) {
						mHander.sendMessage(msg);
					}
				}
			}, region, date);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Queued requests keep running; their replies find mHander null and send nothing.
	 */
	public void release() {
		mHander = null;
		sIns = null;
	}
}
