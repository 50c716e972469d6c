/*
 * Processes the action intents forwarded by StatisticsService and moves storage and network work
 * onto WorkThreadExecutor. handleIntent matches the action string and either updates
 * StatisticsStore settings at once or posts a task. It posts InitUserCreateTimeTask on init,
 * SaveEventTask per tracked event, RetryUploadTask on upload requests and UploadIntervalTask for
 * active tracing. The static helpers take the engine as an argument: one schedules the next
 * active-trace alarm, one records an event_active event, and one pushes stored events through
 * EventApi. Status 1 marks rows waiting to upload and 2 marks rows being uploaded.
 */
package com.rentetec.common.statistics.engine;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.rentetec.common.statistics.data.EventBean;
import com.rentetec.common.statistics.data.EventBeanMapper;
import com.rentetec.common.statistics.thread.WorkThreadExecutor;

import java.util.ArrayList;

import org.json.JSONObject;

public final class StatisticsEngine {

    /**
     * Canonical class name, used as the log tag for debug output.
     */
    final String tag = this.getClass().getCanonicalName();
    // show debug log
    boolean debugMode = false;
    Context context;
    /**
     * Network client for event batches, created once in the constructor.
     */
    EventApi uploader;
    /**
     * Holds the event table and the cached settings; all event and setting reads and writes go
     * through it.
     */
    StatisticsStore store;

    // schedules the next active trace broadcast at the given wall clock time
    static void scheduleActiveTraceAlarm(StatisticsEngine engine, long triggerAtMillis) {
        // Without a context nothing is scheduled, and the call returns quietly.
        if (engine.context != null) {
            AlarmManager alarmManager = (AlarmManager) engine.context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent();
            intent.setAction("com.rentetec.common.statistics.consts.ACTION_ACTIVE_TRACE");
            // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for this
            // action, so only the latest trigger time fires.
            PendingIntent broadcast = PendingIntent.getBroadcast(engine.context, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // setExact exists from API 19; below that, set is used, which on those versions
            // already fires at the exact time.
            if (Build.VERSION.SDK_INT < 19) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, broadcast);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, broadcast);
            }
        }
    }

    // tracks an active event carrying the stored public params
    static void trackActiveEvent(StatisticsEngine engine) {
        if (engine.store != null) {
            EventBean eventBean = new EventBean();
            eventBean.setName("event_active");
            JSONObject eventContent = new JSONObject();
            try {
                // Uses the phead saved by the last ACTION_ACTIVE_TRACE rather than a passed-in
                // one; with none saved the content is an empty object.
                JSONObject phead = engine.store.getActiveTracePhead();
                if (phead != null) {
                    eventContent.put("key_phead", phead);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            eventBean.setEventData(eventContent);
            // Goes through trackEvent like client events, so it is logged in debug mode and saved
            // by SaveEventTask.
            engine.trackEvent(eventBean);
        }
    }

    // uploads pending and timed out uploading events
    static void uploadEvents(StatisticsEngine engine) {
        if (engine.uploader != null && engine.store != null) {
            ArrayList<EventBean> list = new ArrayList<>();
            // Collects status-1 rows plus status-2 rows untouched for over an hour, so a batch
            // stuck in uploading is sent again.
            ArrayList<EventBean> pendingEvents = engine.store.queryPendingEvents();
            if (pendingEvents != null && !pendingEvents.isEmpty()) {
                list.addAll(pendingEvents);
            }
            ArrayList<EventBean> timedOutEvents = engine.store.queryTimedOutEvents();
            if (timedOutEvents != null && !timedOutEvents.isEmpty()) {
                list.addAll(timedOutEvents);
            }
            if (engine.debugMode) {
                if (list.isEmpty()) {
                    Log.i(engine.tag, "uploadEvents - no event wait to upload.");
                } else {
                    Log.i(engine.tag, "uploadEvents - :" + EventBeanMapper.toJsonArray(list).toString());
                }
            }
            if (!list.isEmpty()) {
                // Marking the batch as status 2 before the request keeps the next uploadEvents
                // call from sending the same rows as pending within the next hour.
                engine.store.updateEventStatus(list, 2);
                if (engine.debugMode) {
                    Log.i(engine.tag, "uploadEvents - change to uploading.");
                }
                try {
                    // Both listeners get the engine and the same batch list that was just marked
                    // uploading.
                    engine.uploader.uploadEvents(engine.debugMode, engine.store.getUploadUrl(), list,
                            new UploadResponseListener(engine, list), new UploadErrorListener(engine, list));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A synchronous failure puts the batch back to status 1, so the next run picks
                    // it up at once instead of after the one-hour timeout.
                    engine.store.updateEventStatus(list, 1);
                    if (engine.debugMode) {
                        Log.i(engine.tag, "uploadEvents - upload exception. change to wait to upload.");
                    }
                }
            }
        }
    }

    /**
     * The uploader and store are built here from the same context, before any intent can be
     * handled.
     */
    public StatisticsEngine(Context context) {
        this.context = context;
        this.uploader = new EventApi(context);
        this.store = new StatisticsStore(context);
    }

    /*
     * receive intent
     *
     * @param intent Intent
     */
    public final void handleIntent(Intent intent) {
        // A null intent, which the system may pass when it restarts the service, is ignored.
        if (intent == null)
            return;
        String action = intent.getAction();

        // Each branch compares with one action constant; a null or unknown action matches no
        // branch and does nothing.
        if (action != null && action.equals("com.rentetec.common.statistics.consts.ACTION_INIT")) {
            // init
            if (store != null && uploader != null)
                WorkThreadExecutor.post(new InitUserCreateTimeTask(this));

        } else if (action != null && action.equals("com.rentetec.common.statistics.consts.ACTION_STATISTICS_EVENT")) {
            // save events
            EventBean eventBean = intent.getParcelableExtra("key_eventbean");
            // Events are only logged and saved after this; the upload happens on later upload
            // runs.
            if (eventBean != null)
                trackEvent(eventBean);

        } else if (action != null && action.equals("com.rentetec.common.statistics.consts.ACTION_SET_UPLOADURL")) {
            // set uploadUrl
            if (store != null) {
                String uploadUrl = intent.getStringExtra("key_uploadurl");
                // A missing extra passes null, which clears both the cached and the saved URL.
                store.setUploadUrl(uploadUrl);
            }

        } else if (action != null && action.equals("com.rentetec.common.statistics.consts.ACTION_SET_USERCREATETIMEURL")) {
            // set userCreateTimeUrl
            if (store != null) {
                String userCreateTimeUrl = intent.getStringExtra("key_usercreatetimeurl");
                store.setUserCreateTimeUrl(userCreateTimeUrl);
            }

        } else if (action != null && action.equals("com.rentetec.common.statistics.consts.ACTION_SET_DEBUGMODEL")) {
            // set debug model or not
            debugMode = intent.getBooleanExtra("key_debugmodel", false);

        } else if (action != null && action.equals("com.rentetec.common.statistics.consts.ACTION_UPLOADEVENT")) {
            // upload events
            WorkThreadExecutor.post(new RetryUploadTask(this));

        } else if (action != null && action.equals("com.rentetec.common.statistics.consts.ACTION_SET_REFERRER")) {
            // set referrer
            if (store != null) {
                String referrer = intent.getStringExtra("key_referrer");
                store.setReferrer(referrer);
            }

        } else if (action != null && action.equals("com.rentetec.common.statistics.consts.ACTION_ACTIVE_TRACE")) {
            // set active trace
            if (store != null) {
                try {
                    // An empty or missing string keeps the previously stored phead; invalid JSON
                    // is only logged, and the interval below is still applied.
                    String pheadStr = intent.getStringExtra("key_phead");
                    if (!TextUtils.isEmpty(pheadStr))
                        store.setActiveTracePhead(new JSONObject(pheadStr));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A missing key_time stores 0 as the interval.
                long time = intent.getLongExtra("key_time", 0);
                store.setActiveTraceInterval(time);
                // setActiveTraceInterval has already updated the cached field, so the posted task
                // starts after the new interval is in memory.
                reportActiveTrace();
            }
        }
    }

    /*
     * active statistics report
     *
     */
    public final void reportActiveTrace() {
        // Posts UploadIntervalTask on the work thread; without a store nothing happens.
        if (store != null)
            WorkThreadExecutor.post(new UploadIntervalTask(this));
    }

    /**
     * Shared by handleIntent and trackActiveEvent. The debug log runs on the caller's thread, and
     * saving runs later on the work thread.
     */
    private void trackEvent(EventBean eventBean) {
        if (eventBean == null || store == null)
            return;

        if (debugMode) {
            Log.i(tag, "trackEvent - :" + EventBeanMapper.toJsonObject(eventBean).toString());
        }
        WorkThreadExecutor.post(new SaveEventTask(this, eventBean));
    }
}
