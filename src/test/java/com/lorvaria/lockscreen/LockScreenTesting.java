/*
 * Shared helpers for the lock-screen tests. restartModule resets the module and starts it again on
 * Robolectric's Application. idle advances real time and the main looper together. frame, tap and
 * tapRipple drive views. Tests call restartModule first, then start work through the module and
 * use idle so background replies can land on the main looper. tapRipple builds on frame and tap,
 * because a tap aims at a view's middle and that needs a laid-out view.
 */
package com.lorvaria.lockscreen;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorvaria.alarmclock.StandInServer;
import com.lorvaria.alarmclock.net.ApiRequestHelper;
import com.lorvaria.lockscreen.core.LockScreenManager;
import com.lorvaria.lockscreen.lockscreen.data.util.SingleInstanceBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

/**
 * Test-side set-up for the lock-screen module. Robolectric keeps one class loader for every test
 * of the JVM, so the module's static singletons would keep the Application (and its preferences)
 * of an earlier test: they are dropped and the module is started again the way
 * AlarmClockApplication.onCreate starts it, with the stand-in server (stubs/server) in place of the maker's.
 */
public final class LockScreenTesting {

    /**
     * Fully qualified names, loaded with Class.forName; a name that no longer resolves makes
     * restartModule throw ClassNotFoundException. Only static fields typed exactly as the class
     * itself are reset, so a holder typed as an interface or a superclass keeps its value.
     */
    private static final String[] SINGLETONS = {
            "com.lorvaria.lockscreen.core.LockScreenManager",
            "com.lorvaria.lockscreen.setting.data.LockScreenPreferenceController",
            "com.lorvaria.lockscreen.lockscreen.LockerScreenController",
            "com.lorvaria.lockscreen.lockscreen.util.TaskManager",
            "com.lorvaria.lockscreen.lockscreen.base.controller.LockPriorityController",
            "com.lorvaria.lockscreen.callback.LockScreenCallBackManager",
            "com.lorvaria.lockscreen.switcher.fullscreen.SwitcherCallBackManager",
            "com.lorvaria.lockscreen.flashlight.CommandCameraFlashlight",
            "com.lorvaria.lockscreen.wallpaper.WallpaperController",
            "com.lorvaria.lockscreen.Bean.WeatherControl",
            "com.lorvaria.lockscreen.Bean.HotTrendControl",
            "com.lorvaria.lockscreen.Bean.CityControl",
            "com.lorvaria.lockscreen.Location.QuickerLocationManager",
            "com.lorvaria.lockscreen.lockscreen.data.EnduranceTimeHandler",
    };

    public static Application restartModule() throws Exception {
        for (String name : SINGLETONS) {
            Class<?> c = Class.forName(name);
            for (Field f : c.getDeclaredFields()) {
                // Matches a cached instance: static, not final (a static final field cannot be set
                // through reflection), and of exactly the declaring class's type. Constants and
                // static fields of other types carry over between tests.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // Cleared as well, or the base class's static context would still point at the earlier
        // test's Application.
        SingleInstanceBase.sContext = null;
        // The server has to be up before init runs, because the start-up requests go to it.
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // init runs only after every cached instance is gone, so this getInstance builds a fresh
        // manager bound to the current Application. Later getInstance calls in the tests read that
        // same state.
        LockScreenManager.getInstance().init(app, ApiRequestHelper.buildDeviceParams(app), false, true);
        return app;
    }

    /** Lets the main looper run, with the clock moved on, n times. */
    public static void idle(int rounds) throws InterruptedException {
        // Each round sleeps 20 ms of real time so background threads can post their results, then
        // runs main-looper tasks due within the next 50 ms. So idle(2) gives 40 ms of real time
        // and 100 ms of looper time.
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** Lays the activity's window out at a phone's size and draws it once. */
    public static void frame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Fixed 1080 by 1920 EXACTLY specs give every view a nonzero size whatever the display
        // reports, so tap can aim at a middle and rows report heights.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The bitmap is a tenth of the laid-out size and the canvas just clips. The call is there
        // to run every view's draw pass, not to keep pixels.
        root.draw(new Canvas(Bitmap.createBitmap(108, 192, Bitmap.Config.ARGB_8888)));
    }

    /** A finger's tap on the view: a down and an up at its middle. */
    public static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // Both events share the down time t, and the up is stamped 50 ms later. Coordinates are in
        // the view's own space because the events go straight to its dispatchTouchEvent. On a view
        // not yet laid out, the middle is 0,0.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    /** Taps a ripple row and draws frames until its ripple has run (its listener fires at the end). */
    public static void tapRipple(Activity activity, View ripple) throws InterruptedException {
        frame(activity);
        tap(ripple);
        // animationRunning is read by reflection after each frame. The loop ends when it turns
        // false or after 200 rounds, which is at most 200 × 50 ms = 10 s of looper time.
        for (int i = 0; i < 200 && (Boolean) ReflectionHelpers.getField(ripple, "animationRunning"); i++) {
            frame(activity);
            ShadowLooper.idleMainLooper(Duration.ofMillis(50).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }
}
