/*
 * Holds the camera and context shared by flashlight implementations; destory releases the camera
 * before dropping the context, and releaseCamera does nothing when no camera is held.
 */
package com.lorvaria.lockscreen.flashlight;

import android.content.Context;
import android.hardware.Camera;

public abstract class BaseCameraFlashlight  implements IFlashlight{
	protected Camera mCamera;
	protected Context mContext;
	
	public BaseCameraFlashlight(Context context){
		mContext = context;
	}
	
	public void destory(){
		releaseCamera();
		mContext = null;
	}
	
	protected void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }
}
