/*
 * Drives the recorder screen end to end under Robolectric with a fake microphone. micBytes is a
 * shared budget that the AudioRecord source drains, so each take holds exactly the bytes the test
 * fed it. For one take, record, finish and answerNameDialog must run in that order, because the
 * name dialog only appears once a running take is finished. waitFor pairs real sleeps with idling
 * the main looper: the sleeps let the recording thread read, and the idling applies the UI changes
 * it posts. All files are read and written in StoragePaths.recordDir, which setUpMicrophone
 * empties first.
 */
package com.lorvaria.alarmclock.record;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.config2.StoragePaths;
import com.lorvaria.alarmclock.main.LaunchTest;
import com.lorvaria.alarmclock.record.activity.RecorderActivity;
import com.lorvaria.alarmclock.record.activity.RecorderListActivity;
import com.lorvaria.alarmclock.record.view.RecordNameDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecorderTest {

    /** The microphone: gives 16-bit samples of 1000 while bytes are allowed, then silence (no data). */
    static final AtomicLong micBytes = new AtomicLong();

    /**
     * Adds to the budget rather than setting it, so bytes still unread from an earlier call are
     * kept.
     */
    public static void micGives(long bytes) {
        micBytes.addAndGet(bytes);
    }

    private Application app;

    /**
     * Each test starts with the permission granted, a zero budget and no old recordings, so the
     * file counts and lengths below count only that test's own takes.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        setUpMicrophone(app);
    }

    /**
     * Runs the shared reset from AlarmListTest after every test, as the other test classes here
     * do.
     */
    @After
    public void tearDown() throws Exception {
        com.lorvaria.alarmclock.main.AlarmListTest.resetSingletons();
    }

    /** Grants the microphone, feeds it from micBytes and empties the record folder. */
    public static void setUpMicrophone(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        micBytes.set(0);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // The requested size is rounded down to a multiple of 4, one frame of two 16-bit
                // channels as the header checked below declares; the tests always feed multiples
                // of 4, so every read returns whole frames.
                int n = (int) Math.min(size & ~3, micBytes.get());
                // Writes the same two bytes into every 16-bit slot; the last test reads them back
                // as the signed sample 1000.
                for (int i = 0; i < n; i += 2) {
                    buffer[offset + i] = (byte) 0xE8;
                    buffer[offset + i + 1] = 0x03;
                }
                // Spends what was handed out; once the budget is 0 every read returns 0 bytes, the
                // silence that record and the tests wait for.
                micBytes.addAndGet(-n);
                return n;
            }
        });
        // Clears leftovers so that onlyWav's check for exactly one WAV holds; a missing folder
        // gives null and is skipped.
        File[] old = new File(StoragePaths.recordDir).listFiles();
        if (old != null) for (File f : old) f.delete();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 400 rounds of 10 ms, about 4 s of wall time plus looper work; the final assert
        // turns a timeout into a failure instead of a silent pass.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /**
     * Collects every view of the given type depth first, parent before children, appends them to
     * out and returns it; answerNameDialog relies on this order to tell its two buttons apart.
     */
    public static <T extends View> List<T> views(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), type, out);
        }
        return out;
    }

    /** Answers the name dialog of a finished take: save under the name, or delete when name is null. */
    public static void answerNameDialog(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be a showing RecordNameDialog, otherwise the button indexes below
        // would point into some other dialog.
        assertTrue(dialog instanceof RecordNameDialog && dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        List<Button> buttons = views(root, Button.class, new ArrayList<Button>());
        // The first Button found deletes the take, and the second saves it under the text of the
        // first EditText; either one must close the dialog.
        if (name == null) {
            buttons.get(0).performClick();
        } else {
            views(root, EditText.class, new ArrayList<EditText>()).get(0).setText(name);
            buttons.get(1).performClick();
        }
        assertFalse(dialog.isShowing());
    }

    /** Start button, its slide, then the microphone until the given bytes are taken. */
    public static void record(Activity recorder, long bytes) throws Exception {
        micGives(bytes);
        recorder.findViewById(R.id.start_button).performClick();
        // 600 ms of looper time lets the start button's slide finish before the microphone is
        // drained. For example, 16000 bytes is 0.5 s at the 32000 bytes per second set in the
        // header.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> micBytes.get() == 0);
    }

    public static void finish(Activity recorder) throws Exception {
        recorder.findViewById(R.id.finish_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RecordNameDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    static File onlyWav() {
        // Only .wav files count, and the assertion message lists them when there is not exactly
        // one.
        File[] files = new File(StoragePaths.recordDir).listFiles((d, n) -> n.endsWith(".wav"));
        assertEquals(Arrays.toString(files), 1, files.length);
        return files[0];
    }

    static byte[] read(File file) throws Exception {
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            // A single read may return fewer bytes than asked for, so this loops until the array
            // is full.
            int off = 0;
            while (off < data.length) off += in.read(data, off, data.length - off);
        }
        return data;
    }

    static int le32(byte[] b, int i) {
        // Reads the little-endian 32-bit value at i, the byte order of every WAV header field; for
        // example, bytes 10 00 00 00 give 16, the fmt chunk size checked below.
        return (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8 | (b[i + 2] & 0xFF) << 16 | (b[i + 3] & 0xFF) << 24;
    }

    @Test
    public void recordPauseContinueSaveRenameListPlayAndDelete() throws Exception {
        ActivityController<RecorderActivity> controller = Robolectric.buildActivity(RecorderActivity.class,
                new Intent(app, RecorderActivity.class)).setup();
        RecorderActivity recorder = controller.get();
        LaunchTest.settle(2);
        // A laid-out start button shows that the settle left the screen ready to take clicks.
        assertTrue(recorder.findViewById(R.id.start_button).getHeight() > 0);

        // a take in two parts: 0.5 s, pause, continue, 0.5 s more
        record(recorder, 16000);
        View pause = recorder.findViewById(R.id.toggle_button);
        // The pause button must sit wholly to the left of the finish button.
        assertTrue(pause.getX() + pause.getWidth() <= recorder.findViewById(R.id.finish_button).getX());
        assertEquals(View.GONE, recorder.findViewById(R.id.start_button).getVisibility());
        recorder.findViewById(R.id.toggle_button).performClick();
        assertEquals(app.getString(R.string.pause_record), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // After 0.5 s and a pause the clock still reads 00:00 because the half second is dropped;
        // the next 16000 bytes make a full second, 00:01.
        assertEquals("00:00", ((TextView) recorder.findViewById(R.id.time_text)).getText().toString());
        micGives(16000);
        recorder.findViewById(R.id.toggle_button).performClick();
        waitFor(() -> micBytes.get() == 0);
        waitFor(() -> "00:01".equals(((TextView) recorder.findViewById(R.id.time_text)).getText().toString()));

        // quitting while recording asks first; "cancel" keeps recording
        recorder.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(ask.isShowing());
        // Cancel closes the question and the activity stays open.
        assertFalse(recorder.isFinishing());

        // finish: one WAV of 44 + 32000 bytes, named in the dialog
        finish(recorder);
        File take = onlyWav();
        // Both parts go into one file: 44 header bytes plus 16000 + 16000 bytes of data.
        assertEquals(44 + 32000, take.length());
        // an empty name saves nothing: the dialog stays open
        View named = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        views(named, EditText.class, new ArrayList<EditText>()).get(0).setText(" ");
        views(named, Button.class, new ArrayList<Button>()).get(1).performClick();
        // A name of only a space is refused, so the dialog stays open and the unnamed take is
        // still on disk.
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && take.exists());
        answerNameDialog("Morning");
        assertEquals(app.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        File morning = new File(StoragePaths.recordDir, "Morning.wav");
        // Saving renames the take, so the unnamed file no longer exists.
        assertTrue(morning.exists() && !take.exists());

        // a second take, kept as Evening; a third, deleted in the dialog
        record(recorder, 64000);
        finish(recorder);
        answerNameDialog("Evening");
        File evening = new File(StoragePaths.recordDir, "Evening.wav");
        assertEquals(44 + 64000, evening.length());
        record(recorder, 8000);
        finish(recorder);
        answerNameDialog(null);
        // Only Morning and Evening remain, because the third take of 8000 bytes was deleted and
        // not saved.
        assertEquals(2, new File(StoragePaths.recordDir).listFiles((d, n) -> n.endsWith(".wav")).length);

        // the list: both takes with their length
        for (File f : new File[]{morning, evening}) {
            // The duration comes from the data size: Evening has 64000 bytes, so 64000 * 1000 /
            // 32000 = 2000 ms, shown as 2s; Morning's 32000 bytes give 1000 ms, shown as 1s.
            long ms = (f.length() - 44) * 1000 / 32000;
            // Robolectric's retriever and player report only what is registered, so the duration
            // is set for the path and for the file Uri, since the app may pass either one.
            ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo((int) ms, 0));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(f)), new ShadowMediaPlayer.MediaInfo((int) ms, 0));
        }
        // Makes Morning older by one minute; the steps below expect Evening, the newer file, at
        // row 0.
        morning.setLastModified(System.currentTimeMillis() - 60000);
        recorder.findViewById(R.id.action_bar).findViewById(R.id.alarm_bar_action).performClick();
        Intent listIntent = shadowOf(recorder).getNextStartedActivity();
        assertEquals(RecorderListActivity.class.getName(), listIntent.getComponent().getClassName());
        RecorderListActivity list = Robolectric.buildActivity(RecorderListActivity.class, listIntent).setup().get();
        RecyclerView rows = list.findViewById(R.id.state_homepage_recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Gives the window a real size so the RecyclerView creates the rows that collectTexts and
        // getChildAt read.
        layout(list);
        List<String> texts = new ArrayList<>();
        LaunchTest.collectTexts(rows, texts);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Evening.wav", "2s", "Morning.wav", "1s")));

        // play the first row: the bar follows the player
        rows.getChildAt(0).findViewById(R.id.info_panel).performClick();
        assertEquals("Evening.wav", ((TextView) list.findViewById(R.id.title_text)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        SeekBar bar = list.findViewById(R.id.seek_bar);
        // The bar's maximum is Evening's 2000 ms, and after 1000 ms of looper time the progress
        // must be at least 800, which leaves room for timing.
        assertEquals(2000, bar.getMax());
        assertTrue(String.valueOf(bar.getProgress()), bar.getProgress() >= 800);

        // rename the second row, delete the first
        rows.getChildAt(1).findViewById(R.id.edit_button).performClick();
        answerNameDialog("Wake");
        waitFor(() -> new File(StoragePaths.recordDir, "Wake.wav").exists() && !morning.exists());
        // Lays out again after the rename so the rows are current before row 0, Evening, is
        // deleted and the delete is confirmed.
        layout(list);
        rows.getChildAt(0).findViewById(R.id.delete_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertFalse(evening.exists());
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }

    /**
     * A second take saved under a name already in use must not replace that file: Morning.wav
     * keeps its 44 + 16000 bytes, not 44 + 8000.
     */
    @Test
    public void aTakeSavedUnderANameInUseLeavesTheOtherRecording() throws Exception {
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class,
                new Intent(app, RecorderActivity.class)).setup().get();
        LaunchTest.settle(2);
        record(recorder, 16000);
        finish(recorder);
        answerNameDialog("Morning");
        record(recorder, 8000);
        finish(recorder);
        answerNameDialog("Morning");
        assertEquals(44 + 16000, new File(StoragePaths.recordDir, "Morning.wav").length());
    }

    /**
     * Measures and lays out the whole window at exactly 1080 x 1920, so the RecyclerView creates
     * rows and the row indexes used by the tests exist.
     */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void wavHeaderOfAKnownTakeAndTheFiveMinuteStop() throws Exception {
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class,
                new Intent(app, RecorderActivity.class)).setup().get();
        // 301 s of sound: past the 5-minute limit the screen stops by itself
        micGives(301L * 32000);
        recorder.findViewById(R.id.start_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // There is no finish click: the name dialog must appear on its own.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RecordNameDialog && ShadowDialog.getLatestDialog().isShowing());
        // After the stop the start button is visible again and the finish button is hidden.
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.start_button).getVisibility());
        assertEquals(View.INVISIBLE, recorder.findViewById(R.id.finish_button).getVisibility());
        byte[] wav = read(onlyWav());
        int data = wav.length - 44;
        // At least 300 s of data in whole 4-byte frames; the exact stop point depends on timing,
        // so only the lower bound is checked.
        assertTrue(String.valueOf(data), data > 300 * 32000 && data % 4 == 0);
        assertArrayEquals("RIFF".getBytes(), Arrays.copyOfRange(wav, 0, 4));
        // The RIFF size counts everything after its own 8 bytes: the remaining 36 header bytes
        // plus the data.
        assertEquals(36 + data, le32(wav, 4));
        assertArrayEquals("WAVEfmt ".getBytes(), Arrays.copyOfRange(wav, 8, 16));
        assertEquals(16, le32(wav, 16));
        // Two 16-bit fields read as one 32-bit value: the low half is the first field and the high
        // half the second, hence 1 | 2 << 16.
        assertEquals(1 | 2 << 16, le32(wav, 20));          // PCM, 2 channels
        assertEquals(8000, le32(wav, 24));                  // sample rate
        // 8000 samples a second times a 4-byte frame gives 32000, the rate behind every length
        // used in these tests.
        assertEquals(32000, le32(wav, 28));                 // byte rate
        assertEquals(4 | 16 << 16, le32(wav, 32));          // block align 4, 16 bits
        assertArrayEquals("data".getBytes(), Arrays.copyOfRange(wav, 36, 40));
        assertEquals(data, le32(wav, 40));
        // Reads the first sample as signed, with the low byte unsigned and the high byte
        // sign-extended, which gives back the 1000 the microphone wrote.
        assertEquals(1000, (short) ((wav[44] & 0xFF) | wav[45] << 8));
        assertNotNull(recorder);
    }
}
