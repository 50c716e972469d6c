/*
 * Runs on the thread started by loadDefaultRingtones: appends every .wav file found under
 * StoragePaths.recordDir to the given list, which already holds the default entry, then posts that
 * same list on EventBus as an AlarmHistoryHolder.
 */
package com.lorvaria.alarmclock.helper;

import android.content.Context;

import com.lorvaria.alarmclock.config2.StoragePaths;
import com.lorvaria.alarmclock.countdown.model.AlarmHistoryHolder;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

final class RingtoneScanner implements Runnable {

    private ArrayList ringtones;
    private Context context;

    RingtoneScanner(ArrayList ringtones, Context context) {
        this.ringtones = ringtones;
        this.context = context;
    }

    @Override
    public final void run() {
        RingtoneUtils.scanRingtoneFiles(new File(StoragePaths.recordDir), new String[]{".wav"}, ringtones, context);
        EventBus.getDefault().post(new AlarmHistoryHolder(ringtones));
    }

}
