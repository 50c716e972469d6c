/*
 * Loads a native ad for one slot once its mediation config has arrived. The constructor saves the
 * slot id and starts an AdConfigRequest with this object as its callback. onConfigLoaded keeps the
 * adapter lists, and a NativeAdLoader built on first use walks through the adapters. loadAd may
 * come before or after the config: the load starts only when both a non-empty config and a loadAd
 * request are present. registerView and unregisterView do nothing until that loader exists.
 */
package com.dorlelor.adsdk.mediation;

import android.content.Context;
import android.view.View;

import com.google.android.gms.common.data.DataHolder;
import com.dorlelor.adsdk.error.ErrorReporter;
import com.dorlelor.adsdk.tracking.AdEventTracker;
import com.dorlelor.adsdk.listener.AdListener2;
import com.dorlelor.adsdk.prefs.AdSlotPreferences;
import com.dorlelor.adsdk.webredirect.AdConfigRequest;

import java.util.List;
import java.util.Map;

/**
 * use to load the ad dynamic
 */
public class AdLoader2 implements AdConfigRequest.ConfigCallback {
    private static final String TAG = DataHolder.DataHelper.truncateSimpleName(AdLoader2.class);
    /**
     * configLoaded and visible are the two conditions tryLoad waits for; whichever is set last
     * triggers the load.
     */
    private boolean configLoaded;
    private boolean visible;
    private AdConfigRequest configLoader;
    private Context context;
    private List<String> classNames;
    private List<Integer> adIndexes;
    private Map<String, Map<String,String>> configs;
    private AdListener2 adListener;
    private NativeAdLoader nativeAdLoader;

    /**
     * The config request starts inside the constructor, so any config error delivered before
     * setAdListener finds no listener and is not passed on.
     */
    public AdLoader2(Context context, String publisherId, String slotId) {
        this.context = context;
        AdSlotPreferences.setSlotId(context,slotId);
        configLoader = new AdConfigRequest();
        configLoader.setCallback(this);
        configLoader.request(context,publisherId,slotId);
    }

    public final void setAdListener(AdListener2 adListener) {
        this.adListener = adListener;
    }

    public final void loadAd(){
        tryLoad(true);
    }

    /**
     * The request flag is stored first, so a call made before the config arrives is remembered and
     * replayed by onConfigLoaded. The NativeAdLoader is created once, so later calls reuse it at
     * its current adapter position. An exception thrown while creating or starting it is reported
     * and given to the listener as an error.
     */
    private void tryLoad(boolean isVisible) {
        try {
            visible = isVisible;
            if(configLoaded && visible){
                DataHolder.DataHelper.logInfo(TAG,"start loadAd ");
                if (nativeAdLoader == null) {
                    nativeAdLoader = new NativeAdLoader(context,classNames,adIndexes,configs,adListener);
                }

                nativeAdLoader.loadAd();
            }
        }catch (Exception e){
            String errorMsg = "can't find the adapter you have added";
            if(adListener != null){
                adListener.onAdError(errorMsg);
            }
            ErrorReporter.getInstance().report(e);
        }
    }

    public final void registerView(View view){
        if(nativeAdLoader != null) {
            nativeAdLoader.registerView(view);
        }
    }

    public final void unregisterView(){
        if(nativeAdLoader != null) {
            nativeAdLoader.unregisterView();
        }
    }

    @Override
    public final void onConfigLoaded(List<String> classNames, List<Integer> indexes, Map<String, Map<String, String>> configs) {
        // An empty class list leaves configLoaded false, so loadAd keeps waiting. A non-empty one
        // stores the three collections and calls tryLoad with the remembered flag, which loads
        // only if loadAd was already called.
        boolean isEmpty = classNames.isEmpty();
        if(!isEmpty){
            this.classNames = classNames;
            this.adIndexes = indexes;
            this.configs = configs;
            configLoaded = true;
            tryLoad(visible);
        }else{
            configLoaded = false;
        }
    }

    @Override
    public final void onConfigError(String message) {
        if(adListener != null){
            adListener.onAdError(message);
            AdEventTracker.trackEvent(context,"Mediation Config","ads_error",message);
        }
    }


}
