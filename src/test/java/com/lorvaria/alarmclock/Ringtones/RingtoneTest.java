/*
 * Robolectric tests of the ringtone picker, used the way a user would from the alarm editor and
 * from the settings tab. They check which rows each group shows, which sound SoundPlayer plays,
 * and what is saved to the database or to shared preferences. A content provider registered under
 * the MediaStore authority supplies the audio rows, and ShadowMediaPlayer is told each file's
 * duration. Helpers find rows by title, read the selection mark, and read SoundPlayer's private
 * player by reflection. Each activity is built by hand from the intent the app started, and the
 * main looper is advanced explicitly.
 */
package com.lorvaria.alarmclock.Ringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.countdown.CountdownTest;
import com.lorvaria.alarmclock.countdown.media.SoundPlayer;
import com.lorvaria.alarmclock.database.ClockDatabase;
import com.lorvaria.alarmclock.edit.EditClockActivity;
import com.lorvaria.alarmclock.helper.RingtoneUtils;
import com.lorvaria.alarmclock.main.AlarmListTest;
import com.lorvaria.alarmclock.main.LaunchTest;
import com.lorvaria.alarmclock.record.RecorderTest;
import com.lorvaria.alarmclock.record.activity.RecorderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RingtoneTest {

    /** MediaStore of the test's making: two system ringtones, one song and one sound that is no ringtone. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Each row's values fill the caller's projection in order, so they must match the column
         * order the app asks for. setUp reads index 2 as the path and index 4 as the duration in
         * ms, so Chime's 125000 shows as 02:05.
         */
        static final Object[][] INTERNAL = {
                {"1", "Bell", "/system/media/audio/ringtones/Bell.ogg", "1000", "5000"},
                {"1", "Chime", "/system/media/audio/ringtones/Chime.ogg", "1000", "125000"},
                {"0", "Click", "/system/media/audio/ui/Click.ogg", "10", "100"}};
        /**
         * The only external row, which the local group shows as Song.
         */
        static final Object[][] EXTERNAL = {
                {null, "Song", "/sdcard/Music/Song.mp3", "99999", "200000"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only the internal uri gets the system rows, and every other uri gets the external
            // row. Selection, arguments and sort order are ignored, so Click also reaches the app,
            // and the check that only Bell and Chime show relies on the app's own filtering.
            boolean internal = uri.equals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : internal ? INTERNAL : EXTERNAL) cursor.addRow(row);
            return cursor;
        }

        /**
         * Read-only provider: inserts, deletes and updates change nothing and report null or zero
         * rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Singletons are reset first so that state left by another test in the same sandbox does
        // not carry into this one.
        CountdownTest.resetSingletons();
        AlarmListTest.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        RecorderTest.setUpMicrophone(app);
        // Registering under MediaStore.AUTHORITY routes the app's MediaStore queries to
        // FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // Every listed path gets its duration from index 4, because the shadow player cannot open
        // a data source that has no MediaInfo.
        for (Object[][] rows : new Object[][][]{FakeMediaStore.INTERNAL, FakeMediaStore.EXTERNAL}) {
            for (Object[] row : rows) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) row[2]),
                        new ShadowMediaPlayer.MediaInfo(Integer.parseInt((String) row[4]), 0));
            }
        }
        // The default ringtone uri needs its own MediaInfo, because the default group plays it
        // when the picker opens for a new alarm.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneUtils.getDefaultRingtoneUri(app)),
                new ShadowMediaPlayer.MediaInfo(11000, 0));
        // as on a device, an empty path cannot be opened
        ShadowMediaPlayer.addException(DataSource.toDataSource(""), new IOException("no file"));
    }

    @After
    public void tearDown() throws Exception {
        // Passing null restores the JVM's original default time zone after the test that changes
        // it.
        TimeZone.setDefault(null);
        AlarmListTest.resetSingletons();
    }

    static RecyclerView list(Activity picker, int groupId) {
        // Each group holds its own list under the same id, so the lookup is made inside the view
        // with groupId.
        return picker.findViewById(groupId).findViewById(R.id.layout_ringtone_list);
    }

    static List<String> titles(RecyclerView list) {
        // Only rows that are laid out as children are read, so callers lay the activity out first,
        // and rows outside the visible area would be missed.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) return row;
        }
        // When no row matches, the visible titles go into the failure message.
        throw new AssertionError(title + " not in " + titles(list));
    }

    static boolean marked(RecyclerView list, String title) {
        // A row counts as chosen only when its indicator is VISIBLE, so GONE and INVISIBLE both
        // read as not chosen.
        return row(list, title).findViewById(R.id.button_indicator).getVisibility() == View.VISIBLE;
    }

    /** What the ringtone player has open, or null when it plays nothing. */
    static DataSource playing(Context context) throws Exception {
        // mediaPlayer is private and is read by reflection, so renaming that field breaks every
        // playback check.
        Field field = SoundPlayer.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(SoundPlayer.getInstance(context));
        // A player that exists but is not playing also gives null, so a stopped sound and a
        // released player look the same to the tests.
        return player != null && SoundPlayer.getInstance(context).isPlaying() ? shadowOf(player).getDataSource() : null;
    }

    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        RecorderTest.waitFor(condition);
    }

    static EditClockActivity newAlarmEditor(Application app) throws Exception {
        // A plain intent with no extras is what these tests treat as a new alarm. The settle and
        // layout that follow let its rows be found and clicked.
        Intent intent = new Intent(app, EditClockActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EditClockActivity editor = Robolectric.buildActivity(EditClockActivity.class, intent).setup().get();
        LaunchTest.settle(4);
        RecorderTest.layout(editor);
        return editor;
    }

    /** The editor's ringtone row opens the picker; waits until its three groups are loaded. */
    static RingtoneActivity openPicker(Application app, EditClockActivity editor) throws Exception {
        editor.findViewById(R.id.ringtone_row).performClick();
        Intent intent;
        // The click only records the intent. Activities started before it are skipped until the
        // picker's intent turns up, and if none comes, getNextStartedActivity returns null and the
        // loop fails with a NullPointerException.
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (!RingtoneActivity.class.getName().equals(intent.getComponent().getClassName()));
        // The picker is built from the editor's own intent so it receives what the editor sent.
        // Advancing the looper 600 ms runs work posted within that time before the three adapters
        // are awaited.
        RingtoneActivity picker = Robolectric.buildActivity(RingtoneActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> list(picker, R.id.ar_system_alarm).getAdapter() != null
                && list(picker, R.id.ar_local_alarm).getAdapter() != null
                && list(picker, R.id.ar_all_alarm).getAdapter() != null);
        RecorderTest.layout(picker);
        return picker;
    }

    static List<String> storedRecordUrls(Context context) {
        List<String> urls = new ArrayList<>();
        // The selection 1=1 matches every alarm, so record_url is collected from all rows of
        // at_clock_params.
        Cursor c = new ClockDatabase(context).query("at_clock_params", "1=1");
        while (c.moveToNext()) urls.add(c.getString(c.getColumnIndex("record_url")));
        c.close();
        return urls;
    }

    @Test
    public void pickerFromTheEditorLoadsGroupsPlaysChoosesAndReturnsTheChoice() throws Exception {
        // lengths don't depend on the time zone, one with a half-hour offset included
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        EditClockActivity editor = newAlarmEditor(app);
        RingtoneActivity picker = openPicker(app, editor);
        RecyclerView system = list(picker, R.id.ar_system_alarm);
        RecyclerView local = list(picker, R.id.ar_local_alarm);
        RecyclerView defaults = list(picker, R.id.ar_all_alarm);
        // Click shares the internal rows but is left out of the system group. Song is the only
        // local file, and Default is the only default entry while nothing has been recorded.
        assertEquals("[Bell, Chime]", titles(system).toString());
        assertEquals("[Song]", titles(local).toString());
        assertEquals("[Default]", titles(defaults).toString());
        // 125000 ms is 2 min 5 s, hence 02:05.
        assertEquals("02:05", ((TextView) row(system, "Chime").findViewById(R.id.duration)).getText().toString());
        // a new alarm has the default ringtone: it is marked and plays
        assertTrue(marked(defaults, "Default"));
        assertEquals(DataSource.toDataSource(app, RingtoneUtils.getDefaultRingtoneUri(app)), playing(app));
        // the editor's ring time (seconds) shows in minutes
        assertEquals("Ring for 1 min", ((TextView) picker.findViewById(R.id.as_time)).getText().toString());

        // tapping Chime selects and plays it and clears the default group; its play button stops it
        row(system, "Chime").findViewById(R.id.row_layout).performClick();
        // Running the click's posted work before layout lets the marks and the player update
        // before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        RecorderTest.layout(picker);
        assertTrue(marked(system, "Chime"));
        assertFalse(marked(defaults, "Default"));
        assertEquals(DataSource.toDataSource("/system/media/audio/ringtones/Chime.ogg"), playing(app));
        // The play button of the playing row stops playback.
        row(system, "Chime").findViewById(R.id.image_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, playing(app));
        // choosing the song clears Chime
        row(local, "Song").findViewById(R.id.row_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecorderTest.layout(picker);
        assertTrue(marked(local, "Song"));
        assertFalse(marked(system, "Chime"));
        assertEquals(DataSource.toDataSource("/sdcard/Music/Song.mp3"), playing(app));

        // ring duration: 3 minutes
        picker.findViewById(R.id.as_time).performClick();
        // The latest dialog is the duration chooser the click just opened, and row_180 is 180 s,
        // which the label then shows as 3 min.
        Dialog durations = ShadowDialog.getLatestDialog();
        durations.findViewById(R.id.row_180).findViewById(R.id.check_icon).performClick();
        // 300 ms of looper time lets the dialog close after the choice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(durations.isShowing());
        assertEquals("Ring for 3 min", ((TextView) picker.findViewById(R.id.as_time)).getText().toString());

        // back: playing stops, the editor shows the choice and saves it with the alarm
        picker.findViewById(R.id.at_custom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        assertEquals(null, playing(app));
        assertEquals("Song", ((TextView) editor.findViewById(R.id.ringtone_value)).getText().toString());
        // The test expects preview_now to save the alarm and finish the editor. Settling gives the
        // database write time to finish before it is read back.
        editor.findViewById(R.id.preview_now).performClick();
        LaunchTest.settle(6);
        assertTrue(editor.isFinishing());
        // The stored url list is the failure message, so a mismatch shows what was actually saved.
        assertTrue(storedRecordUrls(app).toString(), storedRecordUrls(app).contains("/sdcard/Music/Song.mp3"));
    }

    @Test
    public void aRecordingShowsInTheDefaultGroupAndIsWhatItsAlarmPlays() throws Exception {
        EditClockActivity editor = newAlarmEditor(app);
        RingtoneActivity picker = openPicker(app, editor);

        // "more" opens the recorder: one take saved as Wake
        picker.findViewById(R.id.as_more).performClick();
        // The recorder must be the very next started activity.
        Intent recorderIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(RecorderActivity.class.getName(), recorderIntent.getComponent().getClassName());
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class, recorderIntent).setup().get();
        RecorderTest.record(recorder, 64000);
        RecorderTest.finish(recorder);
        RecorderTest.answerNameDialog("Wake");
        // The take is saved in StoragePaths.recordDir as the typed name plus .wav.
        File wake = new File(com.lorvaria.alarmclock.config2.StoragePaths.recordDir, "Wake.wav");
        assertTrue(wake.exists());
        // The new file needs its own MediaInfo because setUp only registered the fixed paths. Its
        // 2000 ms shows below as 00:02.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wake.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        recorder.finish();

        // back on the picker: the take is in the default group, after Default
        picker.onPause();
        picker.onResume();
        RecyclerView defaults = list(picker, R.id.ar_all_alarm);
        waitFor(() -> defaults.getAdapter().getItemCount() == 2);
        RecorderTest.layout(picker);
        // The recording's title is its file name, extension included.
        assertEquals("[Default, Wake.wav]", titles(defaults).toString());
        assertEquals("00:02", ((TextView) row(defaults, "Wake.wav").findViewById(R.id.duration)).getText().toString());
        row(defaults, "Wake.wav").findViewById(R.id.row_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(wake.getAbsolutePath()), playing(app));
        picker.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wake.wav", ((TextView) editor.findViewById(R.id.ringtone_value)).getText().toString());
        editor.findViewById(R.id.preview_now).performClick();
        LaunchTest.settle(6);
        assertTrue(storedRecordUrls(app).contains(wake.getAbsolutePath()));

        // the alarm goes off (the broadcast its wake-up sends): it plays the take
        Cursor c = new ClockDatabase(app).query("at_clock_params", "1=1");
        // clockId stays -1 when no row holds the take's path.
        int clockId = -1;
        while (c.moveToNext()) {
            if (wake.getAbsolutePath().equals(c.getString(c.getColumnIndex("record_url")))) clockId = c.getInt(c.getColumnIndex("clock_id"));
        }
        c.close();
        // The service is created before the broadcast, which goes by class to ExecuteClockReceiver
        // with the clock_id of the alarm found above.
        Robolectric.buildService(com.lorvaria.alarmclock.main.AlarmClockService.class).create();
        app.sendBroadcast(new Intent("com.lorvaria.alarmclock.main.AlarmClockService.action_execute_clock")
                .setClass(app, com.lorvaria.alarmclock.receiver.ExecuteClockReceiver.class).putExtra("clock_id", clockId));
        LaunchTest.settle(6);
        assertEquals(DataSource.toDataSource(wake.getAbsolutePath()), playing(app));
    }

    @Test
    public void timerRingtoneFromTheSettingsTabIsKeptAndRingsWhenTheTimerEnds() throws Exception {
        Activity main = AlarmListTest.launch();
        View tab = null;
        // Tabs are found by tag rather than id, and the view tagged Integer 3 is the one clicked.
        // If none has that tag, tab stays null and the click throws.
        List<View> all = RecorderTest.views(main.findViewById(R.id.ll_tab_container), View.class, new ArrayList<View>());
        for (View v : all) if (Integer.valueOf(3).equals(v.getTag())) tab = v;
        tab.performClick();
        LaunchTest.settle(6);
        main.findViewById(R.id.ringtones_button).performClick();
        // Two seconds of looper time let the tab's click start the picker before the started
        // intents are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (!RingtoneActivity.class.getName().equals(intent.getComponent().getClassName()));
        RingtoneActivity picker = Robolectric.buildActivity(RingtoneActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Only the system and default groups are awaited, which is enough for choosing Bell.
        waitFor(() -> list(picker, R.id.ar_system_alarm).getAdapter() != null
                && list(picker, R.id.ar_all_alarm).getAdapter() != null);
        RecorderTest.layout(picker);
        row(list(picker, R.id.ar_system_alarm), "Bell").findViewById(R.id.row_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker.onBackPressed();
        LaunchTest.settle(6);

        // The timer settings are one JSON string under sp_key_configinfo in the config
        // preferences. If nothing was saved, getString returns null and the JSONObject constructor
        // throws.
        org.json.JSONObject saved = new org.json.JSONObject(
                app.getSharedPreferences("config", 0).getString("sp_key_configinfo", null));
        assertEquals("Bell", saved.getString("key_ringtones_name"));
        assertEquals("/system/media/audio/ringtones/Bell.ogg", saved.getString("key_ringtones_address"));
        RecorderTest.layout(main);
        // After a fresh layout, the settings tab shows the chosen name as well.
        assertEquals("Bell", ((TextView) main.findViewById(R.id.mode_desc_1_view)).getText().toString());

        // the timer's time-up dialog rings with it
        com.lorvaria.alarmclock.countdown.TimeUpDialogActivity timeUp = Robolectric.buildActivity(
                com.lorvaria.alarmclock.countdown.TimeUpDialogActivity.class).setup().get();
        LaunchTest.settle(6);
        assertEquals(DataSource.toDataSource("/system/media/audio/ringtones/Bell.ogg"), playing(app));
        timeUp.findViewById(R.id.img_close).performClick();
        // The check runs right after the click with no idle, so closing must stop the sound at
        // once.
        assertEquals(null, playing(app));
    }
}
