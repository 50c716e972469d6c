package com.lorvaria.lockscreen.flashlight;

/**
 * 手机手电接口定义
 */
public interface IFlashlight {  
	/**
	 * 是否支持，这个是根据不同的手机来设置，发现有些手机有手电，但是无法操作。
	 */
	public boolean isSupport();
	
	/**
	 * 是否打开了手电
	 */
	public boolean isOpen();
	
	/**
	 * 打开手电
	 */
	public void open();
	
	/**
	 * 关闭手电
	 */
	public void close();

	/**
	 * 销毁
	 */
	public void destory();
}
