/*
 * Callback manager whose callbacks are Handlers and whose values are Messages. Each notification
 * posts its own copy of the message to every matching handler, optionally delayed by the given
 * milliseconds. Cancelling removes the pending messages with the same what code from those
 * handlers.
 */
package com.lorvaria.lockscreen.callback;

import android.os.Handler;
import android.os.Message;

public class HandlerCallbackManager extends BaseCallbackManager<Handler, Message> {


    @Override
    protected void sendValueToSingleCallback(Handler call, Message msg, long delay) {
        if (call != null && msg != null) {
            // Each handler gets a freshly obtained copy because one Message instance cannot wait
            // in several queues at once. The msg passed in is never sent itself.
            Message obtainMsg = Message.obtain();
            obtainMsg.copyFrom(msg);
            call.sendMessageDelayed(obtainMsg, delay);
        }
    }

    @Override
    protected void cancleSingleCallBack(Handler call, Message msg) {
        call.removeMessages(msg.what);
    }

    /**
     * Builds a message carrying only the what code and dispatches it with no delay.
     */
    public synchronized void notifyCallBack(int type, int msgWhat) {
        Message msg = Message.obtain();
        msg.what = msgWhat;
        notifyCallBack(type, msg);
    }

    public synchronized void delayNotifyCallBack(int type, int msgWhat, long delay) {
        Message msg = Message.obtain();
        msg.what = msgWhat;
        notifyCallBack(type, msg, delay);
    }
}
