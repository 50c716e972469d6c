/*
 * Drives a lock-screen ringer toggle through AudioManager. A receiver registered in the
 * constructor listens for ringer-mode changes and calls broadCastState. switchState steps the
 * ringer mode through a three-way cycle, and getState reports it as 0, 1 or 2 for
 * SwitchDataFactory's icons. cleanUp unregisters the receiver.
 */
package com.lorvaria.lockscreen.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.lorvaria.lockscreen.utils.AppUtils;
import com.orhanobut.logger.b;

class RingerHandler extends BaseSwitchHandler {
    private static final String TAG = "RingerHandler";

    private Context mContext;
    private RangerBrocast mBrocastReciver;
    private AudioManager mAudioManager;
    private IntentFilter mFilter;


    public RingerHandler(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mBrocastReciver = new RangerBrocast();
        mFilter = new IntentFilter();
        mFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        context.registerReceiver(mBrocastReciver, mFilter);

    }



    public boolean isRingerOn() {
        int state = mAudioManager.getRingerMode();
        // Only silent and vibrate count as off; normal and any unrecognised mode return true.
        if (state == AudioManager.RINGER_MODE_SILENT
                || state == AudioManager.RINGER_MODE_VIBRATE) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断是否已经开启震动
     */
    private boolean isVibrateOn() {
        // 检查短信震动设置是否开启
        if (mAudioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION) == AudioManager.VIBRATE_SETTING_ON
                ||
                // 检查铃声震动设置是否开启
                mAudioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON) {
            return true;
        }
        return false;
    }

    // RINGER_MODE_SILENT静音模式,RINGER_MODE_NORMAL正常模式,RINGER_MODE_VIBRATE震动
    @Override
    public void switchState() {


        int state = mAudioManager.getRingerMode();
        // The cycle runs NORMAL to VIBRATE to SILENT and back to NORMAL, so three taps starting
        // from normal end at normal again. Any other mode is left unchanged.
        if (state == AudioManager.RINGER_MODE_NORMAL) {
            mAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        } else if (state == AudioManager.RINGER_MODE_SILENT) {
            mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        } else if (state == AudioManager.RINGER_MODE_VIBRATE) {
            mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        }

    }

    @Override
    public int getState() {
        // Unknown modes return -1, which SwitchDataFactory shows with the same disabled icon as
        // silent.
        int state = mAudioManager.getRingerMode();
        // normal ringing maps to 0, silent to 1, vibrate to 2
        switch (state) {
            case AudioManager.RINGER_MODE_NORMAL:
                return 0;
            case AudioManager.RINGER_MODE_SILENT:
                return 1;
            case AudioManager.RINGER_MODE_VIBRATE:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * 反注册广播
     */
    @Override
    public void cleanUp() {
        if (mBrocastReciver != null) {
            // Any exception from unregistering is caught, so cleanUp does not throw. The receiver
            // is cleared either way, so later calls skip unregistering.
            try {
                mContext.unregisterReceiver(mBrocastReciver);
            } catch (Exception e) {
                b.a(TAG).b(e.getMessage());

            }
            mBrocastReciver = null;
        }
    }

    class RangerBrocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The receiver rebroadcasts only for the ringer-mode action, which is also the only
            // action its filter registers.
            if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(action)
                    ) {
                broadCastState();
            }
        }
    }

    @Override
    public int getSwitchType() {
        // This 3 must match the ringer id used in SwitchDataFactory and SwitchHandlerFactory.
        return 3;
    }

    @Override
    public void gotoSystemSetting() {
        Intent intent = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(mContext, intent);
    }

}
