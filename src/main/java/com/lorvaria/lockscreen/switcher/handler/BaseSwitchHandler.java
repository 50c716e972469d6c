/*
 * Supplies broadCastState, which packs a switch's type and current state into a pooled Message
 * (what 1, arg1 type, arg2 state) for SwitcherCallBackManager, plus a default getState of 0.
 */
package com.lorvaria.lockscreen.switcher.handler;

import android.os.Message;

import com.lorvaria.lockscreen.switcher.fullscreen.SwitcherCallBackManager;

public abstract class BaseSwitchHandler implements ISwitcherable {

    @Override
    public void broadCastState() {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = getSwitchType();
        msg.arg2 = getState();
        SwitcherCallBackManager.getInstance().notifyMainCallBack(msg);
    }

    @Override
    public int getState() {
        return 0;
    }
}
