/*
 * Queries internal-storage audio through MediaStore, keeps every row whose ringtone flag is not
 * "0" as a RingtoneConfig, and posts the list on the default EventBus as an AlarmQueueHolder.
 * RingtoneUtils.loadInternalRingtones runs it on a new thread.
 */
package com.lorvaria.alarmclock.helper;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lorvaria.alarmclock.bean.RingtoneConfig;
import com.lorvaria.alarmclock.countdown.model.AlarmQueueHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

final class InternalRingtoneLoader implements Runnable {

    private Context context;

    InternalRingtoneLoader(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        ArrayList<RingtoneConfig> list = new ArrayList<RingtoneConfig>();
        // The getString indexes below follow this order: 0 ringtone flag, 1 title, 2 file path, 3
        // size, 4 duration.
        String[] colums = new String[]{MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA, MediaStore.MediaColumns.SIZE, MediaStore.Audio.Media.DURATION};

        // Null selection and sort order return all rows of the internal audio table.
        Cursor phoneCursor = context.getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, colums,
                null, null, null);
        // When the query returns null, nothing is posted, so subscribers get no event rather than
        // an empty list.
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                // skip entries not flagged as ringtones
                String isRingtone = phoneCursor.getString(0);
                // A null flag keeps the row; only the literal "0" drops it.
                if (isRingtone != null && isRingtone.equals("0")) {
                    continue;
                }
                RingtoneConfig ringtonUtil = new RingtoneConfig();
                // 获取歌曲名称 路径 大小
                String name = phoneCursor.getString(1);
                ringtonUtil.setTitle(name);// 歌曲名称
                String path = phoneCursor.getString(2);
                ringtonUtil.setSummary(path);// 歌曲路径
                // Index 3 (size) is read and thrown away; the duration column goes into path, and
                // the file path went into summary.
                phoneCursor.getString(3);
                ringtonUtil.setPath(phoneCursor.getString(4));
                // 将ringtonUtil添加到list
                list.add(ringtonUtil);
            }
            phoneCursor.close();
            EventBus.getDefault().post(new AlarmQueueHolder(list));
        }
    }
}
