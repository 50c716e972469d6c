/*
 * Lets handlers subscribe to service events and broadcasts Message codes to all of them through a
 * HandlerDispatcher; every handler receives every what.
 */
package com.rentetec.common.recommond.sdk.service;

import android.os.Handler;
import android.os.Message;

import com.rentetec.common.recommond.sdk.dispatch.HandlerDispatcher;

public class MessageSender {

    private HandlerDispatcher dispatcher = new HandlerDispatcher();

    public final void addHandler(Handler handler) {
        if (handler != null && dispatcher != null) {
            dispatcher.register(handler);
        }
    }

    public final void sendWhat(int what) {
        if (dispatcher != null) {
            final Message message = new Message();
            message.what = what;
            dispatcher.dispatch(what, message);
        }
    }

    /**
     * The message must not be null. Its what doubles as the dispatch code, and each handler gets a
     * copy.
     */
    public final void sendMessage(Message message) {
        if (dispatcher != null) {
            dispatcher.dispatch(message.what, message);
        }
    }
}
