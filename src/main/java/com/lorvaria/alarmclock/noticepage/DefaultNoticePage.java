/*
 * Builds the built-in notice bar page. The constructor inflates the bar, wires the snooze, close
 * and dismiss clicks to the base class broadcasts, and starts minute ticks that redraw the clock.
 * refreshContent, which onWindowAdded runs, fills in the time, weekday, alarm title and buttons
 * for the current event and then shows the bar, while setConfig only redraws the time. onDestroy
 * has to be called to remove the tick receiver, which is registered on the application context.
 */
package com.lorvaria.alarmclock.noticepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.config.event.AlarmSettings;
import com.lorvaria.alarmclock.noticepage.defaultpage.view.NoticeBar;
import com.google.android.gms.common.data.DataHolder;

import java.util.Calendar;
import java.util.Date;

public final class DefaultNoticePage extends BaseNoticePage implements CustomNoticePage {
	private NoticeBar noticeBar;

	public DefaultNoticePage(Context context) {
		super(context);
		noticeBar = (NoticeBar) LayoutInflater.from(this.context).inflate(2130968743, null);
		// Separator A sends snooze, and separator B and the close view both send close.
		// DismissClickListener and CloseClickListener behave the same way.
		noticeBar.getSeparatorViewA().setOnClickListener(new SnoozeClickListener(this));
		noticeBar.getSeparatorViewB().setOnClickListener(new CloseClickListener(this));
		noticeBar.getCloseView().setOnClickListener(new DismissClickListener(this));

		// The listener is set before the receiver is registered, so even the first tick redraws
		// the time.
		setTickListener(new OnTickListener() {
			@Override
			public void onTimeTick() {
				updateTimeDisplay();
			}
		});
		registerTickReceiver();
	}

	@Override
	public final View getView() {
		return noticeBar;
	}

	/**
	 * This override is empty, so the base paused flag is never set for this page.
	 */
	@Override
	public final void onPause() {
	}

	@Override
	public final void onWindowAdded() {
		refreshContent();
	}

	@Override
	public final void onShow() {

	}

	@Override
	public final void setMode(int mode) {

	}

	@Override
	public final void onDestroy() {
		unregisterTickReceiver();
	}

	@Override
	public final void onResume() {

	}

	@Override
	public final boolean isInteractive() {

		return true;
	}

	@Override
	public final void setConfig(AlarmSettings config) {
		this.config = config;
		updateTimeDisplay();
	}

	private void updateTimeDisplay() {
		if (noticeBar != null && context != null) {
			boolean use24HourFormat;
			Date date = new Date();
			TextView timeView = noticeBar.getTimeView();
			// 没有配置时默认按24小时制显示
			if (config != null && !config.isUse24HourFormat()) {
				use24HourFormat = false;
			} else {
				use24HourFormat = true;
			}
			String time = use24HourFormat ? timeFormat.format(date) : dateFormat
					.format(date);
			timeView.setText(time);

			TextView titleView = noticeBar.getTitleView();
			if (use24HourFormat) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setVisibility(View.VISIBLE);
				int apm = Calendar.getInstance().get(Calendar.AM_PM);
				if (apm == Calendar.AM) {
					titleView.setText("AM");
				} else {
					titleView.setText("PM");
				}
			}

			TextView messageView = noticeBar.getMessageView();
			// The weekday text comes from DataHolder.DataHelper.getNowWeek and is refreshed on
			// each tick along with the time.
			messageView.setText(DataHolder.DataHelper.getNowWeek(context));
		}
	}

	public final void refreshContent() {
		if (noticeBar != null && context != null) {
			updateTimeDisplay();
			ClockBaseInfo clockInfo;
			// With no event, or an event without a clock, only the time and weekday are refreshed,
			// and the title and buttons keep what they showed before.
			if (wakeUpInfo == null) {
				clockInfo = null;
			} else {
				clockInfo = wakeUpInfo.getClock();
			}
			if (clockInfo != null) {
				TextView alarmTitleView = noticeBar.getCountView();
				String title = clockInfo.getTitle();
				// A null or empty title falls back to a string resource.
				alarmTitleView.setText(TextUtils.isEmpty(title) ? context.getString(2131231009) : title);
				int snoozeTime = clockInfo.getSnoozetime();
				View closeView = noticeBar.getCloseView();
				View snoozeLayout = noticeBar.getActionView();
				// 未设置稍后闹时只显示关闭按钮
				if (snoozeTime <= 0) {
					snoozeLayout.setVisibility(View.GONE);
					closeView.setVisibility(View.VISIBLE);
				} else {
					closeView.setVisibility(View.GONE);
					snoozeLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		// The bar is shown on every call, whether or not the content above was refreshed.
		noticeBar.show();
	}
}
