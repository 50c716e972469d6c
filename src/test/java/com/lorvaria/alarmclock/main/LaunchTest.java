/*
 * Starts the app as a real launch would and checks that a first run lists the two default alarms.
 * settle, collectTexts and show are public static helpers that the other screen tests call. settle
 * lets background work post back to the main thread. show lays the window out at a fixed
 * 1080×1920, saves it as a PNG under target and returns the visible texts that collectTexts
 * gathers. A caller must settle before calling show, or texts that are still loading will be
 * missing.
 */
package com.lorvaria.alarmclock.main;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does: the Application named in the manifest, then the activity of the
 * MAIN/LAUNCHER filter. Prints the texts on the screen and writes target/start-screen.png. This is
 * also the README's start command (mvn -B test -Dtest=LaunchTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    /**
     * Each round sleeps 50 ms so other threads can post, then runs everything queued on the main
     * looper; 40 rounds therefore wait at least 2 seconds.
     */
    public static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    public static void collectTexts(View view, List<String> texts) {
        // A view that is invisible or gone is skipped with its whole subtree, so hidden children
        // never add anything; texts come in depth-first order, and empty ones are left out.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }

    /** Lays the window out at a phone's size, prints its texts and writes it as a PNG. */
    public static List<String> show(Activity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to phone size whatever the test display is, so the
        // layout and the PNG come out the same on every run.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", png);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen of " + activity.getClass().getSimpleName() + " (" + file.getAbsolutePath() + "):");
        for (String text : texts) System.out.println("  " + text);
        return texts;
    }

    @Test
    public void launcherShowsTheDefaultAlarmsOfAFirstRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AlarmClockApplication);
        // The launcher class is read from the manifest's launch intent and loaded by name, so the
        // test follows whichever activity the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; settle(40) then gives the
        // alarm list time to load.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        settle(40);
        List<String> texts = show(activity, "start-screen.png");
        assertTrue(texts.toString(), texts.contains("07:30 AM") && texts.contains("11:00 PM"));
    }
}
