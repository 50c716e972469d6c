/*
 * Singleton entry point for the ad layer. It holds the application context, an AdControlManager
 * that stores the config and the per-placement loading flags, and an AdControlRequest that sends
 * network requests. Each public call wraps its arguments in a Runnable and hands it to
 * GlobalWorker.post instead of doing the work itself. The tasks then read context, cache and
 * dataModel straight from this instance, which is why those fields are package-visible.
 */
package com.rentetec.common.adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rentetec.common.adsdk.control.AdControlManager;
import com.rentetec.common.adsdk.control.AdControlRequest;
import com.rentetec.common.adsdk.listener.AdLoadListener;
import com.rentetec.common.adsdk.thread.GlobalWorker;

import org.json.JSONObject;

/**
 * 广告SDK入口
 */
public class AdManager {
    private static AdManager instance;

    Context context;

    AdControlManager cache;

    AdControlRequest dataModel;

    private AdManager(Context context) {
        getClass().getCanonicalName();
        // Only the application context is kept, so the process-wide singleton holds no caller's
        // Activity.
        this.context = context.getApplicationContext();
        cache = new AdControlManager(this.context);
        dataModel = new AdControlRequest(this.context);
        new Handler(Looper.getMainLooper());
    }

    /**
     * 单例获取{@link AdManager}
     *
     * @return {@link AdManager}
     */
    public static AdManager getInstance(Context context) {
        // The first caller's context builds the instance, and contexts passed on later calls are
        // ignored. The null check is repeated inside the lock so that two threads that both pass
        // the outer check build only one instance.
        if (instance == null) {
            synchronized (AdManager.class) {
                instance = instance == null ? new AdManager(context) : instance;
            }
        }
        return instance;
    }

    /**
     * 保存广告配置
     *
     * @param config 广告配置
     */
    public final void saveConfig(JSONObject config) {
        // A null config is dropped silently, and so is any config when there is no cache.
        if (config != null) {
            if (cache == null) return;
            GlobalWorker.post(new CacheUpdateTask(this, config));
        }
    }

    /**
     * 获取广告配置
     *
     * @param params 请求参数
     */
    public final void fetchConfig(JSONObject params) {
        GlobalWorker.post(new ConfigRequestTask(this, params));
    }

    /**
     * 加载广告
     *
     * @param callback 广告回调
     */
    public final void loadPlacement(int placement, AdLoadListener callback) {
        GlobalWorker.post(new LoadPlacementTask(this, callback, placement));
    }
}
