/*
 * Switches the torch through the legacy Camera API, using a 1x1 non-focusable overlay SurfaceView
 * as the preview target. Construction adds that view to the window manager and registers this
 * object for its surface callbacks. open() records the wish to turn on and, once surfaceCreated
 * has set mIsReady, opens the camera, starts preview on the holder once and sets torch mode; an
 * open() made before the surface exists is replayed from surfaceCreated. close() clears the wish
 * and sets flash mode off, and any camera failure releases the camera and clears mHasAlreadyStart
 * so the next open restarts preview. destory() removes the view, resets all state and drops the
 * singleton.
 */
package com.lorvaria.lockscreen.flashlight;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import com.lorvaria.lockscreen.R;

import java.util.List;

/**
 * 使用系统相机来控制手电筒开关
 */
public class CommandCameraFlashlight extends BaseCameraFlashlight implements SurfaceHolder.Callback  {
	private boolean mIsSupportFlashlight = false;
	
	private SurfaceView mSurfaceView = null;
	private SurfaceHolder mHolder = null; 
	
	/**
	 * 想去打开手电
	 */
	private boolean mIsWantToOpen = false;
	/**
	 * surface是否准好
	 */
	private boolean mIsReady = false;
	/**
	 * 是否已经打开了相机
	 */
	private boolean mHasAlreadyStart = false;
	
	private static CommandCameraFlashlight sSelf;
	
	private CommandCameraFlashlight(Context context) {
		super(context);
		mIsSupportFlashlight = checkIsSupport();
		createSurfaceView();
		
		// Needs mSurfaceView to have been set by createSurfaceView, which only happens when the
		// context is non-null.
		mHolder = mSurfaceView.getHolder();
		
	    // Install a SurfaceHolder.Callback so we get notified when the
	    // underlying surface is created and destroyed.
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

	}
	
	/**
	 * The context is used only when no instance exists; later calls return the existing one
	 * whatever context they pass, until destory clears sSelf.
	 */
	public synchronized static CommandCameraFlashlight getInstance(Context context){
		if(sSelf == null){
			sSelf = new CommandCameraFlashlight(context);  
		}
		return sSelf;
	}
	
	/**
	 * 创建一个假的surface
	 */
	public void createSurfaceView(){
		if(mContext != null){
			mSurfaceView = new SurfaceView(mContext){
				@Override
				protected void onAttachedToWindow() {
					if(getParent() != null){
						super.onAttachedToWindow();
					}
				}
			};
			
		    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		    // Android 8+ refuses TYPE_TOAST windows to apps; their overlay type takes its place.
		    params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
		            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
		            : WindowManager.LayoutParams.TYPE_TOAST; // 系统提示类型
		    params.format = 1;
		    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		    params.gravity = Gravity.LEFT | Gravity.TOP; // 调整悬浮窗口至左上角
		    // 以屏幕左上角为原点，设置x、y初始值
		    params.x = 0;
		    params.y = 0;
		    params.width = 1;
		    params.height = 1;
		    try {
		    	((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).addView(mSurfaceView, params);
		    } catch (WindowManager.BadTokenException e) {
		    	// No overlay permission: the surface never comes, so the light stays off.
		    	e.printStackTrace();
		    }
		}
	}
	
	@Override
	public boolean isOpen() { 
		boolean result = false;
		
		if(isSupport()){
			try {
				// Querying the state opens the camera if it is not already held, so this call can
				// claim the camera even while the light is off.
				if(mCamera == null){
					mCamera = Camera.open();
				}
				
				if(mCamera != null){
					String flashMode = mCamera.getParameters().getFlashMode();
			    	if(flashMode != null){
			    		// Any mode other than off counts as on, e.g. torch or auto gives true,
			    		// while a null mode leaves the result false.
			    		if(flashMode.equals(Camera.Parameters.FLASH_MODE_OFF) == false){
			    			result = true;
			    		}
			    	}
				}
			}
			 catch (Exception e) {
				e.printStackTrace();
				releaseCamera();
				mHasAlreadyStart = false;
			} 
		} 
	    return result;
	}

	@Override
	public boolean isSupport() {
		return mIsSupportFlashlight;
	}
	
	public boolean checkIsSupport(){
		boolean result = true;
		String deviceName = android.os.Build.DEVICE;
     	if(deviceName != null){
     		deviceName = deviceName.trim().toLowerCase();
     		if(deviceName.equals("m9")){
     			//m9设备 手电判断方式不好 
     			result = false;
     		} 
     	}
		return result;
	}

	@Override
	public void open() {
		if(isSupport()){
			mIsWantToOpen = true;
			// Without a ready surface only mIsWantToOpen is set, and surfaceCreated calls open
			// again once the surface exists.
			if(mIsReady){
				try {
					if(mCamera == null){
						mCamera = Camera.open();
					}
				} catch (Exception e) {
					if(mContext != null){
						Toast.makeText(mContext, R.string.flashlight_error, Toast.LENGTH_LONG).show();
					}
				} 
				try {
					if(mCamera != null){
						// Preview starts once per camera instance; every release path resets this
						// flag so a reopened camera gets its preview started again.
						if(mHasAlreadyStart == false){
							mCamera.setPreviewDisplay(mHolder);
							mCamera.startPreview(); 
							mHasAlreadyStart = true;
						}
						
						Camera.Parameters params = mCamera.getParameters();
						params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
						mCamera.setParameters(params);
						
						// Torch is requested before the supported modes are checked, so on a
						// device without torch the tip appears after the attempt has been made.
						List<String> flashModes = params.getSupportedFlashModes();
				        if(flashModes == null || flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH) == false){
							Toast.makeText(mContext, R.string.not_flashlight_tip, Toast.LENGTH_SHORT).show();
				        }
					}
				} catch (Exception e) {
					e.printStackTrace();
					releaseCamera();
					mHasAlreadyStart = false;
				} 
			}
		} 
	}

	@Override
	public void close() {
		if(isSupport()){
			try {
				mIsWantToOpen = false;
				// When the surface is not ready, clearing mIsWantToOpen is enough to stop the
				// pending open in surfaceCreated.
				if(mIsReady){
					try {
						if(mCamera == null){
							mCamera = Camera.open();
						}
					} catch (Exception e) {
						if(mContext != null){
							Toast.makeText(mContext, R.string.flashlight_error, Toast.LENGTH_LONG).show();
						}
					} 
					
					if(mCamera != null){
						Camera.Parameters params = mCamera.getParameters();
						params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
						mCamera.setParameters(params);
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				releaseCamera();
				mHasAlreadyStart = false;
			}
		} 
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mIsReady = true;
		if(mIsWantToOpen){
			open();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Losing the surface ends the preview, so the camera is given up and the next open starts
		// preview over.
		releaseCamera();
		mHasAlreadyStart = false;
	} 
	
	@Override
	public synchronized void destory() {
		if(mContext != null && mSurfaceView != null && mSurfaceView.getParent() != null){
			((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).removeView(mSurfaceView);
		}
		super.destory();
		mSurfaceView = null;
		mHolder = null;
		mIsWantToOpen = false;
		mIsReady = false;
		mHasAlreadyStart = false;
		
		// Clearing sSelf lets the next getInstance call build a fresh instance with a new surface
		// view.
		sSelf = null;
	} 
}
