/*
 * Gives the app one process-wide entry point that turns each call into an explicit Intent for
 * StatisticsService, so no call does storage or network work on the caller's thread. getInstance
 * builds the singleton around the application context. init, the URL setters, disableDebugMode,
 * trackEvent, trackAdEvent and startActiveTrace each fill an Intent with an action string and
 * extras and call startService. The action strings and extra keys must match the ones
 * StatisticsEngine.handleIntent compares against, or the request is silently ignored.
 */
package com.rentetec.common.statistics;

import android.content.Context;
import android.content.Intent;

import com.rentetec.common.statistics.data.EventBean;

import org.json.JSONObject;

public final class StatisticsClient {

    /**
     * Created lazily on the first getInstance call; the synchronized getter keeps two threads from
     * building two instances.
     */
    private static StatisticsClient instance;
    /**
     * Always the application context, so the long-lived singleton does not keep an Activity alive.
     */
    private Context context;

    private StatisticsClient(Context context) {
        // make sure that context is application context
        this.context = context.getApplicationContext();
    }

    /*
     * singleton get instance method
     *
     * @param context context Context
     */
    public static synchronized StatisticsClient getInstance(Context context) {
        // Only the first caller's context is ever used; later calls return the existing instance
        // whatever context they pass.
        if (instance == null)
            instance = new StatisticsClient(context);
        return instance;
    }

    /*
     * init
     *
     */
    public final void init() {
        // setClass makes the intent explicit, so the action string only picks the branch inside
        // handleIntent, not the target component.
        Intent intent = new Intent();
        intent.setAction("com.rentetec.common.statistics.consts.ACTION_INIT");
        intent.setClass(context, StatisticsService.class);
        context.startService(intent);
    }

    /*
     * disable debug mode
     *
     */
    public final void disableDebugMode() {
        Intent intent = new Intent();
        intent.setAction("com.rentetec.common.statistics.consts.ACTION_SET_DEBUGMODEL");
        intent.setClass(context, StatisticsService.class);
        // Always false, so this client can switch engine logging off but offers no call that
        // switches it on.
        intent.putExtra("key_debugmodel", false);
        context.startService(intent);
    }

    /*
     * set uploadUrl
     *
     * @param uploadUrl url to upload events
     */
    public final void setUploadUrl(String uploadUrl) {
        Intent intent = new Intent();
        intent.setAction("com.rentetec.common.statistics.consts.ACTION_SET_UPLOADURL");
        intent.setClass(context, StatisticsService.class);
        // A null URL reaches the engine as null and clears both the cached and the saved value.
        intent.putExtra("key_uploadurl", uploadUrl);
        context.startService(intent);
    }

    /*
     * set userCreateTimeUrl
     *
     * @param userCreateTimeUrl url to get user create time
     */
    public final void setUserCreateTimeUrl(String userCreateTimeUrl) {
        Intent intent = new Intent();
        intent.setAction("com.rentetec.common.statistics.consts.ACTION_SET_USERCREATETIMEURL");
        intent.setClass(context, StatisticsService.class);
        intent.putExtra("key_usercreatetimeurl", userCreateTimeUrl);
        context.startService(intent);
    }

    /*
     * track events
     *
     * @param event event name
     * @param eventContent event content
     * @param phead public params
     */
    public final void trackEvent(String event, JSONObject eventContent,
                                 JSONObject phead) {
        EventBean eventBean = new EventBean();

        eventBean.setName(event);

        // phead
        if (phead != null) {
            try {
                // A null content with a non-null phead gets a fresh object so phead still travels;
                // with both null the event carries null data.
                if (eventContent == null)
                    eventContent = new JSONObject();
                // phead is nested as one JSON object beside the caller's own keys; the caller's
                // JSONObject is changed in place, and a caller key named key_phead is overwritten.
                eventContent.put("key_phead", phead);
            } catch (Exception e) {
                // On a JSON error the event is still sent, only without phead.
                e.printStackTrace();
            }
        }

        eventBean.setEventData(eventContent);

        Intent intent = new Intent();
        intent.setAction("com.rentetec.common.statistics.consts.ACTION_STATISTICS_EVENT");
        intent.setClass(context, StatisticsService.class);
        intent.putExtra("key_eventbean", eventBean);
        context.startService(intent);
    }

    /*
     * track ad events
     *
     * @param eventCode event code
     * @param adId ad id
     * @param adType ad type
     * @param phead public params
     */
    public final void trackAdEvent(int eventCode, String adId, int adType,
                                   JSONObject phead) {
        EventBean eventBean = new EventBean();
        // All ad events share this fixed name and are told apart by key_operate.
        eventBean.setName("event_ad");

        JSONObject eventContent = new JSONObject();
        // For example eventCode 1, adId "a1", adType 2 gives
        // {"key_operate":1,"key_adid":"a1","key_adtype":2}; a null adId leaves key_adid out, since
        // JSONObject.put with null removes the key.
        try {
            eventContent.put("key_operate", eventCode);
            eventContent.put("key_adid", adId);
            eventContent.put("key_adtype", adType);
            if (phead != null)
                eventContent.put("key_phead", phead);

        } catch (Exception e) {
            // If a put fails, the keys added so far are still sent.
            e.printStackTrace();
        }
        eventBean.setEventData(eventContent);

        Intent intent = new Intent();
        intent.setAction("com.rentetec.common.statistics.consts.ACTION_STATISTICS_EVENT");
        intent.setClass(context, StatisticsService.class);
        intent.putExtra("key_eventbean", eventBean);
        context.startService(intent);
    }

    /*
     * start active statistics
     *
     * @param phead public params
     */
    public final void startActiveTrace(JSONObject phead) {
        Intent intent = new Intent();
        intent.setAction("com.rentetec.common.statistics.consts.ACTION_ACTIVE_TRACE");
        intent.setClass(context, StatisticsService.class);
        // Unlike trackEvent, phead travels as a string because handleIntent parses it back with
        // new JSONObject; key_time below is 4 × 3 600 000 = 14400000 ms and becomes the stored
        // active-trace interval.
        if (phead != null) {
            intent.putExtra("key_phead", phead.toString());
        }
        // 4 hours
        intent.putExtra("key_time", 14400000L);
        context.startService(intent);

    }

}
