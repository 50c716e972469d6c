/*
 * Runs the lock screen's start-up side effects and keeps the context and JSON header it was given.
 * init sets the debug flag in LockScreenTestUtil, stores both values, launches
 * LockScreenMonitorService and creates the LockPriorityController instance. The handler it hands
 * out is one static main-looper Handler shared by every instance.
 */
package com.lorvaria.lockscreen.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorvaria.lockscreen.appmonitor.LockScreenMonitorService;
import com.lorvaria.lockscreen.lockscreen.base.controller.LockPriorityController;
import com.lorvaria.lockscreen.test.LockScreenTestUtil;

import org.json.JSONObject;

class LockScreenInitializer {

    /**
     * Bound to the main looper when the class loads, so anything posted through obtainHandler runs
     * on the UI thread, whichever thread posts it.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    private JSONObject mPhead = null;
    private String mPackageName = null;
    private Context mContext;

    void init(Context context) {
        init(context, null, false);
    }

    void init(Context context, JSONObject mPhead, boolean isDebug) {
        // The check comes before any state changes, so a null context leaves the earlier debug
        // flag, header and context untouched.
        if (context == null) {
            throw new NullPointerException("context is null");
        }

        LockScreenTestUtil.setDEBUG(isDebug);
        this.mPhead = mPhead;
        this.mContext = context;

        LockScreenMonitorService.launch(mContext);

        LockPriorityController.getInstance(mContext);
    }

    Handler obtainHandler() {
        return mHandler;
    }

    Context getContext() {
        return mContext;
    }

    JSONObject getPhead() {
        return mPhead;
    }
}
