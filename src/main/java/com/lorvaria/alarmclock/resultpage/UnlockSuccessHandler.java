package com.lorvaria.alarmclock.resultpage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lorvaria.alarmclock.resultpage.adapter.ResultAdapter;
import com.lorvaria.lockscreen.Bean.HotTrendControl;
import com.lorvaria.lockscreen.Bean.WeatherControl;
import com.lorvaria.lockscreen.Bean.WeatherInfo;

import java.util.List;

/**
 * Handles weather (what 2) and hot-trend (what 100) replies. Only arg1 3 carries data; other codes
 * are ignored.
 */
final class UnlockSuccessHandler extends Handler {

    private AlarmUnlockSuccessActivity activity;

    UnlockSuccessHandler(AlarmUnlockSuccessActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }


    @Override
    public final void handleMessage(Message message) {

        switch (message.what) {
            // When arg1 is LOADING_SUCCESS, obj must be a WeatherInfo. The weather control is
            // released whatever arg1 is.
            case WeatherControl.WEATHER_CONTRL:
                if ( message.arg1 == WeatherControl.LOADING_SUCCESS) {
                    WeatherInfo weatherInfo = (WeatherInfo)message.obj;
                    activity.setWeatherRange(weatherInfo.getTemMin(), weatherInfo.getTemMax());
                    activity.loadWeatherIcon(weatherInfo.getWeatherIcon());
                }
                WeatherControl.getInstance(activity.getApplicationContext()).release();
                break;
            case HotTrendControl.HOT_TRENDS_CONTRL:
                // When arg1 is LOADING_SUCCESS, obj must be a List of Strings. Item i renames the
                // i-th child, which must be a TextView. Items beyond the child count are skipped
                // because getChildAt returns null.
                if (message.arg1 == HotTrendControl.LOADING_SUCCESS) {
                    ResultAdapter adapter = new ResultAdapter();
                    adapter.setItems((List<String>) message.obj);
                    List<String> dataList = (List<String>) message.obj;

                    if (activity.recommendLayout != null) {
                        for (int i = 0; i < dataList.size(); i++) {
                            View view = activity.recommendLayout.getChildAt(i);
                            if (view != null) {
                                ((TextView)view).setText(dataList.get(i));
                            }
                        }
                    }
                }
                break;
        }
    }

}
