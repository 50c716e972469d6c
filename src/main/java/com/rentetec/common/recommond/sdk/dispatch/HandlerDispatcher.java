/*
 * Delivers dispatched Messages to registered Handlers, ignoring null handlers or messages.
 */
package com.rentetec.common.recommond.sdk.dispatch;

import android.os.Handler;
import android.os.Message;

public class HandlerDispatcher extends ListenerDispatcher<Handler, Message> {

    @Override
    protected final void onDispatch(Handler listener, Message value) {
        if (listener == null || value == null) {
            return;
        }
        // Each handler gets its own copy, because one Message object cannot be queued to more than
        // one handler.
        Message message = new Message();
        message.copyFrom(value);
        listener.sendMessage(message);
    }
}
