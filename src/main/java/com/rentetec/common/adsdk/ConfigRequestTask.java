/*
 * Worker task that asks the config service for a newer config. It sends the caller's params
 * together with the cached version, and routes the reply to ConfigResponseListener on success and
 * to ConfigErrorListener on error.
 */
package com.rentetec.common.adsdk;

import com.rentetec.common.adsdk.model.AdConfig;

import org.json.JSONObject;
import com.lorvaria.alarmclock.net.ServerHost;

final class ConfigRequestTask implements Runnable {
    final AdManager manager;
    private JSONObject params;

    ConfigRequestTask(AdManager manager, JSONObject params) {
        this.manager = manager;
        this.params = params;
    }

    @Override
    public final void run() {
        // Without a request helper or a cache, no request is made.
        if (manager.dataModel == null || manager.cache == null) return;
        AdConfig config = manager.cache.getAdControl();
        // 0 is sent as the version when nothing is cached yet.
        int version = config == null ? 0 : config.getVersion();
        try {
            manager.dataModel.requestControl(ServerHost.of("http://config.example/configcontrol_common_service/common?funid=99"), params, version, new ConfigResponseListener(this), new ConfigErrorListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
