/*
 * Opens both result pages with the intents they get in the app and checks what they show, first
 * without the ad and then with it. The ad only appears after AlarmListTest.launch has run the app
 * once. Content arrives from server answers, so the tests poll with LaunchTest.settle; awaitAd and
 * the weather loop stop after a fixed number of rounds and then assert. minSec builds the expected
 * time text with the same Calendar and zone the page sees.
 */
package com.lorvaria.alarmclock.resultpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.bean.ClockDateType;
import com.lorvaria.alarmclock.bean.ClockParamsInfo;
import com.lorvaria.alarmclock.main.AlarmListTest;
import com.lorvaria.alarmclock.main.LaunchTest;
import com.lorvaria.alarmclock.main.display.ClockTextFormatter;
import com.lorvaria.alarmclock.view.SlideButton;
import com.rentetec.common.recommond.sdk.RecommondActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The two result pages: after an alarm is saved (AddAlarmResultActivity) and after a ringing alarm
 * is turned off (AlarmUnlockSuccessActivity, with weather, hot words, recommend icon and ad from
 * the stand-in servers).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultPagesTest {

    @After
    public void tearDown() throws Exception {
        AlarmListTest.resetSingletons();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the page's ad is shown, with its title. */
    private static void awaitAd(Activity page) throws Exception {
        // Up to 200 settle rounds for the ad to become visible, then an assert, so a missing ad
        // fails here; a shown ad must also have a non-empty title.
        for (int i = 0; i < 200 && page.findViewById(R.id.resultAd).getVisibility() != View.VISIBLE; i++) LaunchTest.settle(1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.resultAd).getVisibility());
        assertTrue(text(page, R.id.ad_show_item_title_view).length() > 0);
    }

    /** The page shows the minute and second fields of the time it was given, in the local zone. */
    private static String minSec(long time) {
        // For example, 75000 ms after the epoch is 1 min 15 s in a zone with a whole-hour offset;
        // a zone offset by part of an hour shifts the minute, so the expected text is computed in
        // the same way.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.MINUTE) + " min " + calendar.get(Calendar.SECOND) + " s";
    }

    @Test
    public void savedAlarmShowsItsTimeRepeatAndTimeLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Calendar at = Calendar.getInstance();
        // 150 minutes ahead is what the page must report as "2 h 30 min" below.
        at.add(Calendar.MINUTE, 150);
        ClockBaseInfo clock = new ClockBaseInfo();
        clock.setTitle("Gym");
        clock.setEffective(true);
        clock.setDateType(ClockDateType.Everyday);
        clock.setUnlockedMode("com.lorvaria.alarmclock.mission.mathproblems");
        clock.setClockTime(at.getTime());
        List<ClockParamsInfo> days = new ArrayList<>();
        // One ClockParamsInfo for each weekday, 1 to 7, to match the Everyday date type set above.
        for (int day = 1; day <= 7; day++) {
            ClockParamsInfo params = new ClockParamsInfo();
            params.setWeekday(day);
            days.add(params);
        }
        clock.setParamsinfos(days);
        // As the editor's save buttons send it.
        Intent intent = new Intent(app, AddAlarmResultActivity.class).putExtra("ClockData", clock);
        AddAlarmResultActivity result = Robolectric.buildActivity(AddAlarmResultActivity.class, intent).setup().get();
        LaunchTest.settle(20);
        LaunchTest.show(result, "add-alarm-result.png");
        assertEquals("Gym", text(result, R.id.title_text));
        assertEquals(ClockTextFormatter.formatTime(at.getTime()), text(result, R.id.time_text));
        assertEquals(app.getString(R.string.clock_date_type_every_day), text(result, R.id.status_text));
        assertEquals("The alarm will go off in 2 h 30 min", text(result, R.id.remaining_text));
        // A saved alarm is shown switched on, as setEffective(true) asks.
        assertTrue(((SlideButton) result.findViewById(R.id.slide_switch)).isChecked());

        // Once the app has been opened (and fetched the ad control), the ad of placement 3 replaces it.
        AlarmListTest.launch();
        result = Robolectric.buildActivity(AddAlarmResultActivity.class, intent).setup().get();
        awaitAd(result);
        // With the ad shown, the page's own content is hidden and the ad hint is shown.
        assertEquals(View.GONE, result.findViewById(R.id.content_layout).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.adHintText).getVisibility());
    }

    @Test
    public void turnedOffAlarmShowsWeatherHotWordsAndRecommendFromTheServers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The "time" extra of 75000 ms is what minSec turns into the expected turned-off text.
        Intent intent = new Intent(app, AlarmUnlockSuccessActivity.class).putExtra("time", 75000L);
        // A city with a space goes encoded into the weather request's path.
        com.lorvaria.lockscreen.setting.data.LockScreenPreferenceController.getInstance(app).setWeatherCountry("US,New York");
        AlarmUnlockSuccessActivity page = Robolectric.buildActivity(AlarmUnlockSuccessActivity.class, intent).setup().get();
        // Waits up to 100 rounds for the weather range to be filled, then 20 more rounds so the
        // hot words and the icon arrive too.
        for (int i = 0; i < 100 && text(page, R.id.range_text).isEmpty(); i++) LaunchTest.settle(1);
        LaunchTest.settle(20);
        LaunchTest.show(page, "unlock-success.png");
        assertEquals("Alarm turned off in " + minSec(75000L), text(page, R.id.time_text));
        assertEquals("7 - 14\u00B0C", text(page, R.id.range_text));
        ViewGroup words = (ViewGroup) page.findViewById(R.id.recommend_layout);
        assertEquals("Solar eclipse", ((TextView) words.getChildAt(0)).getText().toString());
        // Tapping the second hot word starts a web search with that word as the query.
        words.getChildAt(1).performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("Champions League", search.getStringExtra("query"));
        // The recommend server has items: the animated icon shows and opens the recommend page.
        View icon = page.findViewById(R.id.anim_image);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertTrue(icon.getBackground() instanceof AnimationDrawable);
        icon.performClick();
        assertEquals(RecommondActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // With the ad control at hand, the ad of placement 4 takes the place of the content.
        AlarmListTest.launch();
        page = Robolectric.buildActivity(AlarmUnlockSuccessActivity.class, intent).setup().get();
        awaitAd(page);
        // After launch the rebuilt page shows the ad and hides its content, as the add-alarm page
        // does.
        assertEquals(View.GONE, page.findViewById(R.id.content_layout).getVisibility());
    }
}
