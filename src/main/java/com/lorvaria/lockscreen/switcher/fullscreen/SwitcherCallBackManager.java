package com.lorvaria.lockscreen.switcher.fullscreen;

import android.os.Handler;
import android.os.Message;

import com.lorvaria.lockscreen.callback.HandlerCallbackManager;

/**
 * Handler回调
 */
public class SwitcherCallBackManager extends HandlerCallbackManager {

	/**
	 * Created lazily. onDestory clears it, so the next getInstance builds a new instance.
	 */
	private static SwitcherCallBackManager sSelf;

	/**
	 * 单例类
	 */
	private SwitcherCallBackManager() {

	}

	/**
	 * 获取单例对象
	 * 
	 * @return
	 */
	public static SwitcherCallBackManager getInstance() {
		// Double-checked: the lock is taken only while no instance exists.
		if (sSelf == null) {
			synchronized (SwitcherCallBackManager.class) {
				if (sSelf == null) {
					sSelf = new SwitcherCallBackManager();
				}
			}
		}
		return sSelf;
	}

	/**
	 * 顶层View销毁
	 */
	synchronized public static void onDestory() {
		// Destroys the current instance. Later getInstance calls create another one.
		if (sSelf != null) {
			sSelf.destory();
			sSelf = null;
		}
	}

	/**
	 * <br>
	 * Description: 抛出消息<br>
	 * 
	 * @param what
	 * @return void
	 */
	public void notifyMainCallBack(int what) {
		// Every method here passes the same key 1, so add, notify, delay and cancel all address
		// one group of handlers.
		notifyCallBack(1, what);
	}

	/**
	 * <br>
	 * Description: 抛出消息<br>
	 * 
	 * @param msg
	 * @return void
	 */
	public void notifyMainCallBack(Message msg) {
		notifyCallBack(1, msg);
	}

	/**
	 * <br>
	 * Description: 延迟抛出消息<br>
	 * 
	 * @param msg
	 * @param delayMillis
	 * @return void
	 */
	public void delayNotifyMainCallBack(Message msg, long delayMillis) {
		notifyCallBack(1, msg, delayMillis);
	}

	/**
	 * <br>
	 * Description: 延迟抛出消息<br>
	 * 
	 * @param what
	 * @param delayMillis
	 * @return void
	 */
	public void delayNotifyMainCallBack(int what, long delayMillis) {
		delayNotifyCallBack(1, what, delayMillis);
	}

	/**
	 * <br>
	 * Description: 新增接收者<br>
	 * 
	 * @param callBack
	 * @return void
	 */
	public void addMainCallBack(Handler callBack) {
		addCallBack(1, callBack);
	}

	/**
	 * <br>
	 * Description: 清除代办消息<br>
	 * 
	 * @param what
	 * @return void
	 */
	public void cancelMainCallBack(int what) {
		// Only what is set, so the message identifies which pending messages to cancel.
		Message oMsg = Message.obtain();
		oMsg.what = what;
		cancleCallBack(1, oMsg);
	}
}
