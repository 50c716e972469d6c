/*
 * Drives the app's guide screens under Robolectric. Each test launches the real launcher activity
 * through AlarmListTest.launch and triggers a back-press exit or a closed ring. It then drains the
 * application's started-activity queue with started() to see which guide was opened. Guide
 * counters and flags live in the app's preferences, so steps inside a test depend on what earlier
 * steps stored. tearDown clears the app's cached singletons after every test, and
 * LaunchTest.settle lets posted work run before each assertion.
 */
package com.lorvaria.alarmclock.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.edit.EditClockActivity;
import com.lorvaria.alarmclock.event.AlarmModeEvent;
import com.lorvaria.alarmclock.helper.AlarmPreferences;
import com.lorvaria.alarmclock.main.AlarmListTest;
import com.lorvaria.alarmclock.main.LaunchTest;
import com.lorvaria.alarmclock.mission.activity.GoldenEggActivity;
import com.lorvaria.alarmclock.noticepage.NoticePageScreenOnActivity;
import com.lorvaria.alarmclock.setting.guide.RateGuideActivity;
import com.lorvaria.lockscreen.core.LockScreenManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The rate/feedback guide (GuideMainActivity) as its three callers show it, at most twice and never
 * after feedback or rating; the smart-charge guide; the rate guide and egg page by their intents.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideTest {

    /**
     * Runs after every test so ClockManager, GuideManager, the default EventBus and the other
     * cached instances do not carry this test's context and state into the next one.
     */
    @After
    public void tearDown() throws Exception {
        AlarmListTest.resetSingletons();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Pops the started activities; returns the last one of the class (or null), dropping the rest. */
    private static Intent started(Class<?> type) {
        Intent found = null;
        Intent intent;
        // Drains the whole queue, so a later call sees only activities started after this one. The
        // first intent naming the class is kept, and later matches and all other intents are
        // discarded.
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            // An implicit intent has no component and is skipped before getClassName is reached.
            if (found == null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) found = intent;
        }
        return found;
    }

    /**
     * Sends two full down/up back-key pairs, because a single press does not exit the launcher and
     * the exit is where the exit-time guide is started.
     */
    private static void backTwice(Activity main) {
        for (int i = 0; i < 2; i++) {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    private static Activity launch() throws Exception {
        Activity main = AlarmListTest.launch();
        return main;
    }

    @Test
    public void exitAfterAddingAnAlarmAndStartAfterARingShowTheGuideAtMostTwice() throws Exception {
        Activity main = launch();
        // Empties the queue of whatever the first launch started, so the checks below only see
        // starts caused by the exit.
        started(GuideMainActivity.class);
        // An alarm is added; the exit right after it only counts the visit.
        main.findViewById(R.id.v_add_alarm).performClick();
        // The click only records the editor's intent, so the editor is built here from that
        // recorded intent.
        EditClockActivity editor = Robolectric.buildActivity(EditClockActivity.class, started(EditClockActivity.class)).setup().get();
        LaunchTest.settle(6);
        editor.findViewById(R.id.alarm_bar_action).performClick();
        LaunchTest.settle(4);
        backTwice(main);
        assertTrue(main.isFinishing());
        // On this visit the exit only finishes the activity and starts no guide.
        assertNull(started(GuideMainActivity.class));

        // The exit of the next visit shows the guide, and the app stays open.
        main = launch();
        backTwice(main);
        assertFalse(main.isFinishing());
        assertTrue(started(GuideMainActivity.class) != null);
        // The preference counts how many times the guide has been shown, and this first showing
        // makes it 1.
        assertEquals(1, AlarmPreferences.getGuideDialogTime(app()));

        // After a ring succeeded the next start shows it once more, then no more.
        ringingClosed();
        // After a ring the relaunch itself starts the guide, with no back press needed.
        launch();
        assertTrue(started(GuideMainActivity.class) != null);
        assertEquals(2, AlarmPreferences.getGuideDialogTime(app()));
        ringingClosed();
        launch();
        // With the counter at 2 the guide is not started again, even after another ring.
        assertNull(started(GuideMainActivity.class));
    }

    private static void ringingClosed() throws Exception {
        // The notice page must exist while the event is posted, so that it is registered on the
        // default EventBus to receive it. settle(2) then lets any resulting start happen before
        // the caller reads started().
        Robolectric.buildActivity(NoticePageScreenOnActivity.class).setup();
        EventBus.getDefault().post(new AlarmModeEvent(3, new ClockBaseInfo()));
        LaunchTest.settle(2);
    }

    @Test
    public void afterRingingOnlyPastThreeDaysAndNeverAfterFeedback() throws Exception {
        // Backdates the stored first-use time by 2 × 24 × 3,600,000 = 172,800,000 ms (two days),
        // which is under the three-day threshold, so the ring below starts nothing.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putLong("first_user_app_time", System.currentTimeMillis() - 2 * 24 * 3600000L).commit();
        ringingClosed();
        assertNull(started(GuideMainActivity.class));

        // Four days back (345,600,000 ms) passes the three-day check, so the same ring now starts
        // the guide.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putLong("first_user_app_time", System.currentTimeMillis() - 4 * 24 * 3600000L).commit();
        ringingClosed();
        GuideMainActivity guide = Robolectric.buildActivity(GuideMainActivity.class, started(GuideMainActivity.class)).setup().get();
        // "Feedback" leads to the feedback page, whose submit writes a mail (none installed here: a toast).
        guide.findViewById(R.id.layout_button1).performClick();
        // Choosing a button closes the guide itself.
        assertTrue(guide.isFinishing());
        GuideFeedbackActivity feedback = Robolectric.buildActivity(GuideFeedbackActivity.class, started(GuideFeedbackActivity.class)).setup().get();
        feedback.findViewById(R.id.submit_button).performClick();
        assertTrue(feedback.isFinishing());
        assertEquals("Your phone does not install mail applications", ShadowToast.getTextOfLatestToast());

        ringingClosed();
        // Once feedback has been sent, the guide stays off even though the age check now passes.
        assertNull(started(GuideMainActivity.class));
    }

    @Test
    public void rateLeadsToTheMarketAndTheChargeGuideTurnsTheChargeScreenOn() throws Exception {
        // Built directly with no intent, because here only its buttons are tested and not who
        // starts it.
        GuideMainActivity guide = Robolectric.buildActivity(GuideMainActivity.class).setup().get();
        guide.findViewById(R.id.layout_button2).performClick();
        assertTrue(guide.isFinishing());
        RateUsActivity rate = Robolectric.buildActivity(RateUsActivity.class, started(RateUsActivity.class)).setup().get();
        rate.findViewById(R.id.submit_button).performClick();
        assertTrue(rate.isFinishing());
        // The rate page's submit starts a view intent for the app's store page. It is read
        // straight from the queue, so it must be the next activity started.
        assertEquals("market://details?id=com.lorvaria.alarmclock", shadowOf(app()).getNextStartedActivity().getDataString());
        // Rating sets the flag that keeps the guide dialog from being shown again.
        assertTrue(AlarmPreferences.isNotShowDialogAnymore(app()));

        // The first start opens the smart-charge guide; closing it leaves the charge screen as it was.
        Activity main = launch();
        GuideLockerActivity locker = Robolectric.buildActivity(GuideLockerActivity.class, started(GuideLockerActivity.class)).setup().get();
        // The state is captured first because the close button must leave it unchanged, whatever
        // the lock-screen manager's starting value is.
        boolean before = LockScreenManager.getInstance().isShownChargeScreen();
        locker.findViewById(R.id.button_close).performClick();
        assertTrue(locker.isFinishing());
        assertEquals(before, LockScreenManager.getInstance().isShownChargeScreen());
        // A fresh guide is built for the second button, since the first one has already finished.
        locker = Robolectric.buildActivity(GuideLockerActivity.class).setup().get();
        locker.findViewById(R.id.button_charge).performClick();
        assertTrue(locker.isFinishing());
        assertTrue(LockScreenManager.getInstance().isShownChargeScreen());
        assertEquals("SmartCharge is On!", ShadowToast.getTextOfLatestToast());

        // Nothing starts these two; by their intents they open.
        GoldenEggActivity egg = Robolectric.buildActivity(GoldenEggActivity.class, new Intent(app(), GoldenEggActivity.class)).setup().get();
        assertTrue(egg.findViewById(R.id.goldenEggView) != null);
        // Five stars lead to the market ("later" button of the hint), fewer to the feedback mail.
        RateGuideActivity five = rateGuide(R.id.star5);
        // The title is compared with a string resource looked up by its numeric id.
        assertEquals(app().getString(2131231043), ((TextView) five.findViewById(R.id.titleText)).getText().toString());
        assertEquals(View.VISIBLE, five.findViewById(R.id.hintView).getVisibility());
        five.findViewById(R.id.laterButton).performClick();
        assertTrue(five.isFinishing());
        assertEquals("market://details?id=com.lorvaria.alarmclock", shadowOf(app()).getNextStartedActivity().getDataString());
        RateGuideActivity two = rateGuide(R.id.star2);
        assertEquals(View.VISIBLE, two.findViewById(R.id.feedbackView).getVisibility());
        two.findViewById(R.id.rateButton).performClick();
        assertTrue(two.isFinishing());
        assertEquals("Your phone does not install mail applications", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the rate guide and taps one of its stars. */
    private static RateGuideActivity rateGuide(int star) throws Exception {
        // Stars are picked by a real touch instead of performClick, so the star view's own touch
        // handling decides which star was chosen.
        RateGuideActivity guide = Robolectric.buildActivity(RateGuideActivity.class, new Intent(app(), RateGuideActivity.class)).setup().get();
        // Lays the window out at 1080 by 1920 first, so the star has a real size and position to
        // aim at.
        AlarmListTest.layout(guide);
        View target = guide.findViewById(star);
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        // Centre of the star in screen coordinates. For example, a star at (100, 500) sized 80 by
        // 80 gives (140, 540).
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        int[] win = new int[2];
        guide.getWindow().getDecorView().getLocationOnScreen(win);
        // Down and up share one down time, so together they form a single tap gesture.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Subtracting the decor view's screen offset turns screen coordinates into the decor
            // view's own coordinates, which dispatchTouchEvent expects.
            MotionEvent event = MotionEvent.obtain(t, t, action, x - win[0], y - win[1], 0);
            guide.getWindow().getDecorView().dispatchTouchEvent(event);
        }
        // Lets the work posted by the tap run before the caller checks which panel is visible.
        LaunchTest.settle(2);
        return guide;
    }
}
