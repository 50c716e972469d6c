/*
 * Queries external-storage audio through MediaStore, turns each row not flagged "0" as a ringtone
 * into a RingtoneConfig, and posts the list on the default EventBus as an AlarmListHolder.
 * RingtoneUtils.loadExternalRingtones runs it on a new thread.
 */
package com.lorvaria.alarmclock.helper;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lorvaria.alarmclock.bean.RingtoneConfig;
import com.lorvaria.alarmclock.countdown.model.AlarmListHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

final class ExternalRingtoneLoader implements Runnable {

    private Context context;

    ExternalRingtoneLoader(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        ArrayList<RingtoneConfig> list = new ArrayList<RingtoneConfig>();
        // Column order fixes the getString indexes below: 0 ringtone flag, 1 title, 2 file path, 3
        // size, 4 duration.
        String[] colums = new String[]{MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA, MediaStore.MediaColumns.SIZE, MediaStore.Audio.Media.DURATION};

        // Null selection and sort order return every row in provider order.
        Cursor phoneCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, colums,
                null, null, null);
        // A null cursor means no event is posted at all, not an empty list.
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                // skip entries not flagged as ringtones
                String isRingtone = phoneCursor.getString(0);
                // Only the exact string "0" is skipped; a row with a null flag is kept.
                if (isRingtone != null && isRingtone.equals("0")) {
                    continue;
                }
                RingtoneConfig ringtonUtil = new RingtoneConfig();
                // 获取歌曲名称 路径 大小
                String name = phoneCursor.getString(1);
                ringtonUtil.setTitle(name);// 歌曲名称
                String path = phoneCursor.getString(2);
                ringtonUtil.setSummary(path);// 歌曲路径
                // Size at index 3 is read and discarded; setPath then receives the duration
                // column, while summary holds the file path.
                phoneCursor.getString(3);
                ringtonUtil.setPath(phoneCursor.getString(4));
                // 将ringtonUtil添加到list
                list.add(ringtonUtil);
            }
            phoneCursor.close();
            EventBus.getDefault().post(new AlarmListHolder(list));
        }
    }

}
