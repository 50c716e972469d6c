/*
 * Returns the default Bluetooth adapter's state, or -1 when the device has no adapter; the result
 * is a BluetoothAdapter state value, not the OFF and ON constants declared here.
 */
package com.lorvaria.lockscreen.lockscreen.data.network;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Looper;

/**
 * 蓝牙
 */
public class BlueTooth {

	public static final int OFF = 0;
	public static final int ON = 1;

	/**
	 * 获得蓝牙状态，失败返回-1 (需要BLUETOOTH权限) <br/>
	 * 成功时返回BluetoothAdapter的状态值
	 */
	public static int getState(Context context) {
		// Looper.prepare throws if the thread already has a looper, so it runs only when none
		// exists.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		if (bluetooth == null) {
			return -1;
		}
		return bluetooth.getState();
	}
}
