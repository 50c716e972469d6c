/*
 * Fragment for the settings screen. onCreateView builds the views through SettingViews, sets up
 * the two switch rows, wires a listener to each control, registers for EventBus events and asks
 * ConfigManager to load the config; an incoming AlarmSettings is passed to SettingsHandler, which
 * fills the views. ringEnabled, vibrateEnabled, alarmData and the two row fields are
 * package-private state shared with the listener classes, which read and change them and save
 * alarmData through ConfigManager.
 */
package com.lorvaria.alarmclock.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.config.ConfigManager;
import com.lorvaria.alarmclock.config.event.AlarmSettings;
import com.lorvaria.alarmclock.event.AlarmEvent;
import com.lorvaria.alarmclock.setting.view.AlarmSettingItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SettingsFragment extends Fragment {

    /**
     * Created in onCreateView; queues view updates for loaded settings on the main thread's
     * looper.
     */
    private Handler handler;

    SettingViews views;
    private View rootView;

    /**
     * These mirror the alarm mode: SettingsHandler sets them from mode 1, 2 or 3, and the icon
     * listeners flip them before picking a new mode.
     */
    boolean ringEnabled;
    boolean vibrateEnabled;
    /**
     * Null until the first AlarmSettings event and again after onDestroyView; listeners that need
     * it return early while it is null.
     */
    AlarmSettings alarmData;
    AlarmSettingItemView dailyOpenItem;
    AlarmSettingItemView timerScreenItem;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        views = new SettingViews();
        rootView = views.createView(LayoutInflater.from(this.getActivity().getApplicationContext()));
        dailyOpenItem = views.getDailyOpenItem();
        dailyOpenItem.setTitle(getString(R.string._24_hour_open));
        dailyOpenItem.setIcon(R.drawable.icon_setting_daily_open);
        dailyOpenItem.setSubtitle(getString(R.string._24_hour_open_desc));
        dailyOpenItem.getSwitchButton().setVisibility(View.VISIBLE);
        dailyOpenItem.hideDetail();
        // The row listens on its divider view; DailyOpenClickListener flips the switch itself on
        // each click.
        dailyOpenItem.getDivider().setOnClickListener(new DailyOpenClickListener(this));
        timerScreenItem = views.getTimerScreenItem();
        timerScreenItem.setTitle(getString(R.string.timer_screen_on_alarm));
        timerScreenItem.setIcon(R.drawable.icon_setting_screen_on);
        timerScreenItem.setSubtitle(getString(R.string.timer_screen_on_alarm_desc));
        timerScreenItem.getSwitchButton().setVisibility(View.VISIBLE);
        timerScreenItem.setDetailText(getString(R.string.suggest_open));
        timerScreenItem.getDivider().setOnClickListener(new TimerScreenClickListener(this));
        views.getRingIcon().setOnClickListener(new RingToggleListener(this));
        views.getVibrateIcon().setOnClickListener(new VibrateToggleListener(this));
        views.getLockScreenSettingsButton().setOnRippleClickListener(new LockScreenSettingsListener());
        views.getWeatherButton().setOnRippleClickListener(new WeatherListener());
        views.getModeDescView().setText(R.string.mode_desc2_title);
        views.getModeTitleView().setText(R.string.mode_desc1_title);
        views.getRingtoneButton().setOnRippleClickListener(new RingtoneClickListener(this));
        views.getRingIcon().setOnClickListener(new RingButtonListener(this));
        views.getVibrateIcon().setOnClickListener(new VibrateButtonListener(this));
        views.getFeedbackButton().setOnRippleClickListener(new FeedbackClickListener(this));
        views.getAboutUsButton().setOnRippleClickListener(new AboutUsClickListener(this));
        // Created before registering, since the AlarmSettings subscriber posts to it.
        handler = new SettingsHandler(this);

        EventBus.getDefault().register(this);
        // Registering before loading means any AlarmSettings event posted from here on reaches the
        // subscriber below.
        ConfigManager.getInstance(this.getActivity().getApplicationContext()).loadConfig(true);
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(AlarmSettings settings) {
        if(settings == null) {
            return;
        }
        alarmData = settings;
        Message msg = Message.obtain();
        msg.obj = settings;
        msg.what = SettingsHandler.LOAD_SETTINGS_DATA;
        handler.sendMessage(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(AlarmEvent event) {
        if(event == null || alarmData == null) {
            return;
        }
        if(alarmData == null) {
            return;
        }
        alarmData.setRingtone(event.getRingtoneName());
        alarmData.setDuration(event.getRingTime());
        alarmData.setNote(event.getRingtoneUrl());
        // Only the chosen ringtone's name, duration and path (note) are copied from the event,
        // matching the extras RingtoneClickListener sends; the other fields stay as loaded.
        ConfigManager.getInstance(getActivity().getApplicationContext()).saveConfig(alarmData);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if(views != null) {
            views.release();
            views = null;
        }
        if(handler != null) {
            handler = null;
        }
        if(alarmData != null) {
            alarmData = null;
        }
    }

}
