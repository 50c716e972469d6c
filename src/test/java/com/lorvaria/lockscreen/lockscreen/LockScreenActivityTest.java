/*
 * Drives the charge lock screen end to end under Robolectric, with the app restarted and its
 * monitor service started by hand before each test. Battery state goes in as sticky broadcasts
 * through battery(), and power and screen broadcasts go in through the application;
 * nextLockScreen() then reads which LockScreenActivity launches they caused. Each step waits with
 * LockScreenTesting.idle before it asserts. One test checks the balloon timing of BalloonView on
 * its own, and another checks how the activity gives way to lock screen apps of other packages by
 * priority.
 */
package com.lorvaria.lockscreen.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import com.lorvaria.alarmclock.StandInServer;
import com.lorvaria.lockscreen.LockScreenTesting;
import com.lorvaria.lockscreen.WallpaperShadow;
import com.lorvaria.lockscreen.R;
import com.lorvaria.lockscreen.appmonitor.LockScreenMonitorService;
import com.lorvaria.lockscreen.core.LockScreenManager;
import com.lorvaria.lockscreen.lockscreen.base.controller.LockPriorityController;
import com.lorvaria.lockscreen.lockscreen.view.BalloonView;
import com.lorvaria.lockscreen.lockscreen.view.ChargeStateView;
import com.lorvaria.lockscreen.lockscreen.view.TimeView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Job 2: the charge screen, from the system's power and screen broadcasts through the monitor service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class LockScreenActivityTest {

    @BeforeClass
    public static void standIn() {
        // The server has to be up before any test restarts the module, so it is started once for
        // the whole class.
        StandInServer.start();   // before the Application's start-up asks for the lock priorities
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        // The restart has to queue the monitor service; the assertion fails the setup if the next
        // recorded service is anything else.
        app = LockScreenTesting.restartModule();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenMonitorService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records a started service, so create() and startCommand(flags 0,
        // startId 1) are run here for the service to handle the broadcasts the tests send.
        Robolectric.buildService(LockScreenMonitorService.class, started).create().startCommand(0, 1);
    }

    /**
     * Sends a battery report on a scale of 100 with the charger on AC, so level 45 shows as "45%".
     * Because it is sticky, a receiver registered later still gets the last report.
     */
    private void battery(int level, int status) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC);
        app.sendStickyBroadcast(intent);
        LockScreenTesting.idle(2);
    }

    /**
     * Drains the recorded activity starts and returns the first one for LockScreenActivity, or
     * null. Entries it skips or returns are used up, so each call only sees launches made since
     * the previous call.
     */
    private Intent nextLockScreen() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(LockScreenActivity.class.getName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void powerConnectedShowsTheChargePageUntilTheExitMessage() throws Exception {
        // SmartCharge off: connecting the charger shows nothing.
        battery(45, BatteryManager.BATTERY_STATUS_CHARGING);
        // Neither the charging report nor the power broadcast may start the lock screen while the
        // charge screen setting is off.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        LockScreenTesting.idle(2);
        assertNull(nextLockScreen());

        // With the setting on, the same broadcast must now launch the lock screen.
        LockScreenManager.getInstance().setShowChargeScreen(true);
        LockScreenTesting.idle(2);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        LockScreenTesting.idle(2);
        Intent intent = nextLockScreen();
        assertNotNull(intent);
        // The launch intent carries ACTION_POWER_CONNECTED as the key of a boolean extra set to
        // true.
        assertTrue(intent.getBooleanExtra(Intent.ACTION_POWER_CONNECTED, false));

        // setup() takes the activity through create, start and resume with the very intent the
        // service produced.
        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class, intent).setup();
        LockScreenActivity activity = controller.get();
        LockScreenTesting.idle(4);
        LockScreenTesting.frame(activity);
        TextView percent = activity.findViewById(R.id.charge_percent);
        ChargeStateView state = activity.findViewById(R.id.charge_state);
        assertEquals("45%", percent.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.charge_time)).getText().length() > 0);
        // At 45 %, only the fast-charge icon is animated.
        assertNotNull(state.getIconFast().getAnimation());   // fast charging below 80 %
        assertTrue(LockScreenManager.getInstance().isLockScreenRunning());
        // Time left at this level (EnduranceTimeHandler's estimate, by the monitor service): the phone-call share.
        long minutes = LockerScreenController.getInstance(app).getAvailableTime();
        assertTrue(minutes > 0);
        View available = activity.findViewById(R.id.charge_available);
        assertEquals(View.VISIBLE, available.getVisibility());
        // The phone figure is 45 % of the minutes, cut down to whole minutes; for example, 200
        // minutes gives 90, and 90 % 60 = 30, so the minutes field reads " 30 ".
        long phone = (long) (minutes * 0.45F);
        TimeView phoneTime = available.findViewById(R.id.phone_time);
        assertEquals(" " + phone % 60 + " ", ((TextView) phoneTime.findViewById(R.id.min_num)).getText().toString());

        // The battery reports after this reach the activity that is already showing, so the same
        // percent and state views are checked again.
        battery(90, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("90%", percent.getText().toString());
        assertNotNull(state.getIconContinue().getAnimation());   // continuous below 100 %
        assertNull(state.getIconFast().getAnimation());
        battery(100, BatteryManager.BATTERY_STATUS_FULL);
        assertEquals("100%", percent.getText().toString());
        assertNotNull(state.getIconFinish().getAnimation());   // trickle when full
        assertNull(state.getIconContinue().getAnimation());

        // Exiting through the manager has to finish the activity. Only after the full teardown to
        // destroy does the manager report the lock screen as not running.
        LockScreenManager.getInstance().exitLockScreen();
        LockScreenTesting.idle(2);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(LockScreenManager.getInstance().isLockScreenRunning());

        // The screen going off while charging brings it back; after unplugging it does not.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        LockScreenTesting.idle(2);
        assertNotNull(nextLockScreen());
        // Both broadcasts are sent before the single wait, with the battery already reported as
        // discharging.
        battery(100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        LockScreenTesting.idle(2);
        assertNull(nextLockScreen());
    }

    @Test
    public void theChargePageBalloonsComeInOneWaveChainThoughTheViewIsResized() throws Exception {
        // The view is laid out twice with the width and height swapped, so a chain of waves that a
        // size change restarts would run twice.
        BalloonView balloons = new BalloonView(app);
        balloons.layout(0, 0, 1080, 1920);
        balloons.layout(0, 0, 1920, 1080);   // turned to landscape
        // The first 2 seconds settle the start, and the count at that point is the baseline.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The list is read through reflection once and then counted again after idling, so both
        // counts are taken from the same list object.
        List<?> made = ReflectionHelpers.getField(balloons, "mBalloons");
        int first = made.size();
        // One chain: a wave of one or two every 3.5 s at least, so at most five waves in the next 18 s.
        ShadowLooper.idleMainLooper(18, TimeUnit.SECONDS);
        // At one wave every 3.5 s or more, 18 s holds at most five waves, and with two balloons at
        // most per wave the growth is at most 10.
        assertTrue(made.size() - first <= 10);
        balloons.destroy();
    }

    @Test
    public void stepsBackForAHigherPriorityLockScreenApp() throws Exception {
        // The priorities from the stand-in server: this app 100, com.android.deskclock 50. They
        // replace those that an earlier launch cached.
        app.getSharedPreferences("sp_lock_priority", 0).edit()
                .putString("sp_lock_priority", "[{\"pkg\":\"" + app.getPackageName() + "\",\"priority\":1}]").commit();
        // The cached entry gives this package priority 1. The restart and the polling below then
        // check that the server value, 100, is the one that ends up read.
        LockScreenTesting.restartModule();
        LockPriorityController priorities = LockPriorityController.getInstance(app);
        // The loop polls up to 100 times and stops at the first non-null priority, so a cached 1
        // read first would fail the assertion.
        for (int i = 0; i < 100 && priorities.getLockPriority(app.getPackageName()) == null; i++) {
            LockScreenTesting.idle(2);
        }
        assertEquals(Integer.valueOf(100), priorities.getLockPriority(app.getPackageName()));

        // Another locker is installed: com.fafa.earnmoney, 999 in the built-in map.
        ActivityInfo other = new ActivityInfo();
        other.packageName = "com.fafa.earnmoney";
        other.name = "com.fafa.earnmoney.LockActivity";
        shadowOf(app.getPackageManager()).addOrUpdateActivity(other);
        IntentFilter filter = new IntentFilter("com.fafa.lockscreenaction");
        filter.addCategory("com.fafa.lockscreenaction.category");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The package manager needs both the activity and an intent filter with this action and
        // categories before the other package can be found as an installed lock screen.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(other.packageName, other.name), filter);

        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        LockScreenTesting.idle(2);

        // A lower one starting is told to finish, and this one stays.
        Intent lower = new Intent("com.fafa.action_notice_self_start");
        lower.putExtra("extra_start_pkgname", "com.android.deskclock");
        app.sendBroadcast(lower);
        LockScreenTesting.idle(2);
        assertFalse(activity.isFinishing());
        boolean toldToFinish = false;
        // Every broadcast the application sent is scanned, and the test passes if any one of them
        // matches both the action and the package extra.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            toldToFinish |= "com.fafa.action_notice_low_priority_finish".equals(sent.getAction())
                    && "com.android.deskclock".equals(sent.getStringExtra("extra_low_priority_pkgname"));
        }
        assertTrue(toldToFinish);

        // Notice from the package that ranks higher, so this activity is the one that must finish.
        Intent higher = new Intent("com.fafa.action_notice_self_start");
        higher.putExtra("extra_start_pkgname", "com.fafa.earnmoney");
        app.sendBroadcast(higher);
        LockScreenTesting.idle(2);
        assertTrue(activity.isFinishing());
    }
}
