// Stand-in for Romain Guy's ViewServer (debug window server for Hierarchy Viewer, not served): keeps the registered activity windows and the focused one; it opens no socket.
package com.lorvaria.lockscreen.lockscreen.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

public class ViewServer {

    private static ViewServer sServer;

    private final HashMap<View, String> mWindows = new HashMap<>();
    private View mFocusedWindow;

    public static synchronized ViewServer get(Context context) {
        if (sServer == null) {
            sServer = new ViewServer();
        }
        return sServer;
    }

    /**
     * Unlike the real server, no window listeners are told of added or removed windows or of focus
     * changes.
     */
    public synchronized void addWindow(Activity activity) {
        mWindows.put(activity.getWindow().getDecorView(), String.valueOf(activity.getTitle()));
    }

    public synchronized void removeWindow(Activity activity) {
        View view = activity.getWindow().getDecorView();
        mWindows.remove(view);
        if (mFocusedWindow == view) {
            mFocusedWindow = null;
        }
    }

    public synchronized void setFocusedWindow(Activity activity) {
        mFocusedWindow = activity.getWindow().getDecorView();
    }
}
