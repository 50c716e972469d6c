/*
 * Returns the shared CommandCameraFlashlight singleton behind the IFlashlight interface; repeated
 * calls get the same instance.
 */
package com.lorvaria.lockscreen.flashlight;

import android.content.Context;

/**
 * 手电 创建 工厂
 */
public class FlashlightFactory {
	public static IFlashlight createFlashlight(Context context){
		return CommandCameraFlashlight.getInstance(context);  
	}
}
