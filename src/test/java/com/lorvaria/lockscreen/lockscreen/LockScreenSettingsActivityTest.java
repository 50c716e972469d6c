/*
 * Takes the lock-screen settings page through its three switches in one run. Each row is tapped
 * with tapRipple, then the saved preference and the last state reported by its SlideButton are
 * checked. The blur setting is also checked on fresh LockScreenActivity instances built after each
 * change. The notification row is followed out to the system settings intent and the guide view
 * added over it. It is then followed back into onResume once access is granted in Settings.Secure.
 */
package com.lorvaria.lockscreen.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorvaria.alarmclock.StandInServer;
import com.lorvaria.lockscreen.LockScreenTesting;
import com.lorvaria.lockscreen.R;
import com.lorvaria.lockscreen.WallpaperShadow;
import com.lorvaria.lockscreen.core.LockScreenManager;
import com.lorvaria.lockscreen.notification.NotificationWatcherService;
import com.lorvaria.lockscreen.view.SlideButton;
import com.lorvaria.lockscreen.view.SwitchView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** Job 8: the lock-screen settings page (settings tab): charge screen, blurred wallpaper and notification switches. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class LockScreenSettingsActivityTest {

    @BeforeClass
    public static void standIn() {
        StandInServer.start();   // before the Application's start-up asks for the lock priorities
    }

    /**
     * Replaces the button's listener with one that records each reported state in order. Only
     * changes made after this call are seen, and the tests read the last entry.
     */
    private static List<Boolean> watch(SlideButton button) {
        final List<Boolean> states = new ArrayList<>();
        button.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchView switchView, boolean isChecked) {
                states.add(isChecked);
            }
        });
        return states;
    }

    @Test
    public void switchesAreSavedAndTakeEffect() throws Exception {
        Application app = LockScreenTesting.restartModule();
        SharedPreferences prefs = app.getSharedPreferences("preference_earn", 0);
        ResolveInfo settingsPage = new ResolveInfo();
        settingsPage.activityInfo = new ActivityInfo();
        settingsPage.activityInfo.packageName = "com.android.settings";
        settingsPage.activityInfo.name = "com.android.settings.NotificationAccessSettings";
        // Makes the notification-listener settings intent resolve to an activity in the package
        // manager.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), settingsPage);

        // Cleared so that the next started activity is the one the launch call starts.
        shadowOf(app).clearNextStartedActivities();
        LockScreenManager.getInstance().launchLockScreenSettingsPage();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<LockScreenSettingsActivity> controller =
                Robolectric.buildActivity(LockScreenSettingsActivity.class, intent).setup();
        LockScreenSettingsActivity page = controller.get();

        // Charge screen on.
        List<Boolean> display = watch((SlideButton) page.findViewById(R.id.switch_lock_display));
        LockScreenTesting.tapRipple(page, page.findViewById(R.id.rv_display));
        assertTrue(prefs.getBoolean("key_shown_charge_screen", false));
        assertEquals(Boolean.TRUE, display.get(display.size() - 1));
        // Once the charge screen is on, the notification and blur rows must have a height; the
        // frames drawn by tapRipple have just measured them.
        assertTrue(page.findViewById(R.id.rv_notification).getHeight() > 0 && page.findViewById(R.id.rv_blur).getHeight() > 0);

        // Blurred wallpaper on: the charge page's background is then a blurred copy of the wallpaper.
        List<Boolean> blur = watch((SlideButton) page.findViewById(R.id.switch_bluc));
        LockScreenTesting.tapRipple(page, page.findViewById(R.id.rv_blur));
        assertTrue(prefs.getBoolean("key_blur_wallpaper", false));
        assertEquals(Boolean.TRUE, blur.get(blur.size() - 1));
        // A new activity built after the preference change; frame lays it out and draws it before
        // its background is read.
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        LockScreenTesting.frame(lock);
        // WallpaperShadow only ever returns a ColorDrawable, so a BitmapDrawable here is a
        // computed copy, and the ColorDrawable checked below is the wallpaper drawable itself.
        assertTrue(((ImageView) lock.findViewById(R.id.charge_background)).getDrawable() instanceof BitmapDrawable);
        LockScreenTesting.tapRipple(page, page.findViewById(R.id.rv_blur));
        assertFalse(prefs.getBoolean("key_blur_wallpaper", true));
        assertEquals(Boolean.FALSE, blur.get(blur.size() - 1));
        LockScreenActivity plain = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        LockScreenTesting.frame(plain);
        assertTrue(((ImageView) plain.findViewById(R.id.charge_background)).getDrawable() instanceof ColorDrawable);

        // Notification access: the row opens the system page and, 600 ms later, the guide over it.
        shadowOf(app).clearNextStartedActivities();
        // The settings intent is started at once, but the guide comes later.
        LockScreenTesting.tapRipple(page, page.findViewById(R.id.rv_notification));
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        // idle(14) gives 700 ms of looper time, past the 600 ms delay.
        LockScreenTesting.idle(14);
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        assertTrue(page.mIsGuideViewShow);
        // The guide is a window added through WindowManager, so the shadow's list of added views
        // must hold it.
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(page.mGuideView));
        // Granted there: back on the page the switch is on and the reminder is off.
        List<Boolean> notify = watch((SlideButton) page.findViewById(R.id.switch_notification));
        // Grants access by writing the flattened component of NotificationWatcherService into the
        // enabled-listeners string, where the system records it.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationWatcherService.class).flattenToString());
        // Pausing and then resuming runs the page's resume-time checks again, after access has
        // been granted.
        controller.pause().resume();
        assertEquals(Boolean.TRUE, notify.get(notify.size() - 1));
        assertFalse(page.findViewById(R.id.switch_notification).isEnabled());
        // The default is true so a missing key fails; with access granted, the reminder is stored
        // off and the switch is disabled.
        assertFalse(prefs.getBoolean("key_noti_remind", true));
    }
}
