/*
 * Collects ringtone choices and controls audio volume and the speakerphone. The three load methods
 * each start a background thread and return at once; results come back only as EventBus events
 * from InternalRingtoneLoader, ExternalRingtoneLoader and RingtoneScanner, the last walking
 * folders through scanRingtoneFiles. Volume helpers act on the music stream, while the
 * speakerphone toggle uses the voice-call stream and keeps the earlier volume in a static field
 * between enable and disable.
 */
package com.lorvaria.alarmclock.helper;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.bean.RingtoneConfig;
import com.lorvaria.alarmclock.countdown.media.SoundPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class RingtoneUtils {

	public static void loadInternalRingtones(Context context) {
		new Thread(new InternalRingtoneLoader(context)).start();
	}

	public static void loadExternalRingtones(Context context) {
		new Thread(new ExternalRingtoneLoader(context)).start();
	}

	public static void loadDefaultRingtones(Context context) {
		StringBuilder ringtonePath = new StringBuilder();
		ringtonePath.append("android.resource://");
		ringtonePath.append(context.getPackageName());
		ringtonePath.append("/");
		ringtonePath.append(R.raw.raw_ringtone_default);

		ArrayList<RingtoneConfig> ringtoneList = new ArrayList<RingtoneConfig>();
		// The built-in Default entry goes in first, so scanned recordings are appended after it.
		RingtoneConfig config = new RingtoneConfig();
		config.setTitle("Default");
		config.setSummary("");
		config.setPath("11000");
		ringtoneList.add(config);

		new Thread(new RingtoneScanner(ringtoneList, context)).start();
	}

	// 扫描文件夹
	public static void scanRingtoneFiles(File file, String[] allowSuffixs, List<RingtoneConfig> ringtoneList, Context context) {
		// Depth-first walk: a null file adds nothing, a directory whose listing fails with null is
		// skipped, and each plain file is checked against the suffixes.
		if (file != null) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				if (files != null) {
					int length = files.length;
					for (int i = 0; i < length; i++) {
						scanRingtoneFiles(files[i], allowSuffixs, ringtoneList, context);
					}
				}
			} else {
				String filePath = file.getAbsolutePath();
				SoundPlayer.getInstance(context);
				for (String suffix : allowSuffixs) {
					// Suffix match is case-sensitive, so .WAV is not picked up; break stops a file
					// from being added twice when several suffixes match.
					if (filePath.endsWith(suffix)) {
						RingtoneConfig config = new RingtoneConfig();
						config.setSummary(filePath);
						config.setTitle(file.getName());
						// The duration from SoundPlayer is stored as a string in the path field,
						// with the full file path in summary.
						int duration = SoundPlayer.getDuration(filePath);
						config.setPath(String.valueOf(duration));
						ringtoneList.add(config);
						break;
					}
				}
			}
		}
	}

	public static Uri getDefaultRingtoneUri(Context context) {
		StringBuilder ringtonePath = new StringBuilder();
		ringtonePath.append("android.resource://").append(context.getPackageName())
				.append("/").append(R.raw.raw_ringtone_default);
		return Uri.parse(ringtonePath.toString());
	}

	/**
	 * -1 marks not yet read; the first getMaxVolume call caches the music stream maximum and later
	 * calls return it without asking AudioManager again.
	 */
	private static int maxVolume = -1;

	public static int getMaxVolume(Context context) {
		if (maxVolume == -1) {
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		}
		return maxVolume;
	}

	public static int getVolume(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public static void setVolume(Context context, int volume) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Flag 0 changes the volume without showing the system volume UI.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	/**
	 * Voice-call volume captured on every enable call, before the speakerphone check, and restored
	 * on disable; 0 until first captured.
	 */
	private static int savedVolume = 0;

	public static void setSpeakerphoneMode(Context context, boolean set) {
		if(set){
			try {
				AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				savedVolume =  audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
				if(!audioManager.isSpeakerphoneOn()) {
					audioManager.setMode(AudioManager.MODE_IN_CALL);

					audioManager.setSpeakerphoneOn(true);

					//Raise the voice call stream to its maximum volume
					audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			try {
				AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
				// Switching off and restoring the saved volume happen only while the speakerphone
				// is on.
				if (audioManager != null && audioManager.isSpeakerphoneOn()) {
					audioManager.setSpeakerphoneOn(false);
					audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,savedVolume, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
