/*
 * Builds the record list off the UI thread, then swaps it into RecorderListActivity in one step on
 * the UI thread. run lists the directory, sorts it newest first and keeps only regular .wav files.
 * For each file it fills a RecordInfo with the name, absolute path, formatted date and a duration
 * read by MediaMetadataRetriever. The new list then replaces records, the adapter is notified, and
 * the empty view is shown or hidden.
 */
package com.lorvaria.alarmclock.record.activity;

import android.media.MediaMetadataRetriever;
import android.view.View;

import com.lorvaria.alarmclock.config2.StoragePaths;
import com.lorvaria.alarmclock.record.model.RecordInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Runs on a worker thread: reads the .wav files of StoragePaths.recordDir, newest first, then hands
 * the list to the screen on the UI thread.
 */
final class LoadRecordsTask implements Runnable {
    private RecorderListActivity activity;

    LoadRecordsTask(RecorderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final List<RecordInfo> loaded = new ArrayList<>();
        final File[] files = new File(StoragePaths.recordDir).listFiles();
        // listFiles returns null when the directory is missing or unreadable; that case still
        // posts an empty list, so the empty view shows.
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // The arguments are swapped so that larger timestamps, the newer files, come
                    // first.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            // One formatter is made per run and used only on this worker thread, since
            // SimpleDateFormat is not thread-safe.
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            for (File file : files) {
                // Sorting runs before filtering; skipping entries here leaves the order of the
                // rest unchanged.
                if (!file.isFile() || !file.getName().endsWith(".wav")) {
                    continue;
                }
                final RecordInfo info = new RecordInfo();
                info.setName(file.getName());
                info.setPath(file.getAbsolutePath());
                info.setDate(dateFormat.format(new Date(file.lastModified())));
                info.setDuration(readDuration(file));
                loaded.add(info);
            }
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is replaced rather than changed in place, so the adapter never sees a
                // half-filled list.
                activity.records = loaded;
                activity.adapter.notifyDataSetChanged();
                activity.emptyView.setVisibility(loaded.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Duration in milliseconds, 0 when it cannot be read.
     */
    private static int readDuration(File file) {
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            final String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The value is a decimal string of milliseconds, e.g. "61500" gives 61500; a
            // non-number throws NumberFormatException, a RuntimeException that the catch below
            // turns into 0.
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // release is guarded so that a failure there cannot replace the duration already
                // being returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
