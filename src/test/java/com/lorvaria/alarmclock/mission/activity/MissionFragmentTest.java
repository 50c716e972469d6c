/*
 * Launches the main screen, opens its Mission tab and checks the rows and the mark of the
 * preferred mission. It then taps other missions and follows the add button through the editor to
 * the saved alarm. The helpers find views by tag: tabs by their Integer index and mission rows by
 * their mission id string. Every interaction settles the looper and lays the window out again
 * before views are read. Started activities are taken from the application's queue in order by
 * started().
 */
package com.lorvaria.alarmclock.mission.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.edit.EditClockActivity;
import com.lorvaria.alarmclock.helper.AlarmPreferences;
import com.lorvaria.alarmclock.main.AlarmListTest;
import com.lorvaria.alarmclock.main.LaunchTest;
import com.lorvaria.alarmclock.resultpage.AddAlarmResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Mission tab of the launcher: the three missions with their levels, the preferred one marked;
 * tapping one makes it the mission a new alarm gets.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MissionFragmentTest {

    private static final String DEFAULT = "com.lorvaria.alarmclock.mission.default";
    private static final String MATH = "com.lorvaria.alarmclock.mission.mathproblems";
    private static final String EGG = "com.lorvaria.alarmclock.mission.goldenegg";

    @After
    public void tearDown() throws Exception {
        AlarmListTest.resetSingletons();
    }

    static void openTab(Activity main, int index) throws Exception {
        // Tabs are found by a tag equal to the boxed index; findViewWithTag compares with equals,
        // so a tag of another type would not match.
        main.findViewById(R.id.ll_tab_container).findViewWithTag(index).performClick();
        // Settling lets the tab switch finish, and laying out again gives the newly shown views
        // their sizes before they are read.
        LaunchTest.settle(4);
        AlarmListTest.layout(main);
    }

    private static View row(Activity main, String mission) {
        return main.findViewById(R.id.mission_list).findViewWithTag(mission);
    }

    private static boolean marked(Activity main, String mission) {
        // Both the selected check and the visible frame must hold; either one alone counts as not
        // marked.
        return row(main, mission).findViewById(R.id.img_check).isSelected()
                && row(main, mission).findViewById(R.id.view_selected_frame).getVisibility() == View.VISIBLE;
    }

    static Intent started(Class<?> type) {
        Intent intent;
        // Drains the application's queue of started activities; intents before the match are
        // consumed and lost, and intents with no component are passed over.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) return intent;
        }
        // Reached once the queue is empty without a match.
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    @Test
    public void theTappedMissionBecomesTheOneNewAlarmsGet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = AlarmListTest.launch();
        // The first run shows the mission tip over the tabs; opening the tab dismisses it for good.
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_guide_container).getVisibility());
        openTab(main, 1);
        assertEquals(View.GONE, main.findViewById(R.id.v_guide_container).getVisibility());
        assertFalse(AlarmPreferences.isGuideShown(app));

        LaunchTest.show(main, "mission-tab.png");
        RecyclerView list = (RecyclerView) main.findViewById(R.id.mission_list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(app.getString(2131230981), ((TextView) row(main, MATH).findViewById(R.id.item_title)).getText().toString());
        assertEquals(app.getString(2131230979), ((TextView) row(main, EGG).findViewById(R.id.item_title)).getText().toString());
        // Out of the box the slide-to-stop mission is the preferred one.
        assertTrue(marked(main, DEFAULT));
        assertFalse(marked(main, MATH));

        row(main, MATH).performClick();
        LaunchTest.settle(2);
        AlarmListTest.layout(main);
        assertTrue(marked(main, MATH));
        assertFalse(marked(main, DEFAULT));
        // The preference holds the mission id string itself.
        assertEquals(MATH, AlarmPreferences.getPreferMission(app));

        row(main, EGG).performClick();
        LaunchTest.settle(2);
        AlarmListTest.layout(main);
        assertTrue(marked(main, EGG));
        assertFalse(marked(main, MATH));

        // A new alarm, saved from the editor the add button opens, gets the golden egg.
        main.findViewById(R.id.v_add_alarm).performClick();
        // The editor is built from the very intent the add button started, so it receives whatever
        // extras the main screen put there.
        EditClockActivity editor = Robolectric.buildActivity(EditClockActivity.class, started(EditClockActivity.class)).setup().get();
        LaunchTest.settle(6);
        AlarmListTest.layout(editor);
        editor.findViewById(R.id.alarm_bar_action).performClick();
        LaunchTest.settle(4);
        // The saved alarm reaches the result page as the serializable ClockData extra.
        ClockBaseInfo saved = (ClockBaseInfo) started(AddAlarmResultActivity.class).getSerializableExtra("ClockData");
        assertEquals(EGG, saved.getUnlockedMode());

        // Back on the tab later, the choice is still marked.
        Activity again = Robolectric.buildActivity(main.getClass(), main.getIntent()).setup().get();
        // The activity above is a new instance built from the same intent, so its mark comes from
        // the stored preference; ten rounds let it load before the tab is opened.
        LaunchTest.settle(10);
        openTab(again, 1);
        assertTrue(marked(again, EGG));
    }
}
