/*
 * Fixes the device memory figures, opens the lock screen and waits for its automatic clean card,
 * then taps the clean ball and captures the FloatViewService start intent. That intent is used to
 * build the service, and each start must put a DeskCleanResultAdView overlay on screen showing the
 * freed amount. Close-system-dialogs broadcasts then decide when the view goes away: the
 * "globalactions" reason leaves it, while "homekey" and "recentapps" remove it.
 */
package com.lorvaria.lockscreen.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvaria.alarmclock.StandInServer;
import com.lorvaria.lockscreen.LockScreenTesting;
import com.lorvaria.lockscreen.R;
import com.lorvaria.lockscreen.WallpaperShadow;
import com.lorvaria.lockscreen.lockscreen.LockScreenActivity;
import com.lorvaria.lockscreen.view.DeskCleanResultAdView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Job 6: the clean ball frees memory, the float view shows it over the home screen, home/recents hide it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class FloatViewServiceTest {

    @BeforeClass
    public static void standIn() {
        StandInServer.start();   // before the Application's start-up asks for the lock priorities
    }

    /**
     * Scans the windows held by the shadow WindowManager and returns the first clean-result view,
     * or null when no such view is attached.
     */
    private static DeskCleanResultAdView shown(WindowManager wm) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        for (View v : views) if (v instanceof DeskCleanResultAdView) return (DeskCleanResultAdView) v;
        return null;
    }

    @Test
    public void cleanBallShowsTheFreedMemoryUntilHomeOrRecents() throws Exception {
        Application app = LockScreenTesting.restartModule();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Both values are in bytes: 1536 MB of 4096 MB free, that is 1,610,612,736 of
        // 4,294,967,296, so memory reads give fixed numbers.
        memory.availMem = 1536L * 1024 * 1024;
        memory.totalMem = 4096L * 1024 * 1024;
        shadowOf(am).setMemoryInfo(memory);

        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        LockScreenTesting.frame(activity);
        // The page cleans once by itself on opening (none in the last 3 hours) and shows the card.
        View card = activity.findViewById(R.id.charge_clean_result);
        // Polls up to 100 single idles and stops as soon as the card turns visible; the assertion
        // then fails if it never did.
        for (int i = 0; i < 100 && card.getVisibility() != View.VISIBLE; i++) LockScreenTesting.idle(1);
        assertEquals(View.VISIBLE, card.getVisibility());

        // Drops the services started while the page opened, so only those started after the tap
        // are scanned.
        shadowOf(app).clearStartedServices();
        activity.findViewById(R.id.clean_ball).performClick();
        Intent start = null;
        // Polls up to 200 idles, skipping any service started for another class.
        for (int i = 0; i < 200 && start == null; i++) {
            LockScreenTesting.idle(1);
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && FloatViewService.class.getName().equals(next.getComponent().getClassName())) start = next;
        }
        assertNotNull(start);
        // The default of -1 separates a missing extra from a real 0 MB result; the next check
        // requires the extra to be present.
        int freed = start.getIntExtra("intent_cleanMem", -1);
        assertTrue(freed >= 0);

        // Building the service with the captured intent hands its extras, including the freed
        // amount, to each startCommand.
        ServiceController<FloatViewService> service = Robolectric.buildService(FloatViewService.class, start).create();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        String[] reasons = {"homekey", "recentapps"};
        for (String reason : reasons) {
            // The view is shown again on every pass, since the previous pass's reason removed it.
            service.startCommand(0, 1);
            LockScreenTesting.idle(6);
            DeskCleanResultAdView view = shown(wm);
            assertNotNull(view);
            assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    ((WindowManager.LayoutParams) view.getLayoutParams()).type);
            // The label is the freed amount followed by "MB", for example 300 shows as "300MB".
            assertEquals(freed + "MB", ((TextView) view.findViewById(R.id.tv_ramFreed)).getText().toString());

            // Another system dialog closing leaves it; home or recents hide it.
            app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "globalactions"));
            LockScreenTesting.idle(2);
            assertNotNull(shown(wm));
            app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
            LockScreenTesting.idle(2);
            assertEquals(null, shown(wm));
        }
        // Destroying the overlay service must leave the lock screen activity alive.
        service.destroy();
        assertFalse(activity.isDestroyed());
    }
}
