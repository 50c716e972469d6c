/*
 * Opens the mission settings screen for the math and egg missions with the mission id as an extra.
 * It changes the settings with button taps and a touch drag on the difficulty bar, then checks the
 * texts shown, what AlarmPreferences stores and how many MathSettingChangedEvents are posted. open
 * lays the window out, and that layout gives the bar the size and position that dragDifficulty
 * computes from. The math test also builds the math ringing page to confirm it reads the saved
 * values.
 */
package com.lorvaria.alarmclock.mission.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.data.DataHolder;
import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.config2.PreferenceKeys;
import com.lorvaria.alarmclock.event.MathSettingChangedEvent;
import com.lorvaria.alarmclock.helper.AlarmPreferences;
import com.lorvaria.alarmclock.main.LaunchTest;
import com.lorvaria.alarmclock.mission.model.MissionSettingBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Mission settings as the math page's and the egg page's settings buttons open them: rounds,
 * mute duration and difficulty (dragged on DifficultAdjustView), saved for the mission and
 * announced by MathSettingChangedEvent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MissionSettingActivityTest {

    private static final String MATH = "com.lorvaria.alarmclock.mission.mathproblems";
    private static final String EGG = "com.lorvaria.alarmclock.mission.goldenegg";

    /**
     * One entry for each MathSettingChangedEvent posted while this instance is registered.
     */
    private final List<MathSettingChangedEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MathSettingChangedEvent event) {
        events.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private static ActivityController<MissionSettingActivity> open(String mission) throws Exception {
        // The intent the math page's SettingsClickListener and the egg page's OpenMissionSettingClick send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MissionSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PreferenceKeys.missionSettingsIdKey, mission);
        ActivityController<MissionSettingActivity> controller = Robolectric.buildActivity(MissionSettingActivity.class, intent).setup();
        // The PNG name uses the last segment of the id, so mathproblems gives
        // mission-setting-mathproblems.png.
        LaunchTest.show(controller.get(), "mission-setting-" + mission.substring(mission.lastIndexOf('.') + 1) + ".png");
        return controller;
    }

    /** Drags the thumb of the difficulty bar by the given number of levels, as a finger on the screen. */
    private static void dragDifficulty(Activity activity, int fromLevel, int levels) throws Exception {
        View bar = activity.findViewById(R.id.adjustView);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // The thumb sits on the dot of the current level: 21 px + 10.5 px in, dots 15 px wide, 4 steps across.
        float step = (bar.getWidth() - 15 * 5 - 42) / 4 - 2 + 15;
        float x = at[0] + 21 + 10.5f + (fromLevel - 1) * step;
        // The row of dots lies 21 px above the bar's bottom edge.
        float y = at[1] + bar.getHeight() - 21;
        View window = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        // Sent to the decor view so the touch reaches the bar through normal hit testing, as a
        // finger would.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            // Four moves, each a quarter further; for 3 levels at 233 px they land 174.75, 349.5,
            // 524.25 and 699 px to the right of the start.
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x + levels * step * i / 4, y, 0));
        }
        // The up event ends the drag at the full distance of the given number of levels.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x + levels * step, y, 0));
        LaunchTest.settle(2);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mathSettingsChangedOnTheScreenAreSavedAndAnnounced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MissionSettingActivity> controller = open(MATH);
        MissionSettingActivity activity = controller.get();
        // A first visit shows the defaults: 3 rounds, 30 s, difficulty 1 with a one-digit sum.
        assertEquals("3", text(activity, R.id.tv_rounds));
        assertEquals("30s", text(activity, R.id.tv_duration));
        // One digit on each side, then one or more spaces before the question mark.
        assertTrue(text(activity, R.id.tv_question), text(activity, R.id.tv_question).matches("\\d \\+ \\d = +\\?"));

        // Starting at level 1 and moving 3 levels reaches level 4.
        dragDifficulty(activity, 1, 3);
        // Difficulty 4 adds two numbers and takes a third away.
        assertTrue(text(activity, R.id.tv_question), text(activity, R.id.tv_question).matches("\\d+ \\+ \\d+ - \\d+ = +\\?"));

        activity.findViewById(R.id.mission_rounds_add).performClick();
        activity.findViewById(R.id.mission_rounds_add).performClick();
        assertEquals("5", text(activity, R.id.tv_rounds));
        // At 5 rounds the + button is off, so a further tap does nothing.
        assertFalse(activity.findViewById(R.id.mission_rounds_add).isEnabled());
        activity.findViewById(R.id.mission_duration_reduce).performClick();
        // Each tap on reduce takes 5 seconds off.
        assertEquals("25s", text(activity, R.id.tv_duration));

        activity.findViewById(R.id.saveView).performClick();
        LaunchTest.settle(2);
        assertTrue(activity.isFinishing());
        // One save posts exactly one event.
        assertEquals(1, events.size());
        MissionSettingBean saved = AlarmPreferences.getMissionSetting(app, MATH);
        assertEquals(5, saved.getRounds());
        assertEquals(25, saved.getDuration());
        assertEquals(4, saved.getDifficulty());

        // The math ringing page reads them: 5 rounds of difficulty 4.
        List<String> page = new ArrayList<>();
        LaunchTest.collectTexts(DataHolder.DataHelper.createNoticePage(app, MATH).getView(), page);
        assertTrue(page.toString(), page.contains("Round 1 of 5"));
        // On the ringing page the question ends at "= " with no question mark.
        assertTrue(page.toString(), page.stream().anyMatch(t -> t.matches("\\d+ \\+ \\d+ - \\d+ = ")));

        // Opened again, the screen starts from the saved values.
        MissionSettingActivity again = open(MATH).get();
        // open builds a new activity, so these values come from storage.
        assertEquals("5", text(again, R.id.tv_rounds));
        assertEquals("25s", text(again, R.id.tv_duration));
    }

    @Test
    public void eggSettingsShowTheTapRangeAndBackLeavesThemUnsaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MissionSettingActivity activity = open(EGG).get();
        // The egg has no rounds; its difficulty shows the range of taps.
        assertEquals(View.GONE, activity.findViewById(R.id.roundsLayout).getVisibility());
        // Level 1 shows 6-10 taps; dragging 4 levels reaches level 5, shown as 41-50.
        assertTrue(text(activity, R.id.tv_question), text(activity, R.id.tv_question).startsWith("6-10 "));
        dragDifficulty(activity, 1, 4);
        assertTrue(text(activity, R.id.tv_question), text(activity, R.id.tv_question).startsWith("41-50 "));

        // Back leaves without saving: nothing stored, nothing posted.
        activity.findViewById(R.id.alarm_bar_back).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(events.isEmpty());
        // Settings are stored as a string under the mission id in the default preferences, so null
        // here means nothing was written.
        assertNull(android.preference.PreferenceManager.getDefaultSharedPreferences(app).getString(EGG, null));

        // Saved, the egg's difficulty is kept under its own id and the math settings stay as they were.
        MissionSettingActivity second = open(EGG).get();
        dragDifficulty(second, 1, 1);
        // The unsaved first visit leaves duration at the default 30 s; one tap on add makes it 35.
        second.findViewById(R.id.mission_duration_add).performClick();
        second.findViewById(R.id.saveView).performClick();
        LaunchTest.settle(2);
        assertEquals(2, AlarmPreferences.getMissionSetting(app, EGG).getDifficulty());
        assertEquals(35, AlarmPreferences.getMissionSetting(app, EGG).getDuration());
        // Robolectric gives each test fresh preferences, so math is still at its default
        // difficulty 1 here, and saving the egg did not touch it.
        assertEquals(1, AlarmPreferences.getMissionSetting(app, MATH).getDifficulty());
        // Only this save posted an event; the back press before it posted nothing.
        assertEquals(1, events.size());
    }
}
