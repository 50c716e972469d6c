/*
 * Maps a switch type from 1 to 4 to a new handler; any other type returns null. Each handler
 * registers its listener at construction, and cleanUp is what unregisters it.
 */
package com.lorvaria.lockscreen.switcher.handler;

import android.content.Context;

public class SwitchHandlerFactory {

    private static final String TAG = "SwitchHandlerFactory";


    public static ISwitcherable getSwicher(Context context, int switchType) {
        BaseSwitchHandler switcherable = null;
        // Handlers hold and register with the application context, not the caller's context.
        Context appContext = context.getApplicationContext();
        switch (switchType) {
            case 1:
                switcherable = new WifiHandler(appContext);
                break;
            case 2:
                switcherable = new BlueToothHandler(appContext);
                break;
            case 3:
                switcherable = new RingerHandler(appContext);
                break;
            case 4:
                switcherable = new AutoRotateHandler(appContext);
                break;

        }
        return switcherable;
    }

}
