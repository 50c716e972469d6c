package com.lorvaria.alarmclock.main;

import android.app.Application;
import android.content.Context;

/**
 * The application. It keeps its own context for the classes that have none at hand.
 */
public class AlarmClockApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }
}
