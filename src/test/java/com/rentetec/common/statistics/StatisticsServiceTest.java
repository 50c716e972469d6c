/*
 * Robolectric test of event statistics end to end: app code starts StatisticsService with event
 * intents, deliverStarts hands those queued intents to a service built by Robolectric, the service
 * writes rows to statistics.db and uploads them, and the test reads back both the table (rows) and
 * the events the server kept (keptEvents). Because delivery is manual, every step that tracks
 * something must be followed by deliverStarts before waiting on its result. setUp also nulls
 * StatisticsClient's singleton and moves the default time zone so the local hour is 21, which
 * tearDown undoes; the test further checks that the active-trace alarm rearms itself and that a
 * refused upload leaves its row for the next one.
 */
package com.rentetec.common.statistics;

import com.rentetec.common.adsdk.AdManagerTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvaria.alarmclock.main.LaunchTest;
import com.lorvaria.lockscreen.statistics.IStatisticsConsts;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Events tracked by the app go through StatisticsService into statistics.db and are uploaded, gzipped, to
 * the stand-in server, which keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsServiceTest {

    Application app;
    /**
     * Created once per test in setUp; every delivered intent reaches this same service instance,
     * as it would in a running process.
     */
    ServiceController<StatisticsService> service;
    /**
     * Start ids handed to startCommand, counted up from 1 within a test as the system does.
     */
    int startId;
    /**
     * Captured when JUnit constructs the test instance, before setUp changes the default, so
     * tearDown restores the zone the run began with.
     */
    TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        Field instance = StatisticsClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(StatisticsService.class).create();
        // Evening (21:00 to 21:59) wherever the test runs, so that a 12-hour stamp shows.
        int utcHour = (int) (System.currentTimeMillis() / 3600000L % 24);
        // The offset makes local time 21 plus the current minutes; adding 36 keeps the left side
        // positive because Java's % keeps the sign, and the final -12 brings it into -12..+11.
        // Example: UTC hour 5 gives (21 - 5 + 36) % 24 - 12 = -8, so GMT-8, where it is 21:xx; UTC
        // hour 22 gives 35 % 24 - 12 = -1.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (21 - utcHour + 36) % 24 - 12)));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Hands the service every intent the app started it with so far, as the system would. */
    void deliverStarts() {
        Intent intent;
        // Each intent is removed as it is read, so intents for other services are consumed and
        // dropped; every started service intent must name its component, as a null one would throw
        // here.
        while ((intent = Shadows.shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(StatisticsService.class.getName())) {
                // withIntent sets the intent that the following startCommand passes to
                // onStartCommand, with flags 0 and the next start id.
                service.withIntent(intent).startCommand(0, ++startId);
            }
        }
    }

    /** The events the server kept from this test's package, newer than the given count. */
    static List<JSONObject> keptEvents(int from) throws Exception {
        // The server's events array spans every upload it has kept, so callers take its length
        // first and pass it here to see only what came after.
        JSONArray all = AdManagerTest.serverState().getJSONArray("events");
        List<JSONObject> events = new ArrayList<>();
        // Each kept entry wraps the uploaded event under "event"; the rest of the entry is
        // ignored.
        for (int i = from; i < all.length(); i++) events.add(all.getJSONObject(i).getJSONObject("event"));
        return events;
    }

    static List<String> names(List<JSONObject> events) throws Exception {
        List<String> names = new ArrayList<>();
        for (JSONObject event : events) names.add(event.getString("event_name"));
        return names;
    }

    /** Rows of the event table as "name:status:phoneModel:pkgName". */
    List<String> rows() {
        List<String> rows = new ArrayList<>();
        // The database exists only once the service first writes, so an absent file means no rows
        // rather than an error.
        if (!app.getDatabasePath("statistics.db").exists()) return rows;
        // Opened read-only on each call and closed in finally, so no connection is left open
        // between checks.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("statistics.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("select event_name, event_status, phoneModel, pkgName from event", null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + ":" + cursor.getInt(1) + ":" + cursor.getString(2) + ":" + cursor.getString(3));
            }
        } finally {
            db.close();
        }
        return rows;
    }

    static List<ShadowAlarmManager.ScheduledAlarm> traceAlarms(ShadowAlarmManager alarms) {
        List<ShadowAlarmManager.ScheduledAlarm> traces = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Only alarms whose saved intent carries the active-trace action count, so other
            // alarms the app schedules do not affect the counts below.
            Intent intent = Shadows.shadowOf(alarm.operation).getSavedIntent();
            if ("com.rentetec.common.statistics.consts.ACTION_ACTIVE_TRACE".equals(intent.getAction())) traces.add(alarm);
        }
        return traces;
    }

    @Test
    public void trackedScreensAreUploadedWithTheDeviceAndKeptByTheServer() throws Exception {
        // Taken before launch so that only this test's uploads are counted.
        int before = AdManagerTest.serverState().getJSONArray("events").length();
        // The Application set the urls, asked for the user create time and started the active trace;
        // the launcher's screen tracks its entry and its alarm page preview.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        Robolectric.buildActivity(launcher, launch).setup();
        // settle lets the app queue its service starts before deliverStarts hands them over;
        // starts made after that call are not delivered.
        LaunchTest.settle(5);
        deliverStarts();
        // At least three, since other tracked events may be kept alongside the three checked next.
        AdManagerTest.waitFor("three uploaded events", () -> keptEvents(before).size() >= 3);
        List<JSONObject> events = keptEvents(before);
        List<String> names = names(events);
        assertTrue(names.toString(), names.contains("event_active") && names.contains("Preview")
                && names.contains("enter_main_activity"));
        // The user create time came from the server: when it first saw this device.
        String firstSeen = AdManagerTest.serverState().getJSONObject("devices").getJSONObject("127.0.0.1").getString("first_seen");
        for (JSONObject event : events) {
            assertEquals(firstSeen, event.getString("userCreateTime"));
            assertEquals(app.getPackageName(), event.getString("pkgName"));
            assertEquals("robolectric", event.getString("phoneModel"));
            // The hour may be 21 or 22 because the run can pass the top of the hour after setUp
            // set 21:xx.
            assertTrue(event.getString("event_time"), event.getString("event_time").matches("\\d{4}-\\d\\d-\\d\\d 2[12]:\\d\\d:\\d\\d"));
        }
        JSONObject preview = events.get(names.indexOf("Preview")).getJSONObject("event_data");
        assertEquals("3012", preview.getJSONObject("key_phead").getString("prdid"));
        // Uploaded rows are deleted.
        AdManagerTest.waitFor("the uploaded rows to go", () -> rows().isEmpty());

        // The active trace is armed again four hours on; its alarm reaches the service's receiver,
        // which arms the next one.
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> traces = traceAlarms(alarms);
        assertEquals(1, traces.size());
        long due = traces.get(0).getTriggerAtMs();
        // 14400000 ms is four hours; the check allows one minute either way for time spent in the
        // test.
        assertTrue(Math.abs(due - System.currentTimeMillis() - 14400000L) < 60000L);
        PendingIntent fired = traces.get(0).operation;
        // Sending the alarm's PendingIntent plays the part of the alarm going off.
        fired.send();
        // A different PendingIntent object with the same trigger time marks the rearmed alarm; the
        // fired one may still be listed, so it is excluded by identity.
        AdManagerTest.waitFor("the next active trace alarm", () -> {
            for (ShadowAlarmManager.ScheduledAlarm next : traceAlarms(alarms)) {
                if (next.operation != fired && next.getTriggerAtMs() == due) return true;
            }
            return false;
        });

        // A server that refuses the upload (status 0) leaves the row waiting, with its device fields.
        StatisticsClient client = StatisticsClient.getInstance(app);
        client.setUploadUrl(IStatisticsConsts.Url.URL_UPLOAD.replace("9000", "9009"));
        com.google.android.gms.common.data.DataHolder.DataHelper.trackClick(app, "Alarm Page", "Add Alarm", "Add Alarm Page");
        deliverStarts();
        // Status 1 with the device fields filled is what the row must show once the refused upload
        // is over.
        AdManagerTest.waitFor("the refused row back to waiting", () -> rows().equals(List.of("Click:1:robolectric:" + app.getPackageName())));
        // A fixed settle, then the same check, confirms the row stays put rather than only passing
        // through that state.
        LaunchTest.settle(10);
        assertEquals(List.of("Click:1:robolectric:" + app.getPackageName()), rows());
        // Counted after the refusal so the next check sees only what the following upload adds.
        int kept = AdManagerTest.serverState().getJSONArray("events").length();
        // Pointed back at the real url, the next event takes the waiting one along.
        client.setUploadUrl(IStatisticsConsts.Url.URL_UPLOAD);
        client.trackEvent("Preview", new JSONObject().put("key_module", "Home"), null);
        deliverStarts();
        AdManagerTest.waitFor("both events kept", () -> keptEvents(kept).size() == 2);
        // The waiting Click is kept ahead of the new Preview.
        assertEquals(List.of("Click", "Preview"), names(keptEvents(kept)));
        AdManagerTest.waitFor("the rows to go", () -> rows().isEmpty());
    }
}
