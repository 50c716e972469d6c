/*
 * Handler callback that returns false, so each message falls through to the Handler's own
 * handleMessage.
 */
package com.duapps.ad.internal;

import android.os.Handler;
import android.os.Message;

final class NoopCallback implements Handler.Callback {
    NoopCallback() {
    }

    @Override
    public final boolean handleMessage(Message message) {
        return false;
    }
}
