/*
 * Base for network models. Each subclass gets the application context and a Volley RequestQueue
 * from RequestQueueProvider, and must name its server through getServerName.
 */
package com.lorvaria.lockscreen.Net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.rentetec.common.adsdk.net.RequestQueueProvider;

/**
 * 网络模块基类：持有Context和共用的Volley请求队列
 */
public abstract class BaseNetModel {

    protected Context mContext;
    protected RequestQueue mRequestQueue;

    protected BaseNetModel(Context context) {
        mContext = context.getApplicationContext();
        mRequestQueue = RequestQueueProvider.getRequestQueue(mContext);
    }

    protected abstract String getServerName();
}
