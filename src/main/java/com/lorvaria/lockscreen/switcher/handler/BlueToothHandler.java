/*
 * Drives a lock-screen Bluetooth toggle through the default BluetoothAdapter. The constructor
 * registers a receiver for adapter-state and airplane-mode broadcasts, and it calls broadCastState
 * on each one. switchState turns the adapter off or on from the simplified state isOn reports.
 * getState maps adapter states to the UI values 1, 0 and 2, and cleanUp unregisters the receiver.
 */
package com.lorvaria.lockscreen.switcher.handler;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;

import com.lorvaria.lockscreen.utils.AppUtils;

class BlueToothHandler extends BaseSwitchHandler {
    private static final String TAG = "BlueToothHandler";

    private static final int ON = 1;
    private static final int OFF = 0;
    /**
     * DISABLE marks a device with no adapter; getState produces AIR_DISABLE only for airplane mode
     * below HONEYCOMB.
     */
    private static final int DISABLE = -1;
    private static final int AIR_DISABLE = -2;

    private Context mContext;
    private BlueToothReceiver mReciver;

    private BluetoothAdapter mAdapter;

    public BlueToothHandler(Context context) {
        mContext = context;
        mAdapter = BluetoothAdapter.getDefaultAdapter();

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);

        mReciver = new BlueToothReceiver();
        context.registerReceiver(mReciver, filter);
    }

    public int isOn() {
        if (mAdapter == null) {
            return DISABLE;
        }
        // TURNING_ON counts as ON, so a tap while Bluetooth is starting turns it off.
        // STATE_TURNING_OFF and any other value fall through to OFF, so a tap then calls enable.
        switch (mAdapter.getState()) {
            case BluetoothAdapter.STATE_OFF:
                return OFF;
            case BluetoothAdapter.STATE_TURNING_ON:
            case BluetoothAdapter.STATE_ON:
                return ON;

        }
        return OFF;
    }


    @Override
    public void switchState() {
        if (mAdapter == null) {
            return;
        }
        // isOn cannot return DISABLE here, because a null adapter has already returned.
        int state = isOn();
        if (state == ON) {
            // mAdapter.disable may throw SecurityException
            try {
                mAdapter.disable();
            } catch (SecurityException e) {

                // If disabling is refused, the Bluetooth settings screen is opened by explicit
                // component so the user can switch it off there.
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.setClassName("com.android.settings",
                        "com.android.settings.bluetooth.BluetoothSettings");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.startActivitySafely(mContext, intent);
            }
        } else if (state == OFF) {
            mAdapter.enable();
        }
    }

    @Override
    public int getState() {
        ContentResolver cr = mContext.getContentResolver();
        // The airplane-mode check only applies below HONEYCOMB; from HONEYCOMB on, isAirOpen is
        // always false.
        boolean isAirOpen = Settings.System.getInt(cr, Settings.Global.AIRPLANE_MODE_ON, 0) == 1
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

        int current = isAirOpen ? AIR_DISABLE : (mAdapter == null ? DISABLE : mAdapter.getState());

        // bluetooth system states are different with bluetooth switch ui states
        // they are not strictly matched
        int currentState;

        // Only STATE_ON and STATE_OFF map to 1 and 0. Turning states, DISABLE (-1) and AIR_DISABLE
        // (-2) all give 2, which SwitchDataFactory draws with the disabled icon. For example,
        // STATE_TURNING_ON gives 2 here even though isOn treats it as ON.
        switch (current) {
            case BluetoothAdapter.STATE_ON:
                currentState = 1;
                break;
            case BluetoothAdapter.STATE_OFF:
                currentState = 0;
                break;
            default:
                currentState = 2;
        }
        return currentState;

    }

    @Override
    public void cleanUp() {

        if (mReciver != null) {
            mContext.unregisterReceiver(mReciver);
            mReciver = null;
        }
    }

    class BlueToothReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            broadCastState();
        }

    }

    @Override
    public int getSwitchType() {
        return 2;
    }

    @Override
    public void gotoSystemSetting() {
        Intent intent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(mContext, intent);

    }

}
