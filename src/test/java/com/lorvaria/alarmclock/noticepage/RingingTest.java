/*
 * Robolectric tests follow an alarm from its creation through ClockManager to its ringing page and
 * back. Each test builds a clock with newClock, fires or delivers its due alarm, then checks the
 * page window, sound, vibration, notifications and the clock's stored state. setUp drops the app's
 * singletons left by the previous test, recreates the page manager and starts AlarmClockService
 * from the intent the Application queued, so every test gets one fresh ringing chain. The helpers
 * read shadow state (window list, media player, vibrator, alarm queue) and simulate touches and
 * passing time, and they need setUp to have filled the fields they use.
 */
package com.lorvaria.alarmclock.noticepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvaria.alarmclock.bean.ClockAlarmMode;
import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.bean.ClockDateType;
import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.bean.ClockParamsInfo;
import com.lorvaria.alarmclock.bean.ClockStatus;
import com.lorvaria.alarmclock.config2.PreferenceKeys;
import com.lorvaria.alarmclock.helper.AlarmPreferences;
import com.lorvaria.alarmclock.mission.activity.MissionPreviewActivity;
import com.lorvaria.alarmclock.mission.model.MissionSettingBean;
import com.lorvaria.alarmclock.noticepage.defaultpage.view.NoticeBar;
import com.lorvaria.alarmclock.noticepage.eggpage.view.GoldenEggView;
import com.lorvaria.alarmclock.noticepage.mathpage.view.MathNoticePage;
import com.lorvaria.alarmclock.bean.ClockType;
import com.lorvaria.alarmclock.countdown.media.CountdownManager;
import com.lorvaria.alarmclock.countdown.media.SoundPlayer;
import com.lorvaria.alarmclock.countdown.media.VibrationPlayer;
import com.lorvaria.alarmclock.helper.RingtoneUtils;
import com.lorvaria.alarmclock.main.AlarmClockService;
import com.lorvaria.alarmclock.main.LaunchTest;
import com.lorvaria.alarmclock.noticepage.defaultpage.view.NoticePage;
import com.lorvaria.alarmclock.resultpage.AlarmUnlockSuccessActivity;
import com.lorvaria.alarmclock.receiver.ExecuteClockReceiver;
import com.lorvaria.alarmclock.scheduler.ClockManager;
import com.lorvaria.alarmclock.scheduler.SnoozeNotifier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * An alarm added through ClockManager comes due: the AlarmManager's PendingIntent is fired, the
 * receiver, the ringing page manager and the alarm service take it from there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RingingTest {
    /**
     * Mission ids stored as a clock's unlocked mode; they choose the default slide page, the math
     * page or the golden egg page.
     */
    static final String DEFAULT = "com.lorvaria.alarmclock.mission.default";
    static final String MATH = "com.lorvaria.alarmclock.mission.mathproblems";
    static final String EGG = "com.lorvaria.alarmclock.mission.goldenegg";

    /**
     * Filled by setUp before every test; the helpers read these fields rather than looking the
     * services up again.
     */
    Application app;
    AlarmManager alarmManager;
    WindowManager windowManager;
    /**
     * Kept so the started service stays referenced for the length of the test.
     */
    AlarmClockService service;
    /**
     * Default ringtone URI as a string; newClock stores it as each param's record URL, and setUp
     * registers it with ShadowMediaPlayer.
     */
    String ringtone;

    /** The app's singletons outlive a test in Robolectric's class loader: start each test afresh. */
    static void resetStatic(Class<?> type, String name) throws Exception {
        // The field must be static, since it is read and written with a null receiver.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(null);
        // A Map field keeps its object and is only emptied, while any other value is set to null
        // so the next getInstance call builds a new one.
        if (value instanceof Map) {
            ((Map<?, ?>) value).clear();
        } else {
            field.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Lets start-up work still pending from Robolectric's application setup run before the
        // statics are replaced.
        LaunchTest.settle(10);
        // the start-up's work queued on a ClockManager of an earlier test ends before it is dropped
        Field clockManager = ClockManager.class.getDeclaredField("instance");
        clockManager.setAccessible(true);
        // The old executor can only be reached through the old instance, so it is shut down and
        // awaited (up to 10 s) before resetStatic below drops that instance; otherwise its queued
        // tasks could still run against the new test's state.
        if (clockManager.get(null) != null) {
            Field executor = ClockManager.class.getDeclaredField("executor");
            executor.setAccessible(true);
            ExecutorService old = (ExecutorService) executor.get(clockManager.get(null));
            old.shutdown();
            old.awaitTermination(10, TimeUnit.SECONDS);
        }
        // Every singleton on the ringing path is cleared, so getInstance calls in this test see
        // only this test's clocks, pages, players and snooze counters.
        resetStatic(EventBus.class, "defaultInstance");
        resetStatic(ClockManager.class, "instance");
        resetStatic(NoticePageManager.class, "instance");
        resetStatic(SoundPlayer.class, "instance");
        resetStatic(VibrationPlayer.class, "instance");
        resetStatic(CountdownManager.class, "instance");
        resetStatic(SnoozeNotifier.class, "remainingMinutes");
        resetStatic(SnoozeNotifier.class, "notifications");
        resetStatic(LocalBroadcastManager.class, "mInstance");
        // What the Application's start-up does for the ringing chain: the page manager and the service.
        NoticePageManager.getInstance(app);
        Intent started;
        // Each getNextStartedService call removes one queued intent, so services other than
        // AlarmClockService are skipped and discarded; if the queue runs out first, started is
        // null and the assertion below fails.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !AlarmClockService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull("the Application starts AlarmClockService", started);
        // Created and given a start command (flags 0, start id 1) as the system would, so the
        // service's start handling runs before any alarm fires.
        service = Robolectric.buildService(AlarmClockService.class, started).create().startCommand(0, 1).get();

        alarmManager = (AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
        windowManager = (WindowManager) app.getSystemService(android.content.Context.WINDOW_SERVICE);
        // Overlay windows are allowed by default; the no-permission test turns this off itself.
        ShadowSettings.setCanDrawOverlays(true);
        ringtone = RingtoneUtils.getDefaultRingtoneUri(app).toString();
        // ShadowMediaPlayer matches data sources exactly, so the ringtone is registered both as a
        // URI string and as a context-plus-Uri source; each gets a 20000 ms duration and no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ringtone), new ShadowMediaPlayer.MediaInfo(20000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneUtils.getDefaultRingtoneUri(app)),
                new ShadowMediaPlayer.MediaInfo(20000, 0));
        LaunchTest.settle(5);
        // getNextScheduledAlarm removes the alarm it returns, so this loop drains every alarm left
        // in the queue; after it, the only scheduled alarm a test sees is one its own clock set.
        while (shadowOf(alarmManager).getNextScheduledAlarm() != null) {
            // what earlier start-ups set
        }
    }

    // ---- helpers -------------------------------------------------------------------------------

    ClockBaseInfo newClock(String title, int minutesFromNow, String mission, ClockAlarmMode mode, int... weekdays) {
        // Builds an alarm at now plus minutesFromNow, at volume 9 with a 60-second ring time and
        // no fade-in; tests that need fade-in or other changes alter the returned clock.
        ClockBaseInfo clock = new ClockBaseInfo();
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, minutesFromNow);
        clock.setTitle(title);
        clock.setClockType(ClockType.Alarm);
        clock.setEffective(true);
        clock.setClockTime(time.getTime());
        clock.setCreatetime(new Date());
        clock.setMaxVolume(9);
        clock.setRingtime(60);
        clock.setRingFadeIn(false);
        clock.setMode(mode);
        clock.setUnlockedMode(mission);
        List<ClockParamsInfo> params = new ArrayList<>();
        // No weekdays means a one-time alarm with a single param at weekday -1; otherwise there is
        // one param per weekday given, so passing 1 to 7 gives a daily alarm.
        if (weekdays.length == 0) {
            clock.setDateType(ClockDateType.OneTime);
            weekdays = new int[]{-1};
        } else {
            clock.setDateType(ClockDateType.Other);
        }
        for (int day : weekdays) {
            ClockParamsInfo param = new ClockParamsInfo();
            param.setWeekday(day);
            param.setRecordName("Default");
            param.setRecordUrl(ringtone);
            params.add(param);
        }
        clock.setParamsinfos(params);
        // The id is assigned only once addClock's work completes, so the helper waits for it; if
        // it never arrives, waitFor gives up after 100 rounds and the clock comes back with id 0.
        ClockManager.getInstance(app).addClock(clock);
        waitFor(() -> clock.getId() > 0);
        return clock;
    }

    /**
     * Lets the tests hand waitFor a lambda that is checked again after each settle round.
     */
    interface Condition {
        boolean holds();
    }

    static void waitFor(Condition condition) throws RuntimeException {
        try {
            // Checks the condition up to 100 times with one settle round in between, then always
            // settles twice more so work started by the change can finish; a condition that never
            // holds just ends the loop, and the caller's own assertion reports it. waitFor(() ->
            // true) therefore only runs those two extra rounds.
            for (int i = 0; i < 100 && !condition.holds(); i++) {
                LaunchTest.settle(1);
            }
            LaunchTest.settle(2);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Fires the alarm the app set in the AlarmManager, and checks it was set for this clock's time. */
    void fireAlarmOf(ClockBaseInfo clock) throws Exception {
        // peek leaves the alarm queued; the trigger time must equal the clock's date to the
        // millisecond, or the assertion fails before anything fires.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertNotNull("an alarm is scheduled for " + clock.getTitle(), alarm);
        assertEquals(clock.getClockDate().getTime(), alarm.getTriggerAtMs());
        shadowOf(alarmManager).fireAlarm(alarm);
        waitFor(() -> true);
    }

    /** The view of the page the page manager holds now. */
    View pageView() {
        // Null when the page manager currently holds no page.
        NoticePageView page = NoticePageManager.getInstance(app).page.getPage();
        return page == null ? null : page.getView();
    }

    boolean shownInWindow(View view) {
        // A view counts as shown only while it is in the shadow window manager's list of added
        // views.
        return view != null && windows().contains(view);
    }

    /**
     * The broadcast the AlarmManager delivers when the clock comes due. (While an earlier clock
     * rings before its minute has passed in real time, the app keeps that one scheduled.)
     */
    void deliverAlarmOf(ClockBaseInfo clock) {
        // Sent straight to ExecuteClockReceiver with only the clock id, bypassing the alarm queue,
        // whose next alarm may still belong to the earlier clock.
        Intent intent = new Intent("com.lorvaria.alarmclock.main.AlarmClockService.action_execute_clock");
        intent.setClass(app, ExecuteClockReceiver.class);
        intent.putExtra("clock_id", clock.getId());
        app.sendBroadcast(intent);
        waitFor(() -> true);
    }

    List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    /** The activity NoticePageScreenOnActivity started by the page manager, created as the system would. */
    ActivityController<NoticePageScreenOnActivity> screenOnActivity() {
        // Consumes the next started-activity intent, so it must be called before startedActivities
        // reads the queue, and the intent must be for NoticePageScreenOnActivity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(NoticePageScreenOnActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume.
        return Robolectric.buildActivity(NoticePageScreenOnActivity.class, intent).setup();
    }

    /** The activities started since the last look, by class name. */
    List<String> startedActivities() {
        List<String> names = new ArrayList<>();
        Intent intent;
        // Drains the started-activity queue, so a second call returns only what started after the
        // first.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    ShadowMediaPlayer ringtonePlayer() throws Exception {
        // Reads SoundPlayer's private player; null when nothing has been prepared.
        Field field = SoundPlayer.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        android.media.MediaPlayer player = (android.media.MediaPlayer) field.get(SoundPlayer.getInstance(app));
        return player == null ? null : shadowOf(player);
    }

    boolean ringing() throws Exception {
        // Ringing needs both a player object and SoundPlayer reporting playback.
        return ringtonePlayer() != null && SoundPlayer.getInstance(app).isPlaying();
    }

    boolean vibrating() {
        return shadowOf((Vibrator) app.getSystemService(android.content.Context.VIBRATOR_SERVICE)).isVibrating();
    }

    void locked(boolean locked) {
        // The shadow keyguard reports a locked phone while this is true; the tests set it before
        // the alarm fires, since it decides between the full page and the bar.
        shadowOf((KeyguardManager) app.getSystemService(android.content.Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(locked);
    }

    /** Lets the main looper's clock run on by the given time. */
    static void later(long millis) {
        // Runs main-looper tasks that fall due within the given time, which moves fades, snooze
        // countdowns and page animations forward without waiting for real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void draw(View view) {
        // Draws into a bitmap the size of the view; views whose state changes in their drawing
        // code need this to move on.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Drags the slide button from the left anchor to the right one, as a finger would. */
    static void slideToTheEnd(NoticePage page) throws Exception {
        // Touch coordinates must be relative to the page, so the page's screen origin is
        // subtracted. For example, with the page at (0, 100) and the left anchor at (20, 900), y =
        // 810 and the drag starts at x0 = 30; x1 is the horizontal centre of seperatorB.
        LaunchTest.settle(2);
        int[] origin = new int[2];
        page.getLocationOnScreen(origin);
        int[] from = new int[2];
        page.findViewById(com.wang.avi.R.id.left_anchor).getLocationOnScreen(from);
        View end = page.findViewById(com.wang.avi.R.id.seperatorB);
        int[] to = new int[2];
        end.getLocationOnScreen(to);
        int y = from[1] - origin[1] + 10;
        int x0 = from[0] - origin[0] + 10;
        int x1 = to[0] - origin[0] + end.getWidth() / 2;
        long t = SystemClock.uptimeMillis();
        // Down, a move to halfway, a move to the end and up, 50 ms apart, each followed by a draw
        // so the slider can follow the finger.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        draw(page);
        later(50);
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y, 0));
        later(50);
        draw(page);
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x1, y, 0));
        later(50);
        draw(page);
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x1, y, 0));
        // Two seconds of 100 ms steps with a draw each, so any animation after the release can
        // finish.
        for (int i = 0; i < 20; i++) {
            later(100);
            draw(page);
        }
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        LaunchTest.collectTexts(view, texts);
        return texts;
    }

    // ---- tests ---------------------------------------------------------------------------------

    @Test
    public void lockedPhoneShowsTheSlidePageAndASlideToTheEndDismissesTheOneTimeAlarm() throws Exception {
        // A locked phone should get the full slide page rather than the bar.
        locked(true);
        ClockBaseInfo clock = newClock("Wake up", 2, DEFAULT, ClockAlarmMode.RingAndBibrate);

        fireAlarmOf(clock);

        ActivityController<NoticePageScreenOnActivity> screenOn = screenOnActivity();
        View page = pageView();
        assertTrue(page instanceof NoticePage);
        assertTrue(shownInWindow(page));
        assertTrue(texts(page).contains("Wake up"));
        assertTrue(ringing());
        assertEquals(DataSource.toDataSource(app, RingtoneUtils.getDefaultRingtoneUri(app)), ringtonePlayer().getDataSource());
        // 9 is the volume newClock stores, applied at once since fade-in is off.
        assertEquals(9, volume(app));
        assertTrue(vibrating());
        // time, date and weekday follow the minute ticks
        TextView time = ((NoticePage) page).getTimeView();
        TextView date = ((NoticePage) page).getDateView();
        // Both fields are emptied first, so text seen after the tick must have been written by the
        // page's tick handling.
        time.setText("");
        date.setText("");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        waitFor(() -> time.getText().length() > 0);
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date()), date.getText().toString());

        slideToTheEnd((NoticePage) page);
        // Dismissing a one-time alarm hides the page, stops sound and vibration, finishes the
        // screen-on activity, opens the success page and leaves the clock off with nothing
        // scheduled.
        waitFor(() -> !shownInWindow(page));

        assertFalse(shownInWindow(page));
        assertFalse(ringing());
        assertFalse(vibrating());
        assertTrue(screenOn.get().isFinishing());
        assertTrue(startedActivities().contains(AlarmUnlockSuccessActivity.class.getName()));
        waitFor(() -> !clock.isEffective());
        assertFalse(clock.isEffective());
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
    }

    static int volume(Application app) {
        // The tests read the music stream, which is where the alarm volume is expected to be set.
        return ((AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    Notification snoozeNotification(ClockBaseInfo clock) {
        NotificationManager manager = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Looked up by the notification tag and the clock id; null when no snooze notification is
        // posted for that clock.
        return shadowOf(manager).getNotification("notification_snoozing", clock.getId());
    }

    View notificationView(Notification notification) {
        // Inflates the notification's RemoteViews into a throwaway parent so its texts can be read
        // and its buttons clicked.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    @Test
    public void unlockedPhoneShowsTheBarWhoseSnoozeCountsDownRingsAgainAndIsStoppedFromTheNotification() throws Exception {
        ClockBaseInfo clock = newClock("Nap", 2, DEFAULT, ClockAlarmMode.OnlyRing);
        // Set after newClock but before the alarm fires, so the ringing uses the fade-in.
        clock.setRingFadeIn(true);

        fireAlarmOf(clock);

        ActivityController<NoticePageScreenOnActivity> screenOn = screenOnActivity();
        View bar = pageView();
        assertTrue(bar instanceof NoticeBar);
        assertTrue(shownInWindow(bar));
        assertTrue(ringing());
        assertFalse(vibrating());
        // fading in from silence to the alarm's volume, a tenth of the stream's range a second
        assertTrue(volume(app) < 9);
        // Eight seconds of looper time is enough for the fade to reach the alarm's volume of 9.
        later(8000);
        assertEquals(9, volume(app));
        // the clock on the bar follows the minute ticks
        TextView time = ((NoticeBar) bar).getTimeView();
        time.setText("");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        waitFor(() -> time.getText().length() > 0);
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));

        ((NoticeBar) bar).getSeparatorViewA().performClick();
        waitFor(() -> !shownInWindow(bar));
        assertFalse(shownInWindow(bar));
        assertTrue(screenOn.get().isFinishing());
        assertFalse(ringing());
        assertEquals(ClockStatus.SNOOZE, clock.getClockStatus());
        // Snooze is expected to last five minutes; the lower bound 295000 leaves up to five
        // seconds for the time the test itself took since snoozing.
        long snoozeEnd = clock.getNextWakeup().getTime() - System.currentTimeMillis();
        assertTrue(snoozeEnd > 295000 && snoozeEnd <= 300000);
        Notification notification = snoozeNotification(clock);
        assertNotNull(notification);
        // One second later the countdown should read 04:59, showing the notification updates on
        // the looper clock.
        later(1000);
        assertTrue(texts(notificationView(snoozeNotification(clock))).toString(),
                texts(notificationView(snoozeNotification(clock))).toString().contains("04:59"));
        // No AlarmManager alarm exists during the snooze, so the countdown itself must set the
        // wake-up once it runs out.
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());

        // the snooze runs out: the wake-up is set for now and rings the alarm again
        later(300000);
        assertNull(snoozeNotification(clock));
        ShadowAlarmManager.ScheduledAlarm wakeUp = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertNotNull(wakeUp);
        shadowOf(alarmManager).fireAlarm(wakeUp);
        waitFor(() -> shownInWindow(pageView()));
        screenOn = screenOnActivity();
        View again = pageView();
        assertTrue(shownInWindow(again));
        assertTrue(ringing());

        // snoozed once more, then stopped from the notification's button
        ((NoticeBar) again).getSeparatorViewA().performClick();
        waitFor(() -> snoozeNotification(clock) != null);
        View stop = notificationView(snoozeNotification(clock)).findViewById(R.id.ibStopNotification);
        stop.performClick();
        waitFor(() -> !clock.isEffective());
        assertNull(snoozeNotification(clock));
        assertFalse(clock.isEffective());
        // Well past another snooze length, to show the stopped clock never comes back.
        later(400000);
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
        assertFalse(ringing());
    }

    /** Types a number on the math page's digit grid. */
    static void type(MathNoticePage page, int number) {
        // For each digit of the number, clicks the grid cell whose page_number equals that digit
        // and waits 300 ms; typing 42 clicks the cells for 4 and then 2, and a digit with no cell
        // is skipped.
        GridView grid = page.getPageGrid();
        for (char digit : String.valueOf(number).toCharArray()) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (String.valueOf(digit).equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("page_number").toString())) {
                    grid.performItemClick(null, i, i);
                    later(300);
                    break;
                }
            }
        }
    }

    static int answerOf(MathNoticePage page) {
        // Expects the problem text to be terms joined by + and ending in =, for example "12 + 7 ="
        // gives 12 + 7 = 19; any other operator makes parseInt throw.
        String problem = page.getDifficultyView().getText().toString();
        int sum = 0;
        for (String term : problem.replace("=", "").split("\\+")) {
            sum += Integer.parseInt(term.trim());
        }
        return sum;
    }

    @Test
    public void mathPageRingsOnAfterAWrongAnswerMutesForItsTimeAndTheRightAnswersSetTheDailyAlarmForTomorrow() throws Exception {
        locked(true);
        MissionSettingBean setting = new MissionSettingBean();
        // Two rounds and a five-second mute, saved before the clock is created so the math page
        // reads them.
        setting.setRounds(2);
        setting.setDuration(5);
        AlarmPreferences.saveMissionSetting(app, MATH, setting);
        // Due in one minute and repeating every weekday, so a solved alarm should move to the same
        // time tomorrow.
        ClockBaseInfo clock = newClock("Sums", 1, MATH, ClockAlarmMode.RingAndBibrate, 1, 2, 3, 4, 5, 6, 7);
        Date firstDate = clock.getClockDate();

        fireAlarmOf(clock);

        ActivityController<NoticePageScreenOnActivity> screenOn = screenOnActivity();
        View view = pageView();
        assertTrue(view instanceof MathNoticePage);
        assertTrue(shownInWindow(view));
        MathNoticePage page = (MathNoticePage) view;
        assertTrue(page.getRoundView().getText().toString().equals(app.getString(R.string.math_round, 1, 2)));
        assertTrue(ringing());
        assertTrue(vibrating());

        // a wrong answer: the page stays, and three wrong digits are wiped
        int answer = answerOf(page);
        // answer + 1 is always wrong, so the page must stay on round 1.
        type(page, answer + 1);
        assertTrue(shownInWindow(page));
        assertTrue(page.getRoundView().getText().toString().equals(app.getString(R.string.math_round, 1, 2)));
        // Keeps typing 1 until the answer field shows its default text again, at most three times.
        for (int i = 0; i < 3 && !page.getAnswerView().getText().toString().equals(app.getString(R.string.default_answer)); i++) {
            type(page, 1);
        }
        assertEquals(app.getString(R.string.default_answer), page.getAnswerView().getText().toString());
        assertTrue(ringing());

        // the timer button mutes the alarm for the set 5 s
        page.getTimerButton().performClick();
        assertFalse(ringing());
        assertFalse(vibrating());
        // Six seconds covers the five-second mute, so sound and vibration should resume.
        later(6000);
        assertTrue(ringing());
        assertTrue(vibrating());

        type(page, answerOf(page));
        assertTrue(page.getRoundView().getText().toString().equals(app.getString(R.string.math_round, 2, 2)));
        assertTrue(shownInWindow(page));
        // the app reckons the next day from the real time: the last answer comes once the alarm's minute is here
        Thread.sleep(Math.max(0, firstDate.getTime() - System.currentTimeMillis() + 200));
        type(page, answerOf(page));
        waitFor(() -> !shownInWindow(page));
        assertFalse(shownInWindow(page));
        assertTrue(screenOn.get().isFinishing());
        assertFalse(ringing());
        assertFalse(vibrating());

        // The repeating clock stays on, waits for its next wake-up, and its date and scheduled
        // trigger are exactly one day after the first date.
        waitFor(() -> clock.getClockDate().after(firstDate));
        assertTrue(clock.isEffective());
        assertEquals(ClockStatus.WAIT_WAKEUP, clock.getClockStatus());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTime(firstDate);
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(tomorrow.getTime(), clock.getClockDate());
        assertEquals(tomorrow.getTimeInMillis(), shadowOf(alarmManager).peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void aSecondAlarmDueWhileTheGoldenEggRingsIsShownFirstAndTheEggBreaksAfterItsTaps() throws Exception {
        locked(true);
        // The egg alarm is due a minute before the second, so the second arrives while the egg
        // page is up.
        ClockBaseInfo first = newClock("Egg", 2, EGG, ClockAlarmMode.OnlyVibrate);
        ClockBaseInfo second = newClock("Second", 3, DEFAULT, ClockAlarmMode.OnlyRing);

        fireAlarmOf(first);
        screenOnActivity();
        View eggPage = pageView();
        assertTrue(shownInWindow(eggPage));
        GoldenEggView egg = (GoldenEggView) eggPage.findViewById(R.id.page_egg);
        assertNotNull(egg);
        assertTrue(vibrating());
        assertFalse(ringing());
        // the vibration lasts the alarm's ring time, 60 s
        later(61000);
        assertFalse(vibrating());

        // Delivered directly, since the queued alarm still belongs to the first clock.
        deliverAlarmOf(second);
        View secondPage = pageView();
        assertTrue(secondPage instanceof NoticePage);
        assertTrue(shownInWindow(secondPage));
        assertFalse(shownInWindow(eggPage));
        assertTrue(texts(secondPage).contains("Second"));
        assertTrue(ringing());

        slideToTheEnd((NoticePage) secondPage);
        waitFor(() -> !second.isEffective());
        assertFalse(second.isEffective());
        // the first alarm is still waiting: its page comes back, ringing again
        View back = pageView();
        assertTrue(shownInWindow(back));
        assertFalse(back instanceof NoticePage);
        assertTrue(vibrating());
        assertFalse(ringing());
        assertTrue(first.isEffective());

        GoldenEggView newEgg = (GoldenEggView) back.findViewById(R.id.page_egg);
        // The egg's private bounds give the point to tap, so taps land on the egg wherever it is
        // drawn.
        Field eggRect = GoldenEggView.class.getDeclaredField("eggRect");
        eggRect.setAccessible(true);
        int taps = 0;
        // Each tap is followed by up to 40 draws 50 ms apart (two seconds) while the page is
        // shown; the loop stops once the page is gone or after 100 taps, and at least six taps are
        // required.
        while (shownInWindow(back) && taps < 100) {
            RectF rect = (RectF) eggRect.get(newEgg);
            long t = SystemClock.uptimeMillis();
            newEgg.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
            newEgg.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
            // the egg's animation steps on from one drawing to the next
            for (int i = 0; i < 40 && shownInWindow(back); i++) {
                draw(back);
                later(50);
            }
            taps++;
        }
        assertFalse(shownInWindow(back));
        assertTrue("taps " + taps, taps >= 6);
        assertFalse(vibrating());
        waitFor(() -> !first.isEffective());
        assertFalse(first.isEffective());
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
    }

    @Test
    public void previewsRingTheAlarmAndCloseWithoutTouchingIt() throws Exception {
        locked(true);
        // Thirty minutes ahead, so the real alarm cannot fall due during the test.
        ClockBaseInfo clock = newClock("Preview me", 30, DEFAULT, ClockAlarmMode.OnlyRing);

        // the alarm list's ring button
        ClockManager.getInstance(app).sendPreviewBroadcast(clock);
        waitFor(() -> shownInWindow(pageView()));
        screenOnActivity();
        View page = pageView();
        assertTrue(page instanceof NoticePage);
        assertTrue(shownInWindow(page));
        assertTrue(ringing());
        slideToTheEnd((NoticePage) page);
        waitFor(() -> !shownInWindow(page));
        assertFalse(shownInWindow(page));
        assertFalse(ringing());
        later(1000);
        waitFor(() -> true);
        // A preview must not change the clock: it stays on, waits for its wake-up, keeps its
        // scheduled trigger and leaves the alarm count at 0.
        assertTrue(clock.isEffective());
        assertEquals(ClockStatus.WAIT_WAKEUP, clock.getClockStatus());
        assertEquals(clock.getClockDate().getTime(), shadowOf(alarmManager).peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(0, ClockManager.getInstance(app).getAlarmCount());

        // the editor's mission preview of the egg page, with the alarm's sound
        Intent intent = new Intent(app, MissionPreviewActivity.class);
        intent.putExtra(PreferenceKeys.missionSettingsIdKey, EGG);
        Bundle bundle = new Bundle();
        // A clone is passed, so the preview activity does not work on the test's clock object.
        bundle.putSerializable("info", clock.clone());
        intent.putExtras(bundle);
        ActivityController<MissionPreviewActivity> preview = Robolectric.buildActivity(MissionPreviewActivity.class, intent).setup();
        View content = preview.get().findViewById(R.id.page_egg);
        assertNotNull(content);
        assertTrue(ringing());
        // the preview's finish button (shown while paused) is the page's action
        View finish = preview.get().findViewById(R.id.page_egg_finish);
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        assertTrue(preview.get().isFinishing());
        // The sound stops only after the full pause, stop and destroy sequence.
        preview.pause().stop().destroy();
        assertFalse(ringing());
        assertTrue(clock.isEffective());
    }

    @Test
    public void withoutTheOverlayPermissionTheAlarmStillRingsThroughTheScreenOnActivity() throws Exception {
        // With no overlay permission and the screen off on an unlocked phone, the full page is
        // chosen but never added as a window.
        ShadowSettings.setCanDrawOverlays(false);
        // unlocked but the screen off: the full page, not the bar
        shadowOf((PowerManager) app.getSystemService(android.content.Context.POWER_SERVICE)).setIsInteractive(false);
        ClockBaseInfo clock = newClock("No window", 2, DEFAULT, ClockAlarmMode.RingAndBibrate);

        fireAlarmOf(clock);

        assertTrue(pageView() instanceof NoticePage);
        assertFalse(shownInWindow(pageView()));
        // The expected toast names the missing permission, while the screen-on activity still
        // starts and the alarm still rings and vibrates.
        assertEquals(app.getString(R.string.gwxc_clock_no_permission_in_notice_page), ShadowToast.getTextOfLatestToast());
        screenOnActivity();
        assertTrue(ringing());
        assertTrue(vibrating());
    }
}
