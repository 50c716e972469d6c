package com.lorvaria.lockscreen.switcher.handler;

/**
 * Contract for one quick switch. getSwitchType returns the id 1-4 that both factories use.
 */
public interface ISwitcherable {
    void switchState();

    int getState();


    /**
     * send broadcast when target state changed
     */
    void broadCastState();

    void gotoSystemSetting();

    void cleanUp();

    int getSwitchType();
}
