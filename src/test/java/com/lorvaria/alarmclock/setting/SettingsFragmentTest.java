/*
 * Works through the Settings tab of the launched main screen with small helpers that each click
 * and then settle the looper, so a save and its effect on the view are both finished before the
 * next assert. The settings are kept as one JSON string in the shared preferences file "config";
 * the first test reads that string directly and then checks it again through the views after
 * leaving the tab and coming back. The second test only checks which page each row starts, taking
 * intents from the application's queue with started, and covers the feedback row both with and
 * without an app that handles mailto.
 */
package com.lorvaria.alarmclock.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.Ringtones.RingtoneActivity;
import com.lorvaria.alarmclock.event.AlarmEvent;
import com.lorvaria.alarmclock.main.AlarmListTest;
import com.lorvaria.alarmclock.main.LaunchTest;
import com.lorvaria.alarmclock.setting.aboutus.AboutUsActivity;
import com.lorvaria.alarmclock.view.SlideButton;
import com.lorvaria.lockscreen.lockscreen.LockScreenSettingsActivity;
import com.lorvaria.lockscreen.lockscreen.WeatherSettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The Settings tab of the launcher: its switches and the timer mode saved through ConfigManager
 * and shown again, the timer ringtone, and the rows that open other pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsFragmentTest {

    @After
    public void tearDown() throws Exception {
        AlarmListTest.resetSingletons();
    }

    private static void openTab(Activity main, int index) throws Exception {
        // Tab views are found by a tag equal to their index; per the tests, 3 is Settings and 0 is
        // the alarms.
        main.findViewById(R.id.ll_tab_container).findViewWithTag(index).performClick();
        LaunchTest.settle(8);
        AlarmListTest.layout(main);
    }

    private static boolean on(Activity main, int item) {
        // A row's on state is the checked state of the SlideButton inside it.
        return ((SlideButton) main.findViewById(item).findViewById(R.id.setting_item_switch)).isChecked();
    }

    /** Taps a setting row and waits for the save and its re-post to come back. */
    private static void tap(Activity main, int item) throws Exception {
        // The click goes to the row's child with id alarm_item_divider, not to the row view.
        main.findViewById(item).findViewById(R.id.alarm_item_divider).performClick();
        LaunchTest.settle(6);
    }

    private static void tapIcon(Activity main, int icon) throws Exception {
        main.findViewById(icon).performClick();
        LaunchTest.settle(6);
    }

    /** A ripple row acts when its ripple has spread. */
    private static void tapRow(Activity main, int row) {
        main.findViewById(row).performClick();
        // Gives the ripple 400 ms of looper time, after which the row acts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static boolean shows(Activity main, int icon, int drawable) {
        // Two drawables from the same resource compare equal here through their constant state,
        // and a drawable from another resource does not, so this tells which icon is shown.
        return ((ImageView) main.findViewById(icon)).getDrawable().getConstantState()
                .equals(main.getResources().getDrawable(drawable).getConstantState());
    }

    private static String text(Activity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static Intent started(Class<?> type) {
        Intent intent;
        // Takes started intents in order and returns the first one for the type; intents before it
        // are dropped, and an empty queue fails with the class name.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) return intent;
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    @Test
    public void changedSettingsAreSavedAndShownOnReturn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = AlarmListTest.launch();
        openTab(main, 3);
        LaunchTest.show(main, "settings-tab.png");
        // The starting state is read instead of assumed, and the test only checks that one tap
        // flips it.
        boolean clock24 = on(main, R.id.daily_open_item);
        // Out of the box: keep the screen on while the timer runs, ring only, the default ringtone.
        assertTrue(on(main, R.id.timer_screen_item));
        assertTrue(shows(main, R.id.ring_icon, R.drawable.sound_select));
        assertTrue(shows(main, R.id.vibrate_icon, R.drawable.vibration_unselect));
        assertEquals("Default", text(main, R.id.mode_desc_1_view));

        tap(main, R.id.daily_open_item);
        tap(main, R.id.timer_screen_item);
        tapIcon(main, R.id.vibrate_icon);
        assertEquals(!clock24, on(main, R.id.daily_open_item));
        assertFalse(on(main, R.id.timer_screen_item));
        assertTrue(shows(main, R.id.vibrate_icon, R.drawable.vibration_select));
        tapIcon(main, R.id.ring_icon);
        assertTrue(shows(main, R.id.ring_icon, R.drawable.sound_unselect));
        // Turning the vibration off too would leave no alert: the mode stays vibrate only.
        tapIcon(main, R.id.vibrate_icon);
        assertTrue(shows(main, R.id.vibrate_icon, R.drawable.vibration_select));

        // The timer ringtone: the ringtone page gets the current one and its answer is kept.
        tapRow(main, R.id.ringtones_button);
        Intent ringtones = started(RingtoneActivity.class);
        assertEquals("Default", ringtones.getStringExtra("alarm_media_name"));
        assertEquals(60, ringtones.getIntExtra("alarm_media_time", 0));
        // Posts an AlarmEvent on the default EventBus as the ringtone page's answer; the tab must
        // keep its uri, its name and its time of 90.
        EventBus.getDefault().post(new AlarmEvent("content://media/internal/audio/media/12", "Birdsong", 90));
        LaunchTest.settle(6);

        // Reads the whole saved configuration from the key sp_key_configinfo; if nothing was
        // saved, the null makes the JSONObject constructor throw and the test fails.
        JSONObject saved = new JSONObject(app.getSharedPreferences("config", 0).getString("sp_key_configinfo", null));
        assertEquals(!clock24, saved.getBoolean("key_load_24_hour_format"));
        assertFalse(saved.getBoolean("key_keep_screen_on"));
        // 2 is the mode saved once only vibration is left on.
        assertEquals(2, saved.getInt("key_alarm_mode"));
        assertEquals("Birdsong", saved.getString("key_ringtones_name"));
        assertEquals(90, saved.getInt("key_ringtones_time"));
        assertEquals("content://media/internal/audio/media/12", saved.getString("key_ringtones_address"));

        // Away to the alarms and back: the tab reads it all again.
        openTab(main, 0);
        openTab(main, 3);
        assertEquals(!clock24, on(main, R.id.daily_open_item));
        assertFalse(on(main, R.id.timer_screen_item));
        assertTrue(shows(main, R.id.ring_icon, R.drawable.sound_unselect));
        assertTrue(shows(main, R.id.vibrate_icon, R.drawable.vibration_select));
        assertEquals("Birdsong", text(main, R.id.mode_desc_1_view));
    }

    @Test
    public void rowsOpenTheLockScreenWeatherFeedbackAndAboutPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = AlarmListTest.launch();
        openTab(main, 3);

        tapRow(main, R.id.lock_screen_setting_button);
        started(LockScreenSettingsActivity.class);
        tapRow(main, R.id.weather_button);
        started(WeatherSettingActivity.class);
        tapRow(main, R.id.about_us_button);
        started(AboutUsActivity.class);

        // No mail app on the phone: only a toast.
        shadowOf(app).clearNextStartedActivities();
        tapRow(main, R.id.feedback_button);
        assertEquals("Your phone does not install mail applications", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // With one, the mail is addressed to the maker.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "Compose";
        // The intent must equal the one the row builds for the registered entry to match; the
        // address comes from a string resource looked up by its numeric id.
        Intent sendTo = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + app.getString(2131230913)));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(sendTo, mail);
        tapRow(main, R.id.feedback_button);
        Intent feedback = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        // The started mail intent carries the same mailto data that was registered.
        assertEquals(sendTo.getData(), feedback.getData());
        assertEquals("Feedback to AT Clock", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
