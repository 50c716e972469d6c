/*
 * Previews an alarm's mission screen. It reads a ClockBaseInfo from the "info" extra, or uses a
 * fresh one, and builds the notice page for the mission type given in the intent. It picks a
 * sound, vibration or combined player from the alarm mode and plays it while the page is
 * interactive and the activity is resumed. It subscribes on EventBus so saved mission settings and
 * wallpaper choices update the open page.
 */
package com.lorvaria.alarmclock.mission.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lorvaria.lockscreen.base.activity.BaseActivity;
import com.lorvaria.alarmclock.bean.ClockAlarmMode;
import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.bean.ClockParamsInfo;
import com.lorvaria.alarmclock.config2.PreferenceKeys;
import com.lorvaria.alarmclock.countdown.media.CountdownController;
import com.lorvaria.alarmclock.countdown.media.CountdownManager;
import com.lorvaria.alarmclock.countdown.media.SoundPlayer;
import com.lorvaria.alarmclock.countdown.media.VibrationPlayer;
import com.lorvaria.alarmclock.event.AlarmModeEvent;
import com.lorvaria.alarmclock.event.MathSettingChangedEvent;
import com.lorvaria.alarmclock.event.WallpaperChangedEvent;
import com.lorvaria.alarmclock.helper.RingtoneUtils;
import com.lorvaria.alarmclock.noticepage.BaseNoticePage;
import com.lorvaria.alarmclock.noticepage.NoticePageView;
import com.google.android.gms.common.data.DataHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MissionPreviewActivity extends BaseActivity
{
  private ClockBaseInfo clockInfo;
  private NoticePageView pageView;
  /**
   * Set in onCreate from the alarm mode. onResume starts it, onPause stops it and onDestroy
   * releases it.
   */
  private CountdownController ringer;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // getExtras() must not be null; a missing "info" entry falls back to a default ClockBaseInfo.
    this.clockInfo = (ClockBaseInfo)intent.getExtras().getSerializable("info");
    if (this.clockInfo == null)
      this.clockInfo = new ClockBaseInfo();
    String missionType = intent.getStringExtra(PreferenceKeys.missionSettingsIdKey);
    this.pageView = DataHolder.DataHelper.createNoticePage(getApplicationContext(), missionType);
    // The page is configured between onPause and onShow, and only then is its view set as content.
    this.pageView.onPause();
    // Only BaseNoticePage pages receive an AlarmModeEvent built from 4 and the alarm info, plus a
    // MissionPreviewFinishCallback.
    if ((this.pageView instanceof BaseNoticePage))
    {
      ((BaseNoticePage)this.pageView).setWakeUpInfo(new AlarmModeEvent(4, this.clockInfo));
      ((BaseNoticePage)this.pageView).setActionListener(new MissionPreviewFinishCallback(this));
    }
    this.pageView.onShow();
    setContentView(this.pageView.getView());
    // Registered after pageView exists, since both handlers use it; unregistered in onDestroy.
    EventBus.getDefault().register(this);
    ClockBaseInfo info = this.clockInfo;
    ClockAlarmMode mode = info.getMode();
    boolean isRingFadeIn = info.isRingFadeIn();
    ringer = null;
    List<ClockParamsInfo> params = info.getParamsinfos();
    String ringPath;
    // Only the first params entry's recording URL is used; with no list, the device's default
    // ringtone URI is used.
    if (params != null)
      ringPath = ((ClockParamsInfo)params.get(0)).getRecordUrl();
    else
      ringPath = RingtoneUtils.getDefaultRingtoneUri(getApplicationContext()).toString();
    if (mode == ClockAlarmMode.OnlyRing)
    {
      // The volume is the alarm's max volume as a fraction of the device maximum; for example, 7
      // of 15 gives about 0.47.
      ringer = SoundPlayer.getInstance(getApplicationContext());
      ((SoundPlayer)ringer).setRingtonePath(ringPath);
      ((SoundPlayer)ringer).setVolume((float)info.getMaxVolume() / RingtoneUtils.getMaxVolume(getApplicationContext()));
      ((SoundPlayer)ringer).setFadeIn(isRingFadeIn);
    }
    else if (mode == ClockAlarmMode.OnlyVibrate)
    {
      // Vibration only, so no ringtone path, volume or fade-in is set.
      ringer = VibrationPlayer.getInstance(getApplicationContext());
    }
    else if (mode == ClockAlarmMode.RingAndBibrate)
    {
      // Ring-and-vibrate gets the same path, volume and fade-in settings as ring-only.
      ringer = CountdownManager.getInstance(getApplicationContext());
      ((CountdownManager)ringer).setRingtonePath(ringPath);
      ((CountdownManager)ringer).setVolume((float)info.getMaxVolume() / RingtoneUtils.getMaxVolume(getApplicationContext()));
      ((CountdownManager)ringer).setFadeIn(isRingFadeIn);
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Stopping first keeps a resume from starting a second run on top of one already playing.
    if ((this.pageView != null) && (this.pageView.isInteractive()))
    {
      ClockBaseInfo info = this.clockInfo;
      this.ringer.stopPlayback();
      // The math-problems mission passes -1. Other missions pass the ring time converted from
      // seconds to milliseconds, for example 30 becomes 30000.
      if (this.clockInfo.getUnlockedMode().equals("com.lorvaria.alarmclock.mission.mathproblems"))
      {
        this.ringer.startPlayback(-1L);
        return;
      }
      this.ringer.startPlayback(info.getRingtime() * 1000);
    }
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // Stops playback whenever the preview leaves the foreground.
    this.ringer.stopPlayback();
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEventMainThread(MathSettingChangedEvent event)
  {
    if (this.pageView != null)
      this.pageView.onResume();
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEventMainThread(WallpaperChangedEvent event)
  {
    if (this.pageView != null)
      this.pageView.setMode(event.getValue());
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Releases the player before the page is destroyed and the subscriber is removed.
    ringer.release();
    if (this.pageView != null)
      this.pageView.onDestroy();
    EventBus.getDefault().unregister(this);
    this.clockInfo = null;
  }
}
