/*
 * Builds two default alarms, one at 7:30 and one at 23:00, both repeating Monday to Friday with
 * the default ringtone. It hands them to ClockManager in a single addClocks call and then records
 * through ConfigManager that the first start is done. It runs as its own thread, so the resource,
 * ringtone and audio-service lookups stay off the caller's thread. Both alarms share the ringtone
 * name, ringtone URI and music-stream maximum volume, which are read once at the top of run.
 */
package com.lorvaria.alarmclock.main;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.bean.ClockAlarmMode;
import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.bean.ClockDateType;
import com.lorvaria.alarmclock.bean.ClockParamsInfo;
import com.lorvaria.alarmclock.bean.ClockStatus;
import com.lorvaria.alarmclock.bean.ClockType;
import com.lorvaria.alarmclock.config.ConfigManager;
import com.lorvaria.alarmclock.helper.RingtoneUtils;
import com.lorvaria.alarmclock.scheduler.ClockManager;
import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

final class DefaultAlarmsThread extends Thread {
	/**
	 * Adds two default workday alarms (7:30 and 23:00, Monday to Friday)
	 * and then marks the first start as done.
	 */
	@Override
	public final void run() {
		Context context = AlarmClockApplication.getAppContext();
		Resources resources = context.getResources();
		
		String audioName = resources.getString(R.string.default_audio_title);
		String audioUrl =  RingtoneUtils.getDefaultRingtoneUri(context).toString();
		List<ClockBaseInfo> clocks = new ArrayList<ClockBaseInfo>();
		AudioManager audioManager = (AudioManager)context.getSystemService(context.AUDIO_SERVICE);
		// This is the maximum index of the music stream, not its current level, and both alarms
		// store it as their volume.
		int maxVolume = audioManager.getStreamMaxVolume(audioManager.STREAM_MUSIC);
		//Alarm #1
    	ClockBaseInfo info1 = new ClockBaseInfo();
    	
    	// Calendar.getTime returns a new Date on every call, so the setHours and setMinutes
    	// changes on time do not leak into time2 below.
    	Calendar calendar = Calendar.getInstance();
    	
    	Date time = calendar.getTime();
    	// Only the hour and minute change, while the date, seconds and milliseconds stay those of
    	// the current moment. For example, running at 14:05:42 today gives 07:30:42 today.
    	time.setHours(7);
    	time.setMinutes(30);
    	
    	info1.setClockTime(time);
    	info1.setTitle(resources.getString(R.string.default_title1));
    	info1.setDateType(ClockDateType.Workday);
    	info1.setClockStatus(ClockStatus.WAIT_WAKEUP);
    	info1.setClockType(ClockType.Alarm);
    	info1.setCreatetime(new Date());
    	info1.setMode(ClockAlarmMode.RingAndBibrate);
    	info1.setRingtime(60);
    	info1.setRingFadeIn(true);
    	info1.setSnoozetime(300);
    	// The workday repeat is made of one entry per weekday from Calendar.MONDAY to
    	// Calendar.FRIDAY, and each entry carries the same ringtone.
    	List<ClockParamsInfo> paramsinfos1 = new ArrayList<ClockParamsInfo>();
    	ClockParamsInfo paramsinfo1 = new ClockParamsInfo();
    	ClockParamsInfo paramsinfo2 = new ClockParamsInfo();
    	ClockParamsInfo paramsinfo3 = new ClockParamsInfo();
    	ClockParamsInfo paramsinfo4 = new ClockParamsInfo();
    	ClockParamsInfo paramsinfo5 = new ClockParamsInfo();
    	paramsinfo1.setWeekday(Calendar.MONDAY);
    	paramsinfo1.setRecordName(audioName);
    	paramsinfo1.setRecordUrl(audioUrl);
    	paramsinfo2.setWeekday(Calendar.TUESDAY);
    	paramsinfo2.setRecordName(audioName);
    	paramsinfo2.setRecordUrl(audioUrl);
    	paramsinfo3.setWeekday(Calendar.WEDNESDAY);
    	paramsinfo3.setRecordName(audioName);
    	paramsinfo3.setRecordUrl(audioUrl);
    	paramsinfo4.setWeekday(Calendar.THURSDAY);
    	paramsinfo4.setRecordName(audioName);
    	paramsinfo4.setRecordUrl(audioUrl);
    	paramsinfo5.setWeekday(Calendar.FRIDAY);
    	paramsinfo5.setRecordName(audioName);
    	paramsinfo5.setRecordUrl(audioUrl);
    	paramsinfos1.add(paramsinfo1);
    	paramsinfos1.add(paramsinfo2);
    	paramsinfos1.add(paramsinfo3);
    	paramsinfos1.add(paramsinfo4);
    	paramsinfos1.add(paramsinfo5);
    	info1.setParamsinfos(paramsinfos1);
    	info1.setMaxVolume(maxVolume);
    	info1.setEffective(false);
    	// This is called after every other setter so that it receives the fully populated info1.
    	// Moving it earlier would pass an alarm that lacks its time or weekday entries.
    	info1.setClockDate(DataHolder.DataHelper.getNextAlarmDate(info1));
    	clocks.add(info1);
    	//Alarm #2
    	ClockBaseInfo info2 = new ClockBaseInfo();
    	// This is a fresh Date from the same calendar, so it holds the same moment as time before
    	// its hour is changed, and 23:00 keeps today's date.
    	Date time2 = calendar.getTime();
    	time2.setHours(23);
    	time2.setMinutes(0);
    	
    	info2.setClockTime(time2);
    	info2.setTitle(resources.getString(R.string.default_title2));
    	info2.setDateType(ClockDateType.Workday);
    	info2.setClockStatus(ClockStatus.WAIT_WAKEUP);
    	info2.setClockType(ClockType.Alarm);
    	info2.setCreatetime(new Date());
    	info2.setMode(ClockAlarmMode.RingAndBibrate);
    	info2.setRingtime(60);
    	info2.setRingFadeIn(true);
    	info2.setSnoozetime(300);
    	// These are the same five weekday entries as the first alarm, built as separate objects so
    	// that each alarm owns its own list.
    	List<ClockParamsInfo> paramsinfos2 = new ArrayList<ClockParamsInfo>();
    	ClockParamsInfo paramsinfoA = new ClockParamsInfo();
    	ClockParamsInfo paramsinfoB = new ClockParamsInfo();
    	ClockParamsInfo paramsinfoC = new ClockParamsInfo();
    	ClockParamsInfo paramsinfoD = new ClockParamsInfo();
    	ClockParamsInfo paramsinfoE = new ClockParamsInfo();
    	paramsinfoA.setWeekday(Calendar.MONDAY);
    	paramsinfoA.setRecordName(audioName);
    	paramsinfoA.setRecordUrl(audioUrl);
    	paramsinfoB.setWeekday(Calendar.TUESDAY);
    	paramsinfoB.setRecordName(audioName);
    	paramsinfoB.setRecordUrl(audioUrl);
    	paramsinfoC.setWeekday(Calendar.WEDNESDAY);
    	paramsinfoC.setRecordName(audioName);
    	paramsinfoC.setRecordUrl(audioUrl);
    	paramsinfoD.setWeekday(Calendar.THURSDAY);
    	paramsinfoD.setRecordName(audioName);
    	paramsinfoD.setRecordUrl(audioUrl);
    	paramsinfoE.setWeekday(Calendar.FRIDAY);
    	paramsinfoE.setRecordName(audioName);
    	paramsinfoE.setRecordUrl(audioUrl);
    	paramsinfos2.add(paramsinfoA);
    	paramsinfos2.add(paramsinfoB);
    	paramsinfos2.add(paramsinfoC);
    	paramsinfos2.add(paramsinfoD);
    	paramsinfos2.add(paramsinfoE);
    	info2.setParamsinfos(paramsinfos2);
    	info2.setMaxVolume(maxVolume);
    	info2.setEffective(false);
    	// The same ordering rule as for info1 applies here: the date is computed only after all
    	// fields are set.
    	info2.setClockDate(DataHolder.DataHelper.getNextAlarmDate(info2));
    	clocks.add(info2);
    	if (clocks.size() > 0) {
    		// Both alarms go to ClockManager in one call, in list order: 7:30 first, then 23:00.
    		ClockManager.getInstance(AlarmClockApplication.getAppContext()).addClocks(clocks);
    	} 
    	// This is reached only after addClocks returns, so an exception thrown before this point
    	// leaves the first-start flag unset.
    	ConfigManager.getInstance(AlarmClockApplication.getAppContext()).markFirstEnterDone();
	}
}
