/*
 * Contract for one ad source: load reports through the listener, setFallback sets another loader,
 * and cancel stops this one.
 */
package com.rentetec.common.adsdk.provider;

import com.rentetec.common.adsdk.listener.AdLoadListener;

/**
 * 広告读取接口
 */
public interface AdLoader2 {

    public void load(AdLoadListener listener);

    public void setFallback(AdLoader2 loader);

    public void cancel();

}
