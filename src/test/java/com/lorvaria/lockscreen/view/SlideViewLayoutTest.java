/*
 * Drives the slide-down shortcuts of the lock screen under Robolectric with simulated touch
 * gestures. slideDown() drags a slot below its own height, and open() builds and lays out a fresh
 * LockScreenActivity. The flashlight test finds the overlay SurfaceView that the window manager
 * records and feeds its surface to the flashlight by hand. The other test registers a camera app
 * and then checks what each shortcut starts, what it requests, and whether the activity finishes.
 */
package com.lorvaria.lockscreen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.lorvaria.alarmclock.StandInServer;
import com.lorvaria.alarmclock.main.activity.AlarmClockActivity;
import com.lorvaria.lockscreen.LockScreenTesting;
import com.lorvaria.lockscreen.R;
import com.lorvaria.lockscreen.WallpaperShadow;
import com.lorvaria.lockscreen.flashlight.CommandCameraFlashlight;
import com.lorvaria.lockscreen.lockscreen.LockScreenActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Job 5: the flashlight, camera and alarm shortcuts slid down on the charge page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class SlideViewLayoutTest {

    @BeforeClass
    public static void standIn() {
        // The server has to be running before any test restarts the module.
        StandInServer.start();   // before the Application's start-up asks for the lock priorities
    }

    /** A finger pulls the shortcut down past the bottom of its slot and lets go. */
    private static void slideDown(View slot) {
        // All three events share one down time. The drag starts 5 px from the top and ends 100 px
        // past the bottom edge, which is beyond the full length of the slot.
        long t = SystemClock.uptimeMillis();
        float x = slot.getWidth() / 2f;
        slot.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        slot.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, slot.getHeight() + 100, 0));
        slot.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, slot.getHeight() + 100, 0));
    }

    /**
     * After setup, the activity gets a frame and a wait, so the slots have real sizes before
     * slideDown uses them.
     */
    private LockScreenActivity open() throws Exception {
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        LockScreenTesting.frame(activity);
        LockScreenTesting.idle(2);
        return activity;
    }

    @Test
    public void flashlightTurnsTheTorchOnAndOffInAnOverlayWindowTheApiAllows() throws Exception {
        Application app = LockScreenTesting.restartModule();
        LockScreenActivity activity = open();
        slideDown(activity.findViewById(R.id.sg_light));

        // Of the views the window manager holds, the last SurfaceView wins, and the test fails if
        // there is none.
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        SurfaceView surface = null;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof SurfaceView) surface = (SurfaceView) v;
        }
        assertNotNull(surface);
        // The window has to be an application overlay.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) surface.getLayoutParams()).type);
        CommandCameraFlashlight light = CommandCameraFlashlight.getInstance(app);
        light.surfaceCreated(surface.getHolder());   // the window's surface comes: the torch goes on
        assertTrue(light.isOpen());

        // A second slide on the same slot has to turn the torch off while the lock screen stays
        // up.
        slideDown(activity.findViewById(R.id.sg_light));
        assertFalse(light.isOpen());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cameraAndAlarmShortcuts() throws Exception {
        Application app = LockScreenTesting.restartModule();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        // Without this entry the capture intent resolves to no activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        // With the camera permission: the camera opens for a picture.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        LockScreenActivity activity = open();
        slideDown(activity.findViewById(R.id.sg_camera));
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture is started for a result with request code 200, and the lock screen stays
        // open.
        assertEquals(200, capture.requestCode);
        assertFalse(activity.isFinishing());

        // Without it the permission is asked for, the first time too, and the lock screen goes away.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        slideDown(activity.findViewById(R.id.sg_camera));
        // The request names CAMERA as its first permission, and the activity finishes.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(activity.isFinishing());

        // The alarm shortcut opens the alarm app and leaves the lock screen.
        LockScreenActivity second = open();
        // The camera run left launches in the queue, and clearing them makes the next recorded
        // start the one caused by the alarm slide.
        shadowOf(app).clearNextStartedActivities();
        slideDown(second.findViewById(R.id.sg_alarm));
        Intent alarm = shadowOf(app).getNextStartedActivity();
        // The alarm slide has to start AlarmClockActivity and finish this second lock screen.
        assertEquals(AlarmClockActivity.class.getName(), alarm.getComponent().getClassName());
        assertTrue(second.isFinishing());
    }
}
