/*
 * Process-wide singleton over HandlerCallbackManager that exposes its Handler registry under
 * Main-prefixed method names. getInstance creates it lazily with double-checked locking. onDestory
 * tears down all registrations and clears the instance, so the next getInstance starts with an
 * empty registry. The CallBackType annotation is kept only in source and marks int parameters as
 * callback type codes.
 */
package com.lorvaria.lockscreen.callback;

import android.os.Handler;
import android.os.Message;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LockScreenCallBackManager extends HandlerCallbackManager {
    private static LockScreenCallBackManager sSelf;

    private LockScreenCallBackManager() {
        super();
    }

    public static LockScreenCallBackManager getInstance() {
        if (sSelf == null) {
            synchronized (LockScreenCallBackManager.class) {
                if (sSelf == null) {
                    sSelf = new LockScreenCallBackManager();
                }
            }
        }
        return sSelf;
    }


    /**
     * Handlers registered on the old instance are lost. Callers must add them again on the
     * instance that getInstance returns next.
     */
    public static synchronized void onDestory() {
        if (sSelf != null) {
            sSelf.destory();
            sSelf = null;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CallBackType {
    }

    /**
     * 用于MainManager内部请求通知事件的类型
     */
    public void notifyMainCallBack(@CallBackType int type, int msgWhat) {
        // Goes through HandlerCallbackManager, which wraps msgWhat in a new Message, so handlers
        // under the type and under MESSAGETYPE_ALL each get a copy at once.
        notifyCallBack(type, msgWhat);
    }

    /**
     * 用于MainManager内部的Message形式的回调
     */
    public void notifyMainCallBack(@CallBackType int type, Message msg) {
        notifyCallBack(type, msg);
    }

    /**
     * 用于MainManager内部的Message形式的回调
     */
    public void delayNotifyMainCallBack(@CallBackType int type, Message msg, long delay) {
        notifyCallBack(type, msg, delay);
    }

    public void delayNotifyMainCallBack(@CallBackType int type, int msgWhat, long delay) {
        delayNotifyCallBack(type, msgWhat, delay);
    }

    /**
     * 添加MainCallBack
     */
    public void addMainCallBack(@CallBackType int type, Handler callBack) {
        addCallBack(type, callBack);
    }

    /**
     * 内部清除MainCallBack消息
     */
    public void cancelMainCallBack(@CallBackType int type, int msgWhat) {
        // Only the what code matters for cancelling. Each handler under the type and under
        // MESSAGETYPE_ALL has every pending message with that code removed.
        Message msg = Message.obtain();
        msg.what = msgWhat;
        cancleCallBack(type, msg);
    }

    @Override
    public synchronized void removeCallBack(int type, Handler call) {
        super.removeCallBack(type, call);
    }
}
