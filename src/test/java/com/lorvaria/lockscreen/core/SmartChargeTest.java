/*
 * Follows the SmartCharge flag through two screens: the guide's charge button sets it, and a tap
 * on the settings page's display row clears it. Each step checks both LockScreenManager's
 * in-memory state and the "key_shown_charge_screen" entry in "preference_earn", so the two must
 * stay in step. setUp restarts the module so every run starts with the flag off.
 */
package com.lorvaria.lockscreen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.lorvaria.alarmclock.StandInServer;
import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.guide.GuideLockerActivity;
import com.lorvaria.lockscreen.LockScreenTesting;
import com.lorvaria.lockscreen.lockscreen.LockScreenSettingsActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 1: SmartCharge turned on in the locker guide and off on the lock-screen settings page; the alarm app reads it. */
@RunWith(RobolectricTestRunner.class)
public class SmartChargeTest {

    @BeforeClass
    public static void standIn() {
        StandInServer.start();   // before the Application's start-up asks for the lock priorities
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = LockScreenTesting.restartModule();
    }

    @Test
    public void guideTurnsSmartChargeOnAndTheSettingsPageTurnsItOff() throws Exception {
        // After restartModule the flag is off, and the guide step depends on that starting point.
        assertFalse(LockScreenManager.getInstance().isShownChargeScreen());

        GuideLockerActivity guide = Robolectric.buildActivity(GuideLockerActivity.class).setup().get();
        guide.findViewById(R.id.button_charge).performClick();
        assertEquals("SmartCharge is On!", ShadowToast.getTextOfLatestToast());
        assertTrue(guide.isFinishing());
        assertTrue(LockScreenManager.getInstance().isShownChargeScreen());
        // The default passed to getBoolean is the opposite of the expected value, so a missing key
        // fails instead of passing.
        assertTrue(app.getSharedPreferences("preference_earn", 0).getBoolean("key_shown_charge_screen", false));

        LockScreenSettingsActivity settings = Robolectric.buildActivity(LockScreenSettingsActivity.class,
                new Intent(app, LockScreenSettingsActivity.class)).setup().get();
        // tapRipple lays the page out before the tap and keeps drawing until the ripple ends,
        // because the row's listener fires only at the end of the ripple.
        LockScreenTesting.tapRipple(settings, settings.findViewById(R.id.rv_display));
        assertFalse(LockScreenManager.getInstance().isShownChargeScreen());
        assertFalse(app.getSharedPreferences("preference_earn", 0).getBoolean("key_shown_charge_screen", true));
    }
}
