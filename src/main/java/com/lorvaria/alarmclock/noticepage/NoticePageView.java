/*
 * Contract for notice pages: a view to show, setters for the settings and the alarm event, and
 * lifecycle callbacks; NoticePageManager pushes settings to the current page through setConfig.
 */
package com.lorvaria.alarmclock.noticepage;

import android.view.View;

import com.lorvaria.alarmclock.config.event.AlarmSettings;
import com.lorvaria.alarmclock.event.AlarmModeEvent;

/**
 * 闹钟提醒页\活动页面
 * 
 */
public interface NoticePageView {

	View getView();

	void setMode(int mode);

	void setConfig(AlarmSettings config);

	void setWakeUpInfo(AlarmModeEvent wakeUpInfo);

	void onShow();

	void onPause();

	void onResume();

	boolean isInteractive();

	void onDestroy();
}
