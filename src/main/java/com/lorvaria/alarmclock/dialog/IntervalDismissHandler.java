/*
 * Closes its IntervalDialog when a message with what DISMISS_DELAY is dispatched.
 * DISMISS_DELAY_TIME is the delay in milliseconds that IntervalDialog posts with.
 */
package com.lorvaria.alarmclock.dialog;

import android.os.Handler;
import android.os.Message;

final class IntervalDismissHandler extends Handler {

    static final int DISMISS_DELAY = 100;
    static final int DISMISS_DELAY_TIME = 200;
    private IntervalDialog dialog;

    IntervalDismissHandler(IntervalDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        // Checked before the default dispatch, so dismissal happens whatever callback the message
        // carries.
        if (msg.what == DISMISS_DELAY) {
            dialog.dismiss();
        }
        super.dispatchMessage(msg);
    }

}
