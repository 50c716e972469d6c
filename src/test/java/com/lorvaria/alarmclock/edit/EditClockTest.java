/*
 * Drives the alarm editor from the launched alarm list: adding an alarm through the add button and
 * editing one through a row's popup. The tests set the time, repeat days, snooze, ring and vibrate
 * mode, volume, fade-in, title, mission and ringtone, then save by the action bar or the lower
 * button. Results are checked in both database tables through stored and recordUrl, through
 * ClockManager, and against the alarm AlarmListTest finds scheduled. The expected next ring is
 * worked out separately by expectedNext and durationTo. Helpers turn wheels and drag panels with
 * synthetic touch events, and started walks the queue of started activities to the wanted screen.
 */
package com.lorvaria.alarmclock.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.Ringtones.RingtoneActivity;
import com.lorvaria.alarmclock.bean.ClockAlarmMode;
import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.bean.ClockDateType;
import com.lorvaria.alarmclock.database.ClockDatabase;
import com.lorvaria.alarmclock.event.AlarmEvent;
import com.lorvaria.alarmclock.main.AlarmListTest;
import com.lorvaria.alarmclock.main.LaunchTest;
import com.lorvaria.alarmclock.resultpage.AddAlarmResultActivity;
import com.lorvaria.alarmclock.scheduler.ClockManager;
import com.lorvaria.alarmclock.view.NumberPickerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The alarm editor reached from the launcher: the add button (new alarm) and a row's popup (edit).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditClockTest {

    /** Singletons left by test classes that ran before in this JVM would hold their old context. */
    @BeforeClass
    public static void freshSingletons() throws Exception {
        AlarmListTest.resetSingletons();
    }

    @After
    public void tearDown() throws Exception {
        // Reset after each test as well, so the next test's launch binds the singletons to its own
        // context.
        AlarmListTest.resetSingletons();
    }

    private static ShadowApplication app() {
        // The shadow of the current Application, whose queue records every startActivity.
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** The next started activity of the given class, skipping others (such as the first-run guide). */
    private static Intent started(Class<?> type) {
        // The queue is consumed up to and including the match, so a later call sees only newer
        // starts; if nothing matches, the AssertionError fails the test.
        Intent intent;
        while ((intent = app().getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    private static EditClockActivity openEditor(Intent intent) throws Exception {
        // The editor is settled and laid out after setup, because the touch helpers need real view
        // sizes.
        EditClockActivity editor = Robolectric.buildActivity(EditClockActivity.class, intent).setup().get();
        LaunchTest.settle(6);
        AlarmListTest.layout(editor);
        return editor;
    }

    /** Opens the editor of a list row through its popup's edit button. */
    private static EditClockActivity editRow(Activity main, String time) throws Exception {
        // The list must be laid out before a row can be found by its time and clicked.
        AlarmListTest.layout(main);
        AlarmListTest.row(main, time).findViewById(R.id.layout_card).performClick();
        // Clicking the card opens a popup in the main activity, and its edit button starts the
        // editor.
        main.findViewById(R.id.iv_button_edit).performClick();
        return openEditor(started(EditClockActivity.class));
    }

    /** Drags a picker by some rows (positive: later values) and lets it settle, as a finger does. */
    private static void turn(NumberPickerView picker, int rows) {
        // A row is taken as a third of the picker's height, and the finger starts in the middle.
        // Moving up rows times that height turns the wheel to later values; a negative count drags
        // down.
        float item = picker.getHeight() / 3f;
        float y = picker.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 10, y - rows * item, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, 10, y - rows * item, 0));
        // Ten 100 ms steps, each followed by a manual computeScroll, let the wheel settle on a
        // row.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            picker.computeScroll();
        }
    }

    /** A finger dragged up on the quick-add panel, beside the pickers. */
    private static void dragUp(EditClockActivity editor) {
        View panel = editor.findViewById(R.id.passtouch_layout);
        View first = editor.findViewById(R.id.rl_clock_mode);
        // The drag starts at x 2, level with the middle of the mode row, so it lands on the
        // pass-through panel rather than a picker, and moves up 100 px over 200 ms.
        float y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 2, y - 100, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 2, y - 100, 0));
    }

    private static void snooze(EditClockActivity editor, int rowId) {
        editor.findViewById(R.id.snooze_row).performClick();
        // The latest dialog is the snooze dialog just opened; clicking a row's check icon chooses
        // that row, and 300 ms later the dialog must have closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(rowId).findViewById(R.id.check_icon).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(dialog.isShowing());
    }

    private static void back(Activity activity) {
        // A down event followed by an up event makes one back key press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** A stored base row as "title snooze mode fadein ringtime effective" and its params' weekdays. */
    private static String stored(Context context, int id) {
        // Builds the row as "title snooze mode fadein ringtime effective", for example "Wake up
        // 300 3 1 60 0 [2,3,4,5,6,]". Each weekday is followed by a comma, and the result is null
        // when no base row has the id.
        Cursor c = new ClockDatabase(context).query("at_clock_base", "id=" + id);
        if (!c.moveToFirst()) {
            c.close();
            return null;
        }
        String row = c.getString(c.getColumnIndex("title")) + " " + c.getInt(c.getColumnIndex("snooze_time"))
                + " " + c.getInt(c.getColumnIndex("mode")) + " " + c.getInt(c.getColumnIndex("ring_fadein"))
                + " " + c.getInt(c.getColumnIndex("ring_time")) + " " + c.getInt(c.getColumnIndex("effective"));
        c.close();
        StringBuilder days = new StringBuilder();
        c = new ClockDatabase(context).query("at_clock_params", "clock_id=" + id);
        while (c.moveToNext()) {
            days.append(c.getInt(c.getColumnIndex("weekday"))).append(',');
        }
        c.close();
        return row + " [" + days + "]";
    }

    private static String recordUrl(Context context, int id) {
        Cursor c = new ClockDatabase(context).query("at_clock_params", "clock_id=" + id);
        // Reads record_url from the first params row, so the alarm must have at least one params
        // row.
        c.moveToFirst();
        String url = c.getString(c.getColumnIndex("record_url"));
        c.close();
        return url;
    }

    /** The next ring worked out here independently: the first of the days at h:m after this minute. */
    static Date expectedNext(int hour, int minute, List<Integer> weekdays) {
        Calendar now = Calendar.getInstance();
        // Seconds and milliseconds are cleared, so "now" is the start of the current minute. A
        // time equal to it is not after it and moves on to the next matching day.
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        // Today and the next seven days are tried, and the first time after now whose DAY_OF_WEEK
        // (Sunday 1 to Saturday 7) is in the list wins; a null list accepts any day. For example,
        // at 07:30 a null list for 07:30 gives tomorrow at 07:30.
        for (int d = 0; d <= 7; d++) {
            Calendar c = (Calendar) now.clone();
            c.add(Calendar.DAY_OF_MONTH, d);
            c.set(Calendar.HOUR_OF_DAY, hour);
            c.set(Calendar.MINUTE, minute);
            if (c.after(now) && (weekdays == null || weekdays.contains(c.get(Calendar.DAY_OF_WEEK)))) {
                return c.getTime();
            }
        }
        // Eight days cover every weekday, so any non-empty list of valid day numbers returns
        // before this line.
        throw new AssertionError();
    }

    static String durationTo(Date next) {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        long diff = next.getTime() - now.getTimeInMillis();
        // Hours come from integer division and minutes from the remainder: a gap of 24 hours gives
        // "Rings in 24 h 0 min", and one of 90 minutes gives "Rings in 1 h 30 min".
        return "Rings in " + diff / 3600000L + " h " + (diff % 3600000L) / 60000L + " min";
    }

    @Test
    public void addButtonCreatesAnAlarmWithEveryField() throws Exception {
        Activity main = AlarmListTest.launch();
        Context context = main.getApplicationContext();
        // Activities started during launch are cleared, so started() finds the editor's own
        // intent.
        app().clearNextStartedActivities();

        // A second tap within a second opens no second editor.
        main.findViewById(R.id.v_add_alarm).performClick();
        // The second click comes within a second of the first, so only one editor start may be
        // queued.
        main.findViewById(R.id.v_add_alarm).performClick();
        Intent intent = started(EditClockActivity.class);
        assertNull(app().getNextStartedActivity());
        EditClockActivity editor = openEditor(intent);
        assertEquals("Add alarm", editor.actionBar.getTitleView().getText().toString());

        // The quick-add footer opens the full editor with its lower save button.
        assertTrue(editor.isNewClock);
        editor.findViewById(R.id.last_row).performClick();
        assertFalse(editor.isNewClock);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.preview_now).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.bottom_bar).getVisibility());

        // Time: two hours later on the hour wheel, 12-hour display.
        int hourBefore = editor.editingClock.getClockTime().getHours();
        turn((NumberPickerView) editor.findViewById(R.id.hour_number_picker), 2);
        int hour = editor.editingClock.getClockTime().getHours();
        int minute = editor.editingClock.getClockTime().getMinutes();
        // The wheel shows 12-hour values, so only the hour modulo 12 is compared; for example, 11
        // turned two rows gives 13, and 13 % 12 is 1.
        assertEquals((hourBefore + 2) % 12, hour % 12);

        // Repeat: weekend, then Monday added makes a chosen-days alarm.
        editor.findViewById(R.id.weekend).performClick();
        assertEquals(ClockDateType.Weekend, editor.editingClock.getDateType());
        // Adding Monday (day 2) to the weekend clears the weekend button and makes days 1, 2 and
        // 7, and the duration text must match durationTo for those days.
        editor.findViewById(R.id.day2).performClick();
        assertFalse(editor.findViewById(R.id.weekend).isSelected());
        assertEquals(ClockDateType.Other, editor.editingClock.getDateType());
        Date next = expectedNext(hour, minute, Arrays.asList(1, 2, 7));
        assertEquals(durationTo(next), ((TextView) editor.findViewById(R.id.duration)).getText().toString());

        // Snooze 10 minutes, vibrate only, volume 3, fade-in flipped, a title.
        snooze(editor, R.id.row_300);
        // The chosen row shows "10 minutes", and the save below stores it as 600.
        assertEquals("10 minutes", ((TextView) editor.findViewById(R.id.bottomline_value)).getText().toString());
        // Ring and vibrate start on; the last one on cannot be switched off.
        assertEquals(ClockAlarmMode.RingAndBibrate, editor.views.getAlarmMode());
        // sound_right toggles vibrate and sound_left toggles ring. The sequence runs from both, to
        // ring only, to a refused attempt to turn ring off (still ring only), back to both, and
        // finally to vibrate only.
        editor.findViewById(R.id.sound_right).performClick();
        assertEquals("Ring only", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.sound_left).performClick();
        assertEquals(ClockAlarmMode.OnlyRing, editor.views.getAlarmMode());
        editor.findViewById(R.id.sound_right).performClick();
        assertEquals("Ring and vibrate", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.sound_left).performClick();
        assertEquals(ClockAlarmMode.OnlyVibrate, editor.views.getAlarmMode());
        assertEquals("Vibrate only", ShadowToast.getTextOfLatestToast());
        ((SeekBar) editor.findViewById(R.id.sb)).setProgress(3);
        // Fade-in is read before the click, so the stored value below can be worked out as 1 when
        // it ends up on and 0 when off.
        boolean fadeIn = editor.views.isSwitchOn();
        editor.findViewById(R.id.second_row).performClick();
        assertEquals(!fadeIn, editor.views.isSwitchOn());
        ((EditText) editor.findViewById(R.id.label_content)).setText("Gym");

        // Mission: swiping to the math page picks it; its button opens the mission preview.
        String math = "com.lorvaria.alarmclock.mission.mathproblems";
        // The pages are tagged with mission ids, and the loop finds the math page's index;
        // selecting that page in the ViewPager sets unlockedMode.
        int page = 0;
        while (!math.equals(editor.views.missionPages.get(page).getTag())) page++;
        ((android.support.v4.view.ViewPager) editor.findViewById(R.id.mission_viewpager)).setCurrentItem(page);
        assertEquals(math, editor.unlockedMode);
        editor.views.missionPages.get(page).findViewById(R.id.mission_select_btn).performClick();
        Intent preview = started(com.lorvaria.alarmclock.mission.activity.MissionPreviewActivity.class);
        // The preview intent carries the mission id under PreferenceKeys.missionSettingsIdKey.
        assertEquals(math, preview.getStringExtra(com.lorvaria.alarmclock.config2.PreferenceKeys.missionSettingsIdKey));

        // Ringtone: the row opens the ringtone page with the current choice; its answer comes back
        // as an AlarmEvent.
        editor.findViewById(R.id.ringtone_row).performClick();
        Intent ringtones = started(RingtoneActivity.class);
        // The ringtone page receives the editor's current recordUrl as its starting choice.
        assertEquals(editor.recordUrl, ringtones.getStringExtra("alarm_media_url"));
        // Posting on the default EventBus stands in for the ringtone page's answer: a url, the
        // title "Bell", and 180, which is stored as ring_time.
        EventBus.getDefault().post(new AlarmEvent("content://media/internal/audio/media/7", "Bell", 180));
        assertEquals("Bell", ((TextView) editor.findViewById(R.id.ringtone_value)).getText().toString());

        // Save with the lower button: both tables, the wake-up, the result page, the list.
        editor.findViewById(R.id.preview_now).performClick();
        LaunchTest.settle(10);
        assertTrue(editor.isFinishing());
        // The toast after saving repeats the time-to-ring text that durationTo worked out.
        assertEquals(durationTo(next), ShadowToast.getTextOfLatestToast());
        // The new alarm is expected at id 3, with title Gym, snooze 600, mode 2, the flipped
        // fade-in, ring_time 180, switched on, and weekdays 1, 2 and 7.
        assertEquals("Gym 600 2 " + (fadeIn ? 0 : 1) + " 180 1 [1,2,7,]", stored(context, 3));
        assertEquals("content://media/internal/audio/media/7", recordUrl(context, 3));
        ClockBaseInfo saved = ClockManager.getInstance(context).getClockById(3);
        assertEquals(3, saved.getMaxVolume());
        assertEquals(math, saved.getUnlockedMode());
        assertEquals(next, saved.getClockDate());
        // The saved alarm must be the one scheduled, and the result page receives the same alarm
        // as ClockData.
        AlarmListTest.assertScheduled(saved);
        Intent result = started(AddAlarmResultActivity.class);
        assertEquals(3, ((ClockBaseInfo) result.getSerializableExtra("ClockData")).getId());
        AlarmListTest.layout(main);
        List<String> list = AlarmListTest.texts(main.findViewById(R.id.rv_alarm_list));
        assertTrue(list.toString(), list.contains("Gym"));

        // A second alarm by quick add (the action bar's save): one-time at the current minute,
        // which has begun, so it rings tomorrow; it becomes the next ring if earlier.
        Thread.sleep(1100);
        main.findViewById(R.id.v_add_alarm).performClick();
        EditClockActivity quick = openEditor(started(EditClockActivity.class));
        // In quick-add mode, the action bar's action view is the save button.
        quick.actionBar.getActionView().performClick();
        LaunchTest.settle(10);
        assertTrue(quick.isFinishing());
        started(AddAlarmResultActivity.class);
        ClockBaseInfo second = ClockManager.getInstance(context).getClockById(4);
        assertEquals(ClockDateType.OneTime, second.getDateType());
        // The row must end " 1 [-1,]": switched on, with one params row whose weekday is -1.
        assertTrue(stored(context, 4), stored(context, 4).endsWith(" 1 [-1,]"));
        Date tomorrow = expectedNext(second.getClockTime().getHours(), second.getClockTime().getMinutes(), null);
        assertEquals(tomorrow, second.getClockDate());
        // Whichever of the two alarms rings earlier must be the one scheduled.
        AlarmListTest.assertScheduled(second.getClockDate().before(saved.getClockDate()) ? second : saved);
    }

    @Test
    public void popupEditSavesOnlyChangesAndAsksOnBack() throws Exception {
        Activity main = AlarmListTest.launch();
        Context context = main.getApplicationContext();
        String before = stored(context, 1);
        // Row 1 exists as soon as the list launches, with these values.
        assertEquals("Wake up 300 3 1 60 0 [2,3,4,5,6,]", before);

        // Saving with nothing changed stores nothing and schedules nothing.
        EditClockActivity editor = editRow(main, "07:30 AM");
        assertEquals("Edit alarm", editor.actionBar.getTitleView().getText().toString());
        // For 07:30 the AM/PM wheel shows AM, and the quick-add footer is hidden when editing.
        assertEquals("AM", ((NumberPickerView) editor.findViewById(R.id.third_number_picker)).getCurrentContent());
        assertEquals(View.GONE, editor.findViewById(R.id.last_row).getVisibility());
        editor.findViewById(R.id.preview_now).performClick();
        LaunchTest.settle(6);
        assertTrue(editor.isFinishing());
        assertEquals(before, stored(context, 1));
        // Saving with nothing changed leaves no alarm scheduled.
        assertNull(AlarmListTest.alarms().peekNextScheduledAlarm());
        // Back with nothing changed leaves at once, without a dialog.
        editor = editRow(main, "07:30 AM");
        // The latest dialog is recorded before back; if it is still the latest afterwards, back
        // opened no dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        back(editor);
        assertTrue(editor.isFinishing());
        assertEquals(shown, ShadowDialog.getLatestDialog());

        // Back after a change asks; "cancel" discards it.
        editor = editRow(main, "07:30 AM");
        // Choosing a different snooze row is the change that makes back ask first.
        snooze(editor, R.id.row_0);
        back(editor);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Cancel leaves the editor and discards the change, so the stored row is unchanged.
        confirm.findViewById(R.id.dialog_cancel).performClick();
        LaunchTest.settle(6);
        assertTrue(editor.isFinishing());
        assertEquals(before, stored(context, 1));

        // Back after changes, then "save": stored, switched on, rescheduled, the list follows.
        editor = editRow(main, "07:30 AM");
        snooze(editor, R.id.row_0);
        // Every day plus the new snooze, confirmed on back, stores snooze 900, switches the alarm
        // on (0 becomes 1), and saves all seven weekdays.
        editor.findViewById(R.id.everyday).performClick();
        back(editor);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_act).performClick();
        LaunchTest.settle(10);
        assertTrue(editor.isFinishing());
        assertEquals("Wake up 900 3 1 60 1 [1,2,3,4,5,6,7,]", stored(context, 1));
        ClockBaseInfo clock = ClockManager.getInstance(context).getClockById(1);
        // An every-day alarm at 07:30 next rings at the first 07:30 after this minute.
        assertEquals(expectedNext(7, 30, null), clock.getClockDate());
        AlarmListTest.assertScheduled(clock);

        // The lower save button stores a change of an existing alarm too (the time, here).
        editor = editRow(main, "07:30 AM");
        // Five rows on the minute wheel turn 30 into 35, which the list must then show as "07:35
        // AM".
        turn((NumberPickerView) editor.findViewById(R.id.minute_number_picker), 5);
        editor.findViewById(R.id.preview_now).performClick();
        LaunchTest.settle(10);
        clock = ClockManager.getInstance(context).getClockById(1);
        assertEquals(35, clock.getClockTime().getMinutes());
        assertEquals(expectedNext(7, 35, null), clock.getClockDate());
        AlarmListTest.assertScheduled(clock);
        AlarmListTest.layout(main);
        List<String> list = AlarmListTest.texts(main.findViewById(R.id.rv_alarm_list));
        assertTrue(list.toString(), list.contains("07:35 AM"));
    }

    @Test
    public void nextRingDurationAndTwoAlarmsAtOneMinute() throws Exception {
        Activity main = AlarmListTest.launch();
        Context context = main.getApplicationContext();
        app().clearNextStartedActivities();
        main.findViewById(R.id.v_add_alarm).performClick();
        EditClockActivity editor = openEditor(started(EditClockActivity.class));
        TextView duration = editor.findViewById(R.id.duration);
        int hour = editor.editingClock.getClockTime().getHours();
        int minute = editor.editingClock.getClockTime().getMinutes();

        // One-time at the minute that has begun rings tomorrow: 24 h away.
        assertTrue(editor.findViewById(R.id.one_time).isSelected());
        // One time is chosen by default at the current minute, which has already begun, so the
        // alarm rings tomorrow, exactly 24 hours away.
        assertEquals("Rings in 24 h 0 min", duration.getText().toString());
        // Three rows later (three hours on the wheel): later today or tomorrow.
        turn((NumberPickerView) editor.findViewById(R.id.hour_number_picker), 3);
        hour = editor.editingClock.getClockTime().getHours();
        assertEquals(durationTo(expectedNext(hour, minute, null)), duration.getText().toString());
        // Workday, weekend, every day, and chosen days (Tuesday and Saturday).
        editor.findViewById(R.id.workday).performClick();
        // Workday means days 2 to 6, and weekend means days 1 and 7.
        assertEquals(durationTo(expectedNext(hour, minute, Arrays.asList(2, 3, 4, 5, 6))), duration.getText().toString());
        editor.findViewById(R.id.weekend).performClick();
        assertEquals(durationTo(expectedNext(hour, minute, Arrays.asList(1, 7))), duration.getText().toString());
        editor.findViewById(R.id.everyday).performClick();
        assertEquals(durationTo(expectedNext(hour, minute, null)), duration.getText().toString());
        // Tapping "every day" again falls back to one time.
        editor.findViewById(R.id.everyday).performClick();
        assertTrue(editor.findViewById(R.id.one_time).isSelected());
        assertEquals(ClockDateType.OneTime, editor.editingClock.getDateType());
        // Day 3 and day 7 (Tuesday and Saturday) make a chosen-days alarm.
        editor.findViewById(R.id.day3).performClick();
        editor.findViewById(R.id.day7).performClick();
        assertEquals(ClockDateType.Other, editor.editingClock.getDateType());
        assertEquals(durationTo(expectedNext(hour, minute, Arrays.asList(3, 7))), duration.getText().toString());
        // "One time" clears the chosen days; tapping it again changes nothing.
        editor.findViewById(R.id.one_time).performClick();
        // The second tap on "one time" must leave it selected and the chosen days empty.
        editor.findViewById(R.id.one_time).performClick();
        assertTrue(editor.findViewById(R.id.one_time).isSelected());
        assertTrue(editor.views.getSelectedDays().isEmpty());
        // The action bar's save stores this alarm as id 3.
        editor.actionBar.getActionView().performClick();
        LaunchTest.settle(10);
        ClockBaseInfo first = ClockManager.getInstance(context).getClockById(3);
        assertEquals(expectedNext(hour, minute, null), first.getClockDate());

        // A second one-time alarm set to the same minute: the later-made one is scheduled.
        Thread.sleep(1100);
        main.findViewById(R.id.v_add_alarm).performClick();
        editor = openEditor(started(EditClockActivity.class));
        // A drag up on the quick-add panel opens the full editor, with its lower save button.
        dragUp(editor);
        assertFalse(editor.isNewClock);
        // The hour wheel turns by the difference modulo 12. For example, a target of 15 from a
        // current 9 gives (15 - 9 + 24) % 12 = 6 rows, and 2 from 11 gives 3.
        turn((NumberPickerView) editor.findViewById(R.id.hour_number_picker),
                (hour - editor.editingClock.getClockTime().getHours() + 24) % 12);
        // The minute difference may be negative, which drags the wheel down.
        turn((NumberPickerView) editor.findViewById(R.id.minute_number_picker),
                minute - editor.editingClock.getClockTime().getMinutes());
        assertEquals(hour, editor.editingClock.getClockTime().getHours());
        assertEquals(minute, editor.editingClock.getClockTime().getMinutes());
        editor.findViewById(R.id.preview_now).performClick();
        LaunchTest.settle(10);
        ClockBaseInfo second = ClockManager.getInstance(context).getClockById(4);
        // Both alarms ring at the same minute, and the later-made one is the one scheduled.
        assertEquals(first.getClockDate(), second.getClockDate());
        AlarmListTest.assertScheduled(second);

        // Switching the scheduled one off hands the minute to the other.
        AlarmListTest.layout(main);
        // The row text is "hh:mm" plus AM or PM from the 24-hour hour; for example, 15:05 gives
        // "03:05 PM".
        String time = new java.text.SimpleDateFormat("hh:mm").format(first.getClockTime()) + (hour >= 12 ? " PM" : " AM");
        // Same-minute rows list in order of making, so the later one is the second.
        android.support.v7.widget.RecyclerView list = main.findViewById(R.id.rv_alarm_list);
        // The loop keeps the last matching row, which is the later-made alarm.
        View later = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView timeView = list.getChildAt(i).findViewById(R.id.txt_time);
            if (timeView != null && timeView.getText().toString().equals(time)) {
                later = list.getChildAt(i);
            }
        }
        // The slide button switches alarm 4 off, and the schedule must move to the first alarm at
        // that minute.
        later.findViewById(R.id.view_slide_button).performClick();
        LaunchTest.settle(10);
        assertFalse(ClockManager.getInstance(context).getClockById(4).isEffective());
        AlarmListTest.assertScheduled(first);
    }
}
