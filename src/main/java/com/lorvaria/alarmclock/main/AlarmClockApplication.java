/*
 * Runs the app's process-wide start-up in Application.onCreate, in an order where later steps rely
 * on earlier ones. The static appContext is set first, so any code reached afterwards can use
 * getAppContext. The device parameters are built once and shared by the lock-screen module and the
 * statistics trace. Default alarms are created on a separate thread, and only on first entry; the
 * service start and the reset of all clocks run on the main thread.
 */
package com.lorvaria.alarmclock.main;

import android.app.Application;
import android.content.Context;

import com.lorvaria.alarmclock.config.ConfigManager;
import com.lorvaria.alarmclock.helper.ResponseData;
import com.lorvaria.alarmclock.image.AppIconImageDecoder;
import com.lorvaria.alarmclock.net.ApiRequestHelper;
import com.lorvaria.alarmclock.noticepage.NoticePageManager;
import com.lorvaria.alarmclock.scheduler.ClockManager;
import com.lorvaria.alarmclock.utils.ClockServiceHelper;
import com.lorvaria.lockscreen.core.LockScreenManager;
import com.lorvaria.lockscreen.statistics.IStatisticsConsts;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rentetec.common.statistics.StatisticsClient;

import org.json.JSONObject;

/**
 * The application. It keeps its own context for the classes that have none at hand, and starts
 * the parts that nothing else starts: the image loader with the app-icon decoder, the lock-screen
 * module, the ringing pages' manager, the statistics client, the first-run default alarms, the
 * alarm service, the lock-screen ad, and the reset of every alarm's state (snoozes don't outlive
 * the process, since their countdown lives in the service).
 */
public class AlarmClockApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns null until this line, so it runs before anything else.
        appContext = this;
        // Before the lock-screen module, whose own image-loader set-up then finds the loader set.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .imageDecoder(new AppIconImageDecoder(this)).build());
        // Built once and passed to both the lock-screen module and the statistics active trace, so
        // both get the same device parameters.
        JSONObject phead = ApiRequestHelper.buildDeviceParams(this);
        LockScreenManager.getInstance().init(this, phead, false, true);
        NoticePageManager.getInstance(this);
        StatisticsClient statistics = StatisticsClient.getInstance(this);
        statistics.setUploadUrl(IStatisticsConsts.Url.URL_UPLOAD);
        statistics.setUserCreateTimeUrl(IStatisticsConsts.Url.URL_USERCREATETIME);
        // init follows the two URL setters, and the active trace starts only after init.
        statistics.init();
        statistics.startActiveTrace(phead);
        if (ConfigManager.getInstance(this).isFirstEnter()) {
            new DefaultAlarmsThread().start();
        }
        ClockServiceHelper.start(this);
        ResponseData.initAdSdk();
        ClockManager.getInstance(this).resetAllClock();
    }
}
