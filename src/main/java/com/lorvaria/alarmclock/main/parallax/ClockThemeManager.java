/*
 * Keeps one shared ClockThemeManager that holds the clock screen's views and recolors them by hour
 * of day. Callers register each view through the setters, can check isReady, and then call
 * applyThemeForTime. That method swaps the background drawable and color and sets one text color
 * on all five TextViews. currentTheme remembers the last applied period, so repeated calls within
 * the same period change nothing.
 */
package com.lorvaria.alarmclock.main.parallax;

import android.view.View;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.main.display.ClockTextFormatter;

import java.util.Date;

public final class ClockThemeManager {
	// 0 表示早上  1 表示 白天  2 表示 傍晚  3 表示 晚上
	private int currentTheme = -1;

	private TextView tvTime,tvExtra,tvDate,nextAlarm,appTitle;
	
	private View rootView;
	private View bgView;
	
	private static ClockThemeManager instance;
	
	private ClockThemeManager(){}
	
	public static ClockThemeManager getInstance() {
		if (instance==null){
			instance = new ClockThemeManager();
		}
		return instance;
	}
	
	/**
	 * Returns true only when all seven view references are set. applyThemeForTime and
	 * applyTextColor dereference them without checks, so call those only after this returns true.
	 */
	public boolean isReady() {
		if (bgView==null||rootView==null||appTitle==null||tvTime==null||tvExtra==null||tvDate==null||nextAlarm==null) {
			StringBuilder sb = new StringBuilder();
			sb.append("bgView = ");
			sb.append(bgView);
			sb.append("\n");
			sb.append("rootView = ");
			sb.append(rootView);
			sb.append("\n");
			sb.append("appTitle = ");
			sb.append(appTitle);
			sb.append("\n");
			sb.append("tvTime = ");
			sb.append(tvTime);
			sb.append("\n");
			sb.append("tvDate = ");
			sb.append(tvDate);
			sb.append("\n");
			sb.append("nextAlarm = ");
			sb.append(nextAlarm);
			sb.append("\n");

			return false;
		}else{
			return true;
		}
	}
	
	public void applyThemeForTime() {
		Date now = ClockTextFormatter.now();
		int hour = now.getHours();
		// Hours 6–8 give theme 0, 9–17 give theme 1, 18–19 give theme 2, and any other hour (20–23
		// and 0–5) gives theme 3. For example, 19:59 gives 2 and 5:30 gives 3.
		if (hour>=6&&hour<9) { //清晨
			// The starting value -1 never matches, so the first call always applies a theme, and
			// later calls repaint only when the period changes.
			if (getInstance().currentTheme!=0) {
				bgView.setBackgroundResource(R.drawable.main_header_bg_1);
				rootView.setBackgroundResource(R.color.track_tip_content_light);
				applyTextColor(0xFF333333);
			}

			getInstance().currentTheme = 0;
		}else if (hour>=9&&hour<18) { //白天
			if (getInstance().currentTheme!=1) {
				bgView.setBackgroundResource(R.drawable.main_header_bg_2);
				rootView.setBackgroundResource(R.color.track_tip_wave_light);
				applyTextColor(0xFF333333);
			}
			getInstance().currentTheme = 1;
		}else if (hour>=18&&hour<20) { //黄昏
			if (getInstance().currentTheme!=2) {
				bgView.setBackgroundResource(R.drawable.main_header_bg_3);
				rootView.setBackgroundResource(R.color.track_time_content_light);
				applyTextColor(0xFF333333);
			}
			getInstance().currentTheme = 2;
		}else{ //晚上
			if (getInstance().currentTheme!=3) {
				bgView.setBackgroundResource(R.drawable.main_header_bg_4);
				rootView.setBackgroundResource(R.color.track_time_content_dark);
				// Night is the only period with white text; the other three periods use dark gray.
				applyTextColor(0xFFFFFFFF);
			}
			getInstance().currentTheme = 3;
		}
	}
	
	public void setNextAlarmView(TextView next) {
		nextAlarm = next;
	}

	public void setAppTitleView(TextView next) {
		appTitle = next;
	}
	
	public void setBgView(View bgView) {
		this.bgView = bgView;
	}
	
	public void setRootView(View root) {
		rootView = root;
	}
	
	
	public void setTimeView(TextView time) {
		tvTime = time;
	}
	
	public void setDateView(TextView date) {
		tvDate = date;
	}
	
	public void setExtraView(TextView extra) {
		tvExtra = extra;
	}
	
	/**
	 * Clears the shared instance, so the next getInstance builds a new manager with no views, and
	 * every setter must be called again before a theme is applied.
	 */
	public void reset() {
		currentTheme = -1;
		instance = null;
	}
	
	private void applyTextColor(int color) {
		tvTime.setTextColor(color);
		tvExtra.setTextColor(color);
		tvDate.setTextColor(color);
		nextAlarm.setTextColor(color);
		appTitle.setTextColor(color);
	}
}
