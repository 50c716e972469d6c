/*
 * Checks the four quick switches on the lock screen's second page: Wi-Fi, Bluetooth, ringer and
 * auto-rotate. The system state is fixed first, and then the page is opened. Each tap is followed
 * by the broadcast or content-change notice the system would send, and then an idle. Only after
 * that are the real system state and the item's state and drawable compared. Long presses must
 * start the matching system settings pages.
 */
package com.lorvaria.lockscreen.switcher.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.ViewGroup;

import com.lorvaria.alarmclock.StandInServer;
import com.lorvaria.lockscreen.LockScreenTesting;
import com.lorvaria.lockscreen.R;
import com.lorvaria.lockscreen.WallpaperShadow;
import com.lorvaria.lockscreen.lockscreen.LockScreenActivity;
import com.lorvaria.lockscreen.view.LockScreenViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 4: the quick switches on the lock screen's second page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class SwicherContainerTest {

    @BeforeClass
    public static void standIn() {
        StandInServer.start();   // before the Application's start-up asks for the lock priorities
    }

    @Test
    public void tapsToggleWifiBluetoothRingerAndRotationAndLongPressOpensTheSystemPage() throws Exception {
        Application app = LockScreenTesting.restartModule();
        // Wi-Fi off, normal ringer and auto-rotate "0" fix the starting state, so the result of
        // each tap is known in advance.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        Settings.System.putString(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, "0");

        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        LockScreenTesting.frame(activity);
        ((LockScreenViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).setCurrentItem(1);
        LockScreenTesting.frame(activity);
        LockScreenTesting.idle(2);
        SwicherContainer container = activity.findViewById(R.id.switch_container);
        // The item indices below depend on the container adding the switches in the order Wi-Fi,
        // Bluetooth, ringer, rotation.
        assertEquals(4, container.getChildCount());
        SwitcherItemView wifiItem = (SwitcherItemView) container.getChildAt(0);
        SwitcherItemView btItem = (SwitcherItemView) container.getChildAt(1);
        SwitcherItemView ringerItem = (SwitcherItemView) container.getChildAt(2);
        SwitcherItemView rotateItem = (SwitcherItemView) container.getChildAt(3);
        assertEquals(app.getString(R.string.wifi), wifiItem.getSwitchInfo().getSwitchName());
        // State 0 means off and goes with the disabled Wi-Fi drawable.
        assertEquals(0, wifiItem.getSwitchInfo().getState());
        assertEquals(R.drawable.lockersdk_switch_wifi_disable, wifiItem.getSwitchInfo().getCurDrawableId());

        // Wi-Fi on (the system then reports the new state).
        wifiItem.performClick();
        // The broadcast carries no extras, so the item is expected to re-read the Wi-Fi manager
        // rather than the intent.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        LockScreenTesting.idle(2);
        assertEquals(true, wifi.isWifiEnabled());
        assertEquals(1, wifiItem.getSwitchInfo().getState());
        assertEquals(R.drawable.lockersdk_switch_wifi, wifiItem.getSwitchInfo().getCurDrawableId());

        // Bluetooth: off → on → off.
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        // The adapter's starting state is not set by the test, so it is read here; two taps must
        // flip it and then restore it, 0→1→0 or 1→0→1.
        int before = bt.isEnabled() ? 1 : 0;
        btItem.performClick();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        LockScreenTesting.idle(2);
        assertEquals(1 - before, btItem.getSwitchInfo().getState());
        btItem.performClick();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        LockScreenTesting.idle(2);
        assertEquals(before, btItem.getSwitchInfo().getState());

        // Ringer: normal → vibrate → silent → normal.
        int[] modes = {AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_NORMAL};
        int[] icons = {R.drawable.lockersdk_switch_ring_vibrate, R.drawable.lockersdk_switch_ring_disable, R.drawable.lockersdk_switch_ring};
        for (int i = 0; i < 3; i++) {
            ringerItem.performClick();
            app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
            LockScreenTesting.idle(2);
            assertEquals(modes[i], audio.getRingerMode());
            assertEquals(icons[i], ringerItem.getSwitchInfo().getCurDrawableId());
        }

        // Auto-rotate on (the settings provider then notifies its observers).
        rotateItem.performClick();
        app.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), null);
        LockScreenTesting.idle(2);
        // The setting is stored as the string "1" after one tap from "0".
        assertEquals("1", Settings.System.getString(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        // The drawable changes only through the observer, which the notifyChange above triggers.
        assertEquals(R.drawable.lockersdk_switch_rotate, rotateItem.getSwitchInfo().getCurDrawableId());

        // Long presses open the system pages.
        shadowOf(app).clearNextStartedActivities();
        wifiItem.performLongClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        ringerItem.performLongClick();
        assertEquals(Settings.ACTION_SOUND_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        rotateItem.performLongClick();
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
