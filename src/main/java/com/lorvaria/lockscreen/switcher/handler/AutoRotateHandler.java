/*
 * Keeps a lock-screen toggle in step with the system auto-rotate setting (ACCELEROMETER_ROTATION).
 * It reads and flips that setting. A content observer registered in the constructor calls
 * broadCastState whenever the setting changes, including changes made by switchState itself.
 * getState reports 1 or 0, and cleanUp unregisters the observer.
 */
package com.lorvaria.lockscreen.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.lorvaria.lockscreen.utils.AppUtils;

class AutoRotateHandler extends BaseSwitchHandler {

    private AutoRotateObserver mObserver;
    private Context mContext;
    private Handler mHandler;

    public AutoRotateHandler(Context context) {
        mContext = context;
        // new Handler() binds to the constructing thread's Looper, so onChange runs on that thread
        // and the handler must be constructed on a thread that has a Looper.
        mHandler = new Handler();
        mObserver = new AutoRotateObserver(mHandler);
        Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
        context.getContentResolver().
                registerContentObserver(uri, true, mObserver);
    }

    private boolean isOn() {
        String s = Settings.System.getString(mContext.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION);
        // A missing setting reads as null and is treated as off; any value other than "1" is also
        // off.
        if (s == null) {
            return false;
        }
        return s.equals("1");
    }

    @Override
    public void switchState() {
        // No explicit broadcast is needed here: the write triggers the observer, which reports the
        // new state.
        if (isOn()) {
            Settings.System.putString(mContext.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, "0");
        } else {
            Settings.System.putString(mContext.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, "1");
        }
    }

    @Override
    public int getState() {
        if (isOn()) {
            return 1;
        } else {
            return 0;
        }

    }

    @Override
    public void cleanUp() {
        if (mObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mObserver);
            // Nulling the observer makes a second cleanUp a no-op.
            mObserver = null;
        }
    }

    @Override
    public int getSwitchType() {
        return 4;
    }

    @Override
    public void gotoSystemSetting() {

        Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
        // NEW_TASK is required because SwitchHandlerFactory hands this handler the application
        // context, not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(mContext, intent);
    }

    class AutoRotateObserver extends ContentObserver {

        public AutoRotateObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            broadCastState();
        }
    }
}
