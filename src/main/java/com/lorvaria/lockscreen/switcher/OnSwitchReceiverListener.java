package com.lorvaria.lockscreen.switcher;

import android.content.Context;
import android.content.Intent;

/**
 * switch 的广播
 */
public interface OnSwitchReceiverListener {

	/**
	 * 处理回调
	 * 
	 * @param context
	 * @param intent
	 */
	public void onReiceive(Context context, Intent intent);

}
