/*
 * Exercises the launcher's alarm list end to end under Robolectric and provides helpers reused by
 * other test classes such as GuideTest. launch starts the launcher from the package's launch
 * intent and lays it out, and resetSingletons clears the app's static instances. row, texts,
 * baseRows and paramRows read the screen and the app's SQLite tables. Each test starts from the
 * state a fresh Application creates, and after every action it checks the screen, the stored rows
 * and the single wake-up scheduled with AlarmManager. Singletons are cleared before the class and
 * after each test, so caches built on one Application never serve another.
 */
package com.lorvaria.alarmclock.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.database.ClockDatabase;
import com.lorvaria.alarmclock.receiver.ExecuteClockReceiver;
import com.lorvaria.alarmclock.scheduler.ClockManager;
import com.lorvaria.alarmclock.view.SlideButton;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The alarm tab as the launcher shows it: the first run's default alarms, the header clock and
 * countdown, and the row actions (toggle, delete).
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {

    /** Drops the app's singletons, so the next test's Application starts them afresh. */
    public static void resetSingletons() throws Exception {
        // Each pair is a class name and the static field that holds its cached instance. They are
        // looked up by reflection, so renaming either one breaks this at run time with
        // ClassNotFoundException or NoSuchFieldException.
        String[][] fields = {
                {"com.lorvaria.alarmclock.scheduler.ClockManager", "instance"},
                {"com.lorvaria.alarmclock.config.ConfigManager", "instance"},
                {"com.lorvaria.alarmclock.guide.GuideManager", "sInstance"},
                {"com.lorvaria.alarmclock.noticepage.NoticePageManager", "instance"},
                {"com.lorvaria.alarmclock.main.parallax.ClockThemeManager", "instance"},
                {"com.lorvaria.alarmclock.businessreminder.ReminderManager", "instance"},
                {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
        };
        for (String[] f : fields) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            // A static field needs no target object, hence the null receiver. The next getInstance
            // call then builds a new instance on the current Application.
            field.set(null, null);
        }
    }

    /** Starts the launcher activity the way the system does. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the manifest's launcher entry instead of naming a class. If the package has no
        // launcher, the intent is null and the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // settle(40) lets the start-up's posted work finish. layout then gives the views real
        // sizes for the click- and position-based helpers.
        LaunchTest.settle(40);
        layout(activity);
        return activity;
    }

    public static void layout(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the whole window at a fixed 1080 by 1920 pixels, so RecyclerView
        // binds its rows and views have positions before the tests read them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // The list serves both for membership checks and as a readable failure message.
        LaunchTest.collectTexts(view, texts);
        return texts;
    }

    /** The alarm row (layout_card) whose time text is the given one. */
    public static View row(Activity activity, String time) {
        RecyclerView list = activity.findViewById(R.id.rv_alarm_list);
        // Only rows the RecyclerView currently has as children are searched, so a row that is not
        // attached is reported as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView timeView = child.findViewById(R.id.txt_time);
            if (timeView != null && timeView.getText().toString().equals(time)) {
                return child;
            }
        }
        // The failure message lists the texts that were in the list, so it shows which times were
        // on screen instead.
        throw new AssertionError("no row " + time + " in " + texts(list));
    }

    /** Rows of at_clock_base as "HH:mm effective", read through the app's own database class. */
    public static List<String> baseRows(Context context) {
        List<String> rows = new ArrayList<>();
        // Callers compare the joined list with strings such as "[07:30 0, 23:00 0]", so the checks
        // also depend on the order in which the rows come back.
        Cursor c = new ClockDatabase(context).query("at_clock_base", null);
        while (c.moveToNext()) {
            // clock_time holds 24-hour HH:mm text whatever the display setting. effective reads 1
            // for an alarm that is on and 0 for one that is off, as the toggle test shows.
            rows.add(c.getString(c.getColumnIndex("clock_time")) + " " + c.getInt(c.getColumnIndex("effective")));
        }
        c.close();
        return rows;
    }

    public static int paramRows(Context context, int clockId) {
        // Counts the per-clock parameter rows. A deleted clock gives 0, because deletion removes
        // its rows from this table too.
        Cursor c = new ClockDatabase(context).query("at_clock_params", "clock_id=" + clockId);
        int n = c.getCount();
        c.close();
        return n;
    }

    public static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** Checks the one scheduled wake-up goes explicitly to ExecuteClockReceiver for the clock at that time. */
    public static void assertScheduled(ClockBaseInfo clock) {
        // peekNextScheduledAlarm returns the next pending alarm without removing it, so the same
        // check can run again after later toggles.
        ShadowAlarmManager.ScheduledAlarm next = alarms().peekNextScheduledAlarm();
        assertNotNull("no wake-up scheduled", next);
        assertEquals(AlarmManager.RTC_WAKEUP, next.type);
        // The trigger time must equal the clock's computed next date to the millisecond.
        assertEquals(clock.getClockDate().getTime(), next.triggerAtTime);
        ShadowPendingIntent pending = shadowOf(next.operation);
        assertTrue(pending.isBroadcast());
        Intent intent = pending.getSavedIntent();
        assertEquals("com.lorvaria.alarmclock.main.AlarmClockService.action_execute_clock", intent.getAction());
        assertEquals(ExecuteClockReceiver.class.getName(), intent.getComponent().getClassName());
        // A missing extra reads as 0, which matches neither of the ids 1 or 2 used in these tests.
        assertEquals(clock.getId(), intent.getIntExtra("clock_id", 0));
        assertTrue(pending.isImmutable());
    }

    /** Singletons left by test classes that ran before in this JVM would hold their old context. */
    @BeforeClass
    public static void freshSingletons() throws Exception {
        resetSingletons();
    }

    @After
    public void tearDown() throws Exception {
        resetSingletons();
    }

    @Test
    public void firstRunListsTheTwoDefaultAlarmsOnce() throws Exception {
        Activity activity = launch();
        Context context = activity.getApplicationContext();
        List<String> screen = texts(activity.getWindow().getDecorView());
        // The whole screen text is passed as the message, so a failure shows what was actually
        // displayed.
        assertTrue(screen.toString(), screen.contains("07:30 AM") && screen.contains("11:00 PM"));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_empty_container).getVisibility());
        // The header clock and the day-part theme follow the time of day.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        java.util.Date now = new java.util.Date();
        String shown = new java.text.SimpleDateFormat("hh:mm").format(now);
        assertEquals(shown, ((TextView) activity.findViewById(R.id.tv_clock_time)).getText().toString());
        // getHours runs from 0 to 23, so hours 12 to 23 show PM. For example, 14:05 shows as 02:05
        // with " PM".
        assertEquals(now.getHours() >= 12 ? " PM" : " AM", ((TextView) activity.findViewById(R.id.tv_clock_period)).getText().toString());
        int hour = now.getHours();
        // Expected header drawable by hour: 6–8 gives bg_1, 9–17 gives bg_2, 18–19 gives bg_3, and
        // every other hour, including 0–5, gives bg_4.
        int theme = hour >= 6 && hour < 9 ? R.drawable.main_header_bg_1 : hour >= 9 && hour < 18 ? R.drawable.main_header_bg_2
                : hour >= 18 && hour < 20 ? R.drawable.main_header_bg_3 : R.drawable.main_header_bg_4;
        // getCreatedFromResId tells which drawable resource the background was loaded from.
        assertEquals(theme, shadowOf(activity.findViewById(R.id.v_page_background).getBackground()).getCreatedFromResId());
        // Both are off, so no wake-up is set and the countdown says so.
        assertEquals("No upcoming alarm", ((TextView) activity.findViewById(R.id.tv_next_alarm_title)).getText().toString());
        assertNull(alarms().peekNextScheduledAlarm());
        // at_clock_base and at_clock_params: two workday clocks, five weekdays each.
        assertEquals("[07:30 0, 23:00 0]", baseRows(context).toString());
        for (int id = 1; id <= 2; id++) {
            assertEquals(5, paramRows(context, id));
        }

        // A second start of the process: the cache is empty, yet the receiver's lookup by id finds
        // the stored clock; the start-up's reset adds no rows and the first run is not repeated.
        resetSingletons();
        // Clock 2 is the 23:00 default, and the lookup must reach the database because the rebuilt
        // manager's cache is empty.
        ClockBaseInfo clock = ClockManager.getInstance(context).getClockById(2);
        assertNotNull(clock);
        assertEquals("Go to sleep", clock.getTitle());
        resetSingletons();
        RuntimeEnvironment.getApplication().onCreate();
        LaunchTest.settle(10);
        assertEquals("[07:30 0, 23:00 0]", baseRows(context).toString());
    }

    @Test
    public void rowsToggleAndDeleteTheirAlarm() throws Exception {
        Activity activity = launch();
        Context context = activity.getApplicationContext();
        ClockManager manager = ClockManager.getInstance(context);
        // Clears the activities the launch started, so the next read sees only what the toggle
        // requests.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // On: stored, scheduled, and the exact-alarm grant is asked for since it is missing.
        ((SlideButton) row(activity, "07:30 AM").findViewById(R.id.view_slide_button)).performClick();
        LaunchTest.settle(10);
        assertEquals("[07:30 1, 23:00 0]", baseRows(context).toString());
        assertScheduled(manager.getClockById(1));
        // ShadowAlarmManager starts without the exact-alarm grant, so turning an alarm on starts
        // the settings screen that asks for it.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, asked.getAction());
        // The countdown now counts to it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(((TextView) activity.findViewById(R.id.tv_next_alarm_title)).getText().toString().startsWith("Rings in"));

        // With the grant, the second one goes on without asking; the next ring stays the earlier.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Runs again before each row lookup, so rows bound after the previous change are measured
        // and placed.
        layout(activity);
        ((SlideButton) row(activity, "11:00 PM").findViewById(R.id.view_slide_button)).performClick();
        LaunchTest.settle(10);
        assertEquals("[07:30 1, 23:00 1]", baseRows(context).toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ClockBaseInfo first = manager.getClockById(1);
        ClockBaseInfo second = manager.getClockById(2);
        // Only one wake-up is kept, for whichever enabled clock comes first, and that depends on
        // the current time. For example, at 10:00 the 23:00 today comes before the 07:30 tomorrow,
        // so the expected clock is chosen the same way here.
        assertScheduled(first.getClockDate().before(second.getClockDate()) ? first : second);

        // Off again: the wake-up moves to the other alarm.
        layout(activity);
        ((SlideButton) row(activity, "07:30 AM").findViewById(R.id.view_slide_button)).performClick();
        LaunchTest.settle(10);
        assertEquals("[07:30 0, 23:00 1]", baseRows(context).toString());
        assertScheduled(second);

        // Delete the 23:00 from its popup: both tables' rows go, the wake-up is cancelled, the list
        // keeps only 07:30.
        layout(activity);
        // Tapping the card opens the row's popup together with the shadow overlay checked next.
        row(activity, "11:00 PM").findViewById(R.id.layout_card).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_shadow_drop).getVisibility());
        activity.findViewById(R.id.iv_button_delete).performClick();
        LaunchTest.settle(10);
        assertEquals(View.GONE, activity.findViewById(R.id.v_shadow_drop).getVisibility());
        assertEquals("[07:30 0]", baseRows(context).toString());
        assertEquals(0, paramRows(context, 2));
        // With 07:30 already off, removing 23:00 leaves no enabled clock, so no wake-up remains.
        assertNull(alarms().peekNextScheduledAlarm());
        assertNull(manager.getClockById(2));
        layout(activity);
        List<String> list = texts(activity.findViewById(R.id.rv_alarm_list));
        assertTrue(list.toString(), list.contains("07:30 AM") && !list.contains("11:00 PM"));

        // Deleting the last one shows the empty view.
        row(activity, "07:30 AM").findViewById(R.id.layout_card).performClick();
        activity.findViewById(R.id.iv_button_delete).performClick();
        LaunchTest.settle(10);
        // The base table is empty, which the list reflects by showing its empty view.
        assertEquals("[]", baseRows(context).toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_empty_container).getVisibility());
    }

    /** The view in the tree whose tag is the given Integer (the bottom tabs carry their index). */
    private static View tagged(View view, int tag) {
        // A click listener is required too, so a view with the tag but no listener is passed over
        // and its children are searched. The search is depth first, parent before children, and
        // returns the first match or null.
        if (Integer.valueOf(tag).equals(view.getTag()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tagged(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        // Depth-first search for the first TextView whose whole text equals the string. It returns
        // null if none matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Class<?> shownTab(Activity activity) {
        // The fragment now in the main container identifies the active tab. If the container is
        // empty, findFragmentById returns null and getClass throws.
        return ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.fl_main_container).getClass();
    }

    private static void tab(Activity activity, int index) throws Exception {
        // tagged returns null when no tab carries the index, so an out-of-range index throws here.
        tagged(activity.findViewById(R.id.ll_tab_container), index).performClick();
        LaunchTest.settle(6);
    }

    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tabsSwitchTheGuideGoesAndBackTwiceExits() throws Exception {
        Activity activity = launch();
        Context context = activity.getApplicationContext();

        // The first run shows the guide overlay; a tap on it hides it for good.
        View guide = activity.findViewById(R.id.v_guide_container);
        assertEquals(View.VISIBLE, guide.getVisibility());
        activity.findViewById(R.id.v_guide_container_click).performClick();
        assertEquals(View.GONE, guide.getVisibility());
        assertFalse(com.lorvaria.alarmclock.helper.AlarmPreferences.isGuideShown(context));

        assertEquals(com.lorvaria.alarmclock.main.activity.AlarmListFragment.class, shownTab(activity));
        tab(activity, 1);
        assertEquals(com.lorvaria.alarmclock.mission.activity.MissionFragment.class, shownTab(activity));
        tab(activity, 2);
        assertEquals(com.lorvaria.alarmclock.main.activity.FeatureFragment.class, shownTab(activity));
        tab(activity, 3);
        assertEquals(com.lorvaria.alarmclock.setting.SettingsFragment.class, shownTab(activity));
        tab(activity, 0);
        assertEquals(com.lorvaria.alarmclock.main.activity.AlarmListFragment.class, shownTab(activity));
        layout(activity);
        List<String> list = texts(activity.findViewById(R.id.rv_alarm_list));
        assertTrue(list.toString(), list.contains("07:30 AM"));

        // Back once only warns; again within 2 s leaves (no locker guide: fewer than three alarms
        // were added).
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        back(activity);
        assertFalse(activity.isFinishing());
        assertEquals("Press back again to exit", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        back(activity);
        assertTrue(activity.isFinishing());
        // With fewer than three alarms counted, the exit starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // After the third alarm of the default mission, the second back opens the locker guide.
        Activity again = Robolectric.buildActivity(activity.getClass(),
                RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
        LaunchTest.settle(6);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Three increments reach the count the exit checks before it starts the locker guide.
        for (int i = 0; i < 3; i++) {
            com.lorvaria.alarmclock.helper.AlarmPreferences.incrementClientAddThreeAlarm(context);
        }
        back(again);
        back(again);
        assertTrue(again.isFinishing());
        assertEquals(com.lorvaria.alarmclock.guide.GuideLockerActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twentyFourHourSettingShowsInListAndEditor() throws Exception {
        Activity activity = launch();
        tab(activity, 3);
        View item = withText(activity.findViewById(R.id.fl_main_container), "24-hour time");
        // Climbs from the matching label to the setting item that contains it. A label outside any
        // such item would end in a parent that is not a View, and the cast would fail.
        while (!(item instanceof com.lorvaria.alarmclock.setting.view.AlarmSettingItemView)) {
            item = (View) item.getParent();
        }
        ((com.lorvaria.alarmclock.setting.view.AlarmSettingItemView) item).getDivider().performClick();
        LaunchTest.settle(6);
        tab(activity, 0);
        layout(activity);
        List<String> list = texts(activity.findViewById(R.id.rv_alarm_list));
        // With 24-hour time on, rows show bare HH:mm with no AM/PM suffix.
        assertTrue(list.toString(), list.contains("07:30") && list.contains("23:00"));

        // The editor reads the same setting: no AM/PM wheel, the hour wheel runs to 23.
        Thread.sleep(1100);
        activity.findViewById(R.id.v_add_alarm).performClick();
        Intent edit;
        // Skips other started activities until the editor's intent. If the queue runs out, the
        // next call returns null and the loop throws.
        do {
            edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!edit.getComponent().getClassName().endsWith("EditClockActivity"));
        Activity editor = Robolectric.buildActivity(com.lorvaria.alarmclock.edit.EditClockActivity.class, edit).setup().get();
        LaunchTest.settle(6);
        assertEquals(View.GONE, editor.findViewById(R.id.third_number_picker).getVisibility());
        int hour = new java.util.Date().getHours();
        // A new alarm's hour wheel opens on the current hour in 24-hour form, for example 21
        // rather than 9.
        assertEquals(hour, ((com.lorvaria.alarmclock.view.NumberPickerView) editor.findViewById(R.id.hour_number_picker)).getValue());

        // Switched back, the list shows 12-hour times again.
        tab(activity, 3);
        item = withText(activity.findViewById(R.id.fl_main_container), "24-hour time");
        while (!(item instanceof com.lorvaria.alarmclock.setting.view.AlarmSettingItemView)) {
            item = (View) item.getParent();
        }
        ((com.lorvaria.alarmclock.setting.view.AlarmSettingItemView) item).getDivider().performClick();
        LaunchTest.settle(6);
        tab(activity, 0);
        layout(activity);
        list = texts(activity.findViewById(R.id.rv_alarm_list));
        assertTrue(list.toString(), list.contains("07:30 AM") && list.contains("11:00 PM"));
    }
}
