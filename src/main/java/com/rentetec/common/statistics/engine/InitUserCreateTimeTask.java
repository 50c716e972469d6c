/*
 * Makes sure the store holds a user creation time, fetching it from the configured server once and
 * falling back to StatisticsStore.getCurrentTimeGmt8. fetchServerTime blocks for up to its
 * 30-second connect and read timeouts, so run must not execute on the main thread.
 */
package com.rentetec.common.statistics.engine;

import android.text.TextUtils;
import android.util.Log;

final class InitUserCreateTimeTask implements Runnable {

    private StatisticsEngine manager;

    InitUserCreateTimeTask(StatisticsEngine manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Does nothing until the engine has both a store and an uploader.
        if (manager.store != null && manager.uploader != null) {
            if (manager.debugMode) {
                Log.i(manager.tag, "initSDK");
            }
            String userCreateTime = manager.store.getUserCreateTime();
            // A non-empty stored value is kept, so later runs skip the network call.
            if (userCreateTime == null || TextUtils.isEmpty(userCreateTime)) {
                String url = manager.store.getUserCreateTimeUrl();
                if (url != null && !TextUtils.isEmpty(url)) {
                    userCreateTime = EventApi.fetchServerTime(url);
                    if (manager.debugMode) {
                        Log.i(manager.tag, "get userCreateTime from server, userCreateTime :" + userCreateTime);
                    }
                    // An empty or failed fetch falls back to phone time, so a value is stored in
                    // both branches.
                    if (userCreateTime == null || TextUtils.isEmpty(userCreateTime)) {
                        if (manager.debugMode) {
                            Log.i(manager.tag, "fail to get from server, use phone time");
                        }
                        userCreateTime = StatisticsStore.getCurrentTimeGmt8();
                    }
                    manager.store.setUserCreateTime(userCreateTime);
                } else {
                    if (manager.debugMode) {
                        Log.i(manager.tag, "no userCreateTimeUrl, use phone time");
                    }
                    userCreateTime = StatisticsStore.getCurrentTimeGmt8();
                    manager.store.setUserCreateTime(userCreateTime);
                }
            } else if (manager.debugMode) {
                Log.i(manager.tag, "userCreateTime has been created");
            }
        }
    }
}
