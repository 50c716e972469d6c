/*
 * Robolectric tests that drive the app's screens against the local server from StandInServer and
 * check the ad SDK from both ends: the raw config JSON kept in SharedPreferences, the parsed
 * AdConfig in AdManager's cache, the views filled on each screen, and the event intents queued for
 * the statistics service. Each test starts from unmade AdManager and StatisticsClient singletons,
 * nulled by reflection before and after it. Asynchronous work is awaited with waitFor, which polls
 * a condition between LaunchTest.settle calls, and the server's record of the device is read back
 * with serverState. Both helpers are public static so the other test classes reuse them.
 */
package com.rentetec.common.adsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.lorvaria.alarmclock.StandInServer;
import com.lorvaria.alarmclock.helper.ResponseData;
import com.lorvaria.alarmclock.main.LaunchTest;
import com.lorvaria.alarmclock.net.ApiRequestHelper;
import com.lorvaria.alarmclock.resultpage.AddAlarmResultActivity;
import com.lorvaria.alarmclock.resultpage.AlarmUnlockSuccessActivity;
import com.lorvaria.lockscreen.core.LockScreenManager;
import com.rentetec.common.adsdk.listener.AdLoadListener;
import com.rentetec.common.adsdk.model.AdConfig;
import com.rentetec.common.adsdk.model.AdItem;
import com.rentetec.common.adsdk.model.AdPlacement;
import com.rentetec.common.adsdk.view.AdBinder;
import com.rentetec.common.adsdk.view.DuAdBinder;
import com.rentetec.common.statistics.data.EventBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * The ad config fetched when the alarm list opens, and the placements loaded through the provider chain
 * on the screens that show them, against the stand-in server (stubs/server, data.json's ad_control).
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Name of the SharedPreferences file in which the SDK keeps its config, and next the key
     * holding that config as a JSON string; launchAlarmList polls the key, and the empty-config
     * test writes it to seed a config before AdManager is made.
     */
    static final String PREFS = "com.rentetec.common.adsdk.consts.SHAREDPREFERENCES_ADCONTROL_FILE";
    static final String KEY = "com.rentetec.common.adsdk.consts.SHAREDPREFERENCES_ADCONTROL_INFO_KEY";

    Application app;

    /**
     * Annotated for both phases so that a singleton built during one test cannot leak into the
     * next. Each named class must declare a static, non-final field called exactly instance, or
     * getDeclaredField or set throws and every test in the class errors.
     */
    @Before
    @After
    public void resetSingletons() throws Exception {
        // The SDK singletons outlive a test's Application; each test starts (and leaves) them unmade.
        for (String name : new String[]{"com.rentetec.common.adsdk.AdManager",
                "com.rentetec.common.statistics.StatisticsClient"}) {
            Field instance = Class.forName(name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Taken after the reset so that it is the Application of the test about to run.
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The condition is checked before any settling and at most 200 times, with
     * LaunchTest.settle(1) between checks, so one already true returns at once and one never true
     * fails with the given description. An exception from the condition is not caught, so it ends
     * the wait and the test.
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (condition.call()) return;
            LaunchTest.settle(1);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    public static JSONObject serverState() throws Exception {
        // StandInServer.start() is called on every read and its result used as the base URL; the
        // whole body of the state endpoint is parsed as one JSON object.
        try (InputStream in = new URL(StandInServer.start() + "/stand-in/state").openStream()) {
            // The \A delimiter makes next() return the entire stream as a single token; an empty
            // body would make next() throw NoSuchElementException rather than yield empty JSON.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    SharedPreferences adPrefs() {
        return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    ActivityController<Activity> launchAlarmList() throws Exception {
        // The activity under test is whichever one the manifest marks as launcher, resolved from
        // the package's launch intent, so the test follows a change of launcher without edits.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; the wait then holds until
        // the app's config fetch has written the key, so callers always begin with a stored
        // config.
        ActivityController<Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        waitFor("the ad config to be stored", () -> adPrefs().getString(KEY, null) != null);
        return controller;
    }

    /** The event_ad beans that were sent to StatisticsService, as "operate/adid/adtype". */
    static List<String> adEvents() throws Exception {
        List<String> events = new ArrayList<>();
        // getNextStartedService removes each intent it returns, so the loop drains the queue: a
        // second call sees only services started since the first, and intents with other actions
        // are dropped, not kept for later callers.
        ShadowApplication shadow = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = shadow.getNextStartedService()) != null) {
            if (!"com.rentetec.common.statistics.consts.ACTION_STATISTICS_EVENT".equals(intent.getAction())) continue;
            // The bean must be unparcelled with the class loader that holds EventBean, which is
            // set on the intent before getParcelableExtra reads it.
            intent.setExtrasClassLoader(EventBean.class.getClassLoader());
            EventBean bean = intent.getParcelableExtra("key_eventbean");
            if (!"event_ad".equals(bean.getName())) continue;
            JSONObject data = bean.getEventData();
            // For example an event with key_operate 101, key_adid "1" and key_adtype 0 becomes
            // "101/1/0".
            events.add(data.getInt("key_operate") + "/" + data.getString("key_adid") + "/" + data.getInt("key_adtype"));
        }
        return events;
    }

    @Test
    public void configFetchedByTheAlarmListIsStoredAndParsedWhenNewer() throws Exception {
        launchAlarmList();
        JSONObject stored = new JSONObject(adPrefs().getString(KEY, null));
        assertEquals(3, stored.getInt("control_version"));
        // The request carried the version held before: none yet.
        JSONObject device = serverState().getJSONObject("devices").getJSONObject("127.0.0.1");
        assertEquals(0, device.getInt("control_version"));

        AdManager manager = AdManager.getInstance(app);
        AdConfig config = manager.cache.getAdControl();
        assertEquals(3, config.getVersion());
        AdPlacement placement = config.getPlacements().get(0);
        assertNull(placement.getName());
        assertEquals(0, placement.getMinVersionCode());
        assertEquals(Integer.MAX_VALUE, placement.getMaxVersionCode());
        assertTrue(placement.getRules().get(1).isEnabled());
        assertArrayEquals(new int[]{2}, placement.getRules().get(2).getIds());
        ArrayList<AdItem> items = placement.getGroups().get(4).getItems();
        assertEquals(3, items.size());
        AdItem pingStart = items.get(1);
        assertEquals(105, pingStart.getType());
        assertEquals("ps_slot_1004", pingStart.getPid());
        assertEquals("ps_pub_3012", pingStart.getUrl());
        assertTrue(!pingStart.isVisible() && items.get(0).isVisible());
        // Placement 4's rule drops MoPub (type 3) from its list.
        assertEquals(105, manager.cache.getAdsForPlacement(4).get(0).getType());

        // An older config does not replace the one held.
        manager.saveConfig(new JSONObject("{\"control_version\":2,\"adCtrl\":[]}"));
        // A request without the device is refused by the server (status 0) and changes nothing.
        manager.fetchConfig(null);
        // A fixed pause rather than a waitFor, since the expected outcome is that nothing changes
        // and there is no condition to poll for.
        LaunchTest.settle(20);
        assertEquals(3, new JSONObject(adPrefs().getString(KEY, null)).getInt("control_version"));
        // The config parsed at launch still has four groups in placement 0; had the version-2
        // config with its empty adCtrl replaced it, getPlacements().get(0) would throw instead.
        assertEquals(4, manager.cache.getAdControl().getPlacements().get(0).getGroups().size());
        // The next fetch tells the server the version now held.
        manager.fetchConfig(ApiRequestHelper.buildDeviceParams(app));
        // Polled on the server, because the version the device sent is visible only in the
        // server's record for 127.0.0.1.
        waitFor("the server to see version 3", () -> serverState().getJSONObject("devices")
                .getJSONObject("127.0.0.1").getInt("control_version") == 3);
    }

    @Test
    public void placementsLoadTheFirstAdOfTheirChainIntoTheirViewsAndCountShowAndClick() throws Exception {
        // launchAlarmList has already waited for the stored config, so the pause and resume below
        // run with it in place.
        ActivityController<Activity> list = launchAlarmList();
        // Placement 1 on the alarm list (asked for again once the config is there): the AdMob item
        // is too small for an express ad, so it hands on to Facebook.
        list.pause().resume();
        waitFor("the alarm list's ad row", () -> texts(list.get()).contains("Ad fb_alarm_list_1"));
        // Operate 101 with adid 1 and adtype 0 is what this test counts as the show; the click
        // below must add 102 with the same adid and adtype. adEvents drains the queue here, so the
        // later check sees only intents started after this call.
        assertTrue(adEvents().contains("101/1/0"));
        View title = findText(list.get().getWindow().getDecorView(), "Ad fb_alarm_list_1");
        View row = title;
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // Lets the click's event intent be started before the queue is drained again.
        LaunchTest.settle(2);
        assertTrue(adEvents().contains("102/1/0"));

        // Placement 3 on the add-alarm result page: MoPub.
        AddAlarmResultActivity added = Robolectric.buildActivity(AddAlarmResultActivity.class).setup().get();
        waitFor("the add-result ad", () -> texts(added).contains("Ad mopub_add_result_3"));
        // Placement 4 on the unlock result page: MoPub is excluded there, PingStart comes next.
        AlarmUnlockSuccessActivity unlocked = Robolectric.buildActivity(AlarmUnlockSuccessActivity.class).setup().get();
        waitFor("the unlock-result ad", () -> texts(unlocked).contains("Ad ps_slot_1004"));
        // Placement 2 for the lock screen: DU.
        LockScreenManager.getInstance().setMainPageNativeAD(null);
        ResponseData.initAdSdk();
        waitFor("the lock screen's ad", () -> LockScreenManager.getInstance().getMainPageNativeAD() instanceof DuAdBinder);
        AdBinder lockAd = LockScreenManager.getInstance().getMainPageNativeAD();
        assertEquals(2, lockAd.getType());
        assertEquals("du_10202", lockAd.getItem().getPid());
    }

    @Test
    public void storedConfigWithoutAdsFailsThePlacementQuietly() throws Exception {
        // commit() writes synchronously, so this version-1 config with no placements is stored
        // before AdManager.getInstance first runs in this test.
        adPrefs().edit().putString(KEY, "{\"control_version\":1,\"adCtrl\":[]}").commit();
        // A one-element array lets the anonymous listener record its answer, since a local it
        // captures must be effectively final; any callback that fires sets it and ends the wait.
        final String[] failure = new String[1];
        AdManager.getInstance(app).loadPlacement(1, new AdLoadListener() {
            @Override
            public void onAdLoaded(AdBinder ad, boolean isFlow) {
                failure[0] = "loaded";
            }

            @Override
            public void onAdFailed(String msg) {
                failure[0] = msg;
            }

            @Override
            public void onAdMessage(String msg) {
                failure[0] = msg;
            }

            @Override
            public void onAdClicked() {
            }
        });
        waitFor("the placement's answer", () -> failure[0] != null);
        // The expected message shows the empty config ends in onAdFailed or onAdMessage with this
        // text, not in a load or a thrown exception.
        assertEquals("No provider entity", failure[0]);
    }

    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        LaunchTest.collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given string, or null when none does; callers that climb from the result need it to be
     * present.
     */
    static View findText(View view, String text) {
        // contentEquals compares the CharSequence character by character, so styled text with the
        // same characters matches too.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
