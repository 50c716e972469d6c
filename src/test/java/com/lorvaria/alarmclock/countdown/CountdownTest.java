/*
 * Exercises the countdown timer end to end. The test opens the timer from the launcher's feature
 * tab and sets its wheels with synthetic drags. It then starts, pauses, resumes and backgrounds
 * the timer, checking the digits, the keep-screen-on flag, the ongoing notification and what
 * happens at zero. Robolectric does not run started services by itself, so runServiceIntents plays
 * the system's part: it feeds each queued start to one CountdownService controller, destroys that
 * controller on a stop and lists it as running. seconds moves the main looper one second at a time
 * and runs those intents after each step, which keeps the activity and the service in step.
 */
package com.lorvaria.alarmclock.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.config.ConfigManager;
import com.lorvaria.alarmclock.config.event.AlarmSettings;
import com.lorvaria.alarmclock.main.LaunchTest;
import com.lorvaria.alarmclock.view.NumberPickerView;
import com.robinhood.ticker.TickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CountdownTest {

    /**
     * The current test's Application, fetched in setUp after the singletons are cleared.
     */
    private Application app;
    /**
     * The one live service controller: null until the first start intent, and null again after a
     * stop.
     */
    private ServiceController<CountdownService> service;
    /**
     * Rises by one for each onStartCommand, as the system gives every start a new id.
     */
    private int startId;

    /** The app's singletons keep the first context they see; each test has a new Application. */
    public static void resetSingletons() throws Exception {
        // Each listed class must have a static field named instance; if one is missing, the
        // reflection throws and the test fails at once.
        for (String name : new String[]{"com.lorvaria.alarmclock.config.ConfigManager",
                "com.lorvaria.alarmclock.countdown.media.SoundPlayer",
                "com.lorvaria.alarmclock.countdown.media.VibrationPlayer",
                "com.lorvaria.alarmclock.countdown.media.CountdownManager"}) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            // With the static field null, the next getInstance builds a new object around the new
            // context.
            field.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        resetSingletons();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // Cleared again after the test, so the next test does not inherit this test's singletons.
        com.lorvaria.alarmclock.main.AlarmListTest.resetSingletons();
    }

    /** The system's part: hands each intent the activity sent to the service, and lists it as running. */
    private void runServiceIntents() {
        ShadowApplication shadowApp = shadowOf(app);
        Intent intent;
        // Started-service intents queue up on the shadow application and are drained in order, so
        // a start followed by a pause command reaches the service in that order.
        while ((intent = shadowApp.getNextStartedService()) != null) {
            // Intents for other services are taken off the queue and dropped.
            if (!CountdownService.class.getName().equals(intent.getComponent().getClassName())) continue;
            // Only the first start creates the service; later starts go to the same controller, as
            // the system delivers new commands to a service that is already running.
            if (service == null) {
                service = Robolectric.buildService(CountdownService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
        // Any stop request destroys the single controller, and the intent itself is not examined.
        while ((intent = shadowApp.getNextStoppedService()) != null) {
            if (service != null) {
                service.destroy();
                service = null;
            }
        }
        // The shadow ActivityManager's list of running services is kept in line with the
        // controller, so it names CountdownService only while the controller exists.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, CountdownService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(
                service == null ? Collections.<ActivityManager.RunningServiceInfo>emptyList()
                        : Collections.singletonList(info));
    }

    private void seconds(int n) {
        for (int i = 0; i < n; i++) {
            // One second of looper time runs per step, and the intents sent during that second are
            // delivered before the next step, so seconds(5) means five separate ticks.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            runServiceIntents();
        }
    }

    /** Drags the wheel up by the given number of rows, as a finger does, and lets it settle. */
    static void dragRows(NumberPickerView picker, int rows) {
        float rowHeight = picker.getHeight() / 3f;
        // A zero height means the view has not been laid out, so layout(activity) must run before
        // this helper.
        assertTrue(rowHeight > 0);
        long down = SystemClock.uptimeMillis();
        // The drag starts near the bottom edge and moves up by one row height per step, so the
        // wheel advances by the given number of rows.
        float y = picker.getHeight() * 0.9f;
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 0; i < rows; i++) {
            // Each move comes 300 ms of looper time after the previous one, with its event time
            // taken from the advanced clock.
            ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
            y -= rowHeight;
            picker.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        picker.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, y, 0));
        // Forty frames of 16 ms each (640 ms in all) let the scroller finish and come to rest on a
        // row; computeScroll is called by hand because nothing is drawn to call it.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            picker.computeScroll();
        }
    }

    /** Lays the window out at a phone's size. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // An exact 1080 by 1920 measure gives the pickers the real heights that dragRows depends
        // on.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The time the screen took from the service's digit events (the tickers roll to it). */
    private static String shown(CountdownActivity activity) throws Exception {
        // The private int fields hours, minutes and seconds are read by reflection instead of the
        // tickers' text, which may still be rolling; for example, 0, 1 and 1 format as "00:01:01".
        int[] v = new int[3];
        String[] names = {"hours", "minutes", "seconds"};
        for (int i = 0; i < 3; i++) {
            Field field = CountdownActivity.class.getDeclaredField(names[i]);
            field.setAccessible(true);
            v[i] = field.getInt(activity);
        }
        return String.format("%02d:%02d:%02d", v[0], v[1], v[2]);
    }

    private static String text(Activity activity, int id) {
        return ((TickerView) activity.findViewById(id)).getText();
    }

    private static View childWithTag(View view, Object tag) {
        // Searches depth first, starting with the view itself, and returns the first view whose
        // tag equals the given object, or null if none does.
        if (tag.equals(view.getTag())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = childWithTag(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Launcher → feature tab → the given button: returns the intent the tab starts. */
    public static Intent openFromFeatureTab(Application app, int buttonId) throws Exception {
        // The launcher activity comes from the package's launch intent, so the test starts from
        // whichever activity the manifest marks as the entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
        LaunchTest.settle(5);
        // Activities started during launch are drained here, so the intent returned at the end is
        // the one the button started.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        // The tag passed is the Integer 2, and it matches only a view whose tag equals that
        // Integer.
        childWithTag(main.findViewById(R.id.ll_tab_container), 2).performClick();
        LaunchTest.settle(5);
        main.findViewById(buttonId).performClick();
        // Two seconds pass so the button's start request is posted before the intent is read.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void timerFromFeatureTabCountsPausesRunsInBackgroundAndRingsAtZero() throws Exception {
        Intent intent = openFromFeatureTab(app, R.id.feature_timer_btn);
        assertEquals(CountdownActivity.class.getName(), intent.getComponent().getClassName());
        // The timer's ripple animations never end: frames come only as the clock moves on.
        ShadowChoreographer.setPaused(true);
        ActivityController<CountdownActivity> controller = Robolectric.buildActivity(CountdownActivity.class, intent).setup();
        CountdownActivity activity = controller.get();
        LaunchTest.settle(5);
        layout(activity);
        View start = activity.findViewById(R.id.btn_start);
        // 00:00:00: start stays off, and a wheel turned back to 0 turns it off again
        assertFalse(start.isEnabled());
        NumberPickerView minutes = activity.findViewById(R.id.numberPicker_minutes);
        NumberPickerView secondsPicker = activity.findViewById(R.id.numberPicker_seconds);
        // One row up sets 1 second. Fifty-nine more rows bring the seconds wheel round to 0 (1 +
        // 59 = 60), which turns start off again.
        dragRows(secondsPicker, 1);
        assertTrue(start.isEnabled());
        dragRows(secondsPicker, 59);
        assertEquals(0, secondsPicker.getValue());
        assertFalse(start.isEnabled());
        // One minute and two seconds, 00:01:02, turns start back on.
        dragRows(minutes, 1);
        dragRows(secondsPicker, 2);
        assertTrue(start.isEnabled());

        start.performClick();
        // The start click only queues a service intent; the service receives it here.
        runServiceIntents();
        // checks fall half-way between ticks, when the tickers' roll animations are over
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Half a second after starting, the screen already shows one second less than the 00:01:02
        // set on the wheels, and two more seconds bring it to 00:00:59.
        assertEquals("00:01:01", shown(activity));
        seconds(2);
        assertEquals("00:00:59", shown(activity));
        assertEquals("00", text(activity, R.id.ticker_minutes));

        // pause holds the time; resume goes on
        activity.findViewById(R.id.btn_pause).performClick();
        runServiceIntents();
        seconds(5);
        assertEquals("00:00:59", shown(activity));
        activity.findViewById(R.id.btn_pause).performClick();
        runServiceIntents();
        seconds(1);
        assertEquals("00:00:58", shown(activity));

        // the screen goes away: the notification shows the time left
        controller.pause().stop();
        runServiceIntents();
        seconds(2);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification("TimeUp", 1);
        assertNotNull(notification);
        String left = String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertTrue(left, left.contains("00:00:5"));
        // Coming back to the screen must remove that notification.
        controller.start().resume();
        runServiceIntents();
        assertNull(shadowOf(nm).getNotification("TimeUp", 1));

        // at zero, screen unlocked: the time-up dialog opens and rings per the timer mode (vibrate here)
        AlarmSettings settings = new AlarmSettings(app);
        settings.setMode(2);
        settings.setDuration(30);
        ConfigManager.getInstance(app).saveConfig(settings);
        // Sixty seconds is enough to pass zero from the roughly 56 seconds left.
        seconds(60);
        // Once the timer ends, the wheels show again and the keep-screen-on flag is cleared.
        assertTrue(activity.findViewById(R.id.countdown_picker).getVisibility() == View.VISIBLE);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent timeUp = shadowOf(app).getNextStartedActivity();
        assertEquals(TimeUpDialogActivity.class.getName(), timeUp.getComponent().getClassName());
        TimeUpDialogActivity dialog = Robolectric.buildActivity(TimeUpDialogActivity.class, timeUp).setup().get();
        LaunchTest.settle(5);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The vibrator shadow shows that the dialog started vibrating, and closing the dialog must
        // stop it.
        assertTrue(shadowOf(vibrator).isVibrating());
        dialog.findViewById(R.id.tv_close).performClick();
        assertTrue(dialog.isFinishing());
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void timerCountsAcrossTheHourAndOnALockedScreenNotifiesInstead() throws Exception {
        ShadowChoreographer.setPaused(true);
        // Here the timer is opened directly by intent, without going through the feature tab.
        ActivityController<CountdownActivity> controller = Robolectric.buildActivity(CountdownActivity.class,
                new Intent(app, CountdownActivity.class)).setup();
        CountdownActivity activity = controller.get();
        LaunchTest.settle(2);
        layout(activity);
        // One row on the hours wheel and one on the seconds wheel set 01:00:01, which reads
        // 01:00:00 half a second after start.
        dragRows((NumberPickerView) activity.findViewById(R.id.numberPicker_hours), 1);
        dragRows((NumberPickerView) activity.findViewById(R.id.numberPicker_seconds), 1);
        activity.findViewById(R.id.btn_start).performClick();
        runServiceIntents();
        // checks fall half-way between ticks, when the tickers' roll animations are over
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("01:00:00", shown(activity));
        seconds(1);
        // The next second borrows from the hours and gives 00:59:59.
        assertEquals("00:59:59", shown(activity));
        seconds(1);
        assertEquals("00:59:58", shown(activity));

        // Once the keyguard is locked, reaching zero must post a notification instead of opening
        // the dialog.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        // A single 3597-second idle takes 00:59:58 down to 00:00:01, and the intents are run once
        // afterwards.
        ShadowLooper.idleMainLooper(3597, java.util.concurrent.TimeUnit.SECONDS);
        runServiceIntents();
        assertEquals("00:00:01", shown(activity));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With one second still to go, no time-up notification exists yet.
        assertNull(shadowOf(nm).getNotification("TimeUp", 1));
        seconds(3);
        Notification timeUp = shadowOf(nm).getNotification("TimeUp", 1);
        assertNotNull(timeUp);
        // At zero the notification text is the time-up string, not a time left.
        assertEquals(app.getString(R.string.countdown_time_up_timer),
                String.valueOf(timeUp.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent started;
        // Every started activity is drained, and none of them may be the time-up dialog.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(TimeUpDialogActivity.class.getName().equals(started.getComponent().getClassName()));
        }
        // After the end, the start button is visible again, ready for a new countdown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_start).getVisibility());
    }
}
