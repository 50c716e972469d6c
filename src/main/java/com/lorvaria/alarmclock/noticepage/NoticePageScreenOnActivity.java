/*
 * Activity that turns the screen on and shows over the lock screen for a ringing alarm. onCreate
 * sets the fullscreen, show-when-locked and keep-screen-on flags, acquires a wake lock that wakes
 * the screen, and records the start time. It then waits on EventBus for a mode 3 event, which may
 * open the unlock success page with the elapsed time, triggers the guide and finishes. onDestroy
 * releases the wake lock and unregisters from EventBus.
 */
package com.lorvaria.alarmclock.noticepage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorvaria.alarmclock.event.AlarmModeEvent;
import com.lorvaria.alarmclock.guide.GuideManager;
import com.lorvaria.alarmclock.helper.AlarmPreferences;
import com.lorvaria.alarmclock.resultpage.AlarmUnlockSuccessActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 点亮屏幕的Activity
 * 
 */
public class NoticePageScreenOnActivity extends Activity {
	private PowerManager.WakeLock wakeLock;
	/**
	 * Set in onCreate. A mode 3 event subtracts it from the current time, so the success page
	 * receives the milliseconds since this activity started.
	 */
	private long startTime;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130968613);
		// Registered here and unregistered in onDestroy, so events that arrive after finish but
		// before destroy are still handled.
		EventBus.getDefault().register(this);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setNavigationBarColor(Color.TRANSPARENT);
		}
		PowerManager pm = (PowerManager) this.getSystemService(POWER_SERVICE);
		// FULL_WAKE_LOCK combined with ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire. It is
		// acquired without a timeout, so it is held until onDestroy releases it.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP, "NoticePageScreenOnActivity");
		wakeLock.acquire();
		startTime = System.currentTimeMillis();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleWakeUpMsg(AlarmModeEvent event) {
		if (event == null) {
			return;
		}
		int type = event.getMode();
		// Only mode 3 is handled, and every other mode leaves the activity open.
		switch (type) {
			case 3:{
				// For example, when isCloseAlarmAction is true and the event arrives 45000 ms
				// after onCreate, the success activity gets a "time" of 45000.
				if (AlarmPreferences.isCloseAlarmAction(getApplicationContext())){
					Intent intent = new Intent(this, AlarmUnlockSuccessActivity.class);
					intent.putExtra("time", System.currentTimeMillis() - startTime);
					startActivity(intent);
				}
				// The ring went through: the guide may show at the next start.
				GuideManager.getInstance(getApplicationContext()).markGuideSkipped();
				GuideManager.getInstance(getApplicationContext()).showGuide(2);
				// finish leads to onDestroy, which releases the wake lock.
				finish();
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Clearing the field keeps a later call from releasing the same lock a second time.
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}
}
