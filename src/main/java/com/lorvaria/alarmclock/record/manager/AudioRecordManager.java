package com.lorvaria.alarmclock.record.manager;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.google.android.gms.common.data.DataHolder;
import com.lorvaria.alarmclock.config2.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Records the microphone with AudioRecord as 16-bit stereo PCM at 8000 Hz, the format
 * DataHelper.mergePcmToWav writes into the WAV header. Every start (or resume after pause) writes a
 * new PCM part in StoragePaths.recordDir; stop merges the parts of the take into
 * recordDir/&lt;time&gt;.wav and reports the path through RecordListener.onSaved.
 */
public final class AudioRecordManager {
    private static final String TAG = "AudioRecordManager";
    private static final int SAMPLE_RATE = 8000;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * 8000 frames of 2 channels x 2 bytes per second.
     */
    private static final int BYTE_RATE = SAMPLE_RATE * 2 * 2;

    public enum Status {
        /** Not initialised, or destroyed. */
        STATUS_NO_READY,
        /** Initialised, no take in progress. */
        STATUS_READY,
        STATUS_START,
        STATUS_PAUSE
    }

    private static AudioRecordManager instance;

    private volatile Status status = Status.STATUS_NO_READY;
    private volatile RecordListener listener;
    private AudioRecord audioRecord;
    private Thread recordThread;
    private String takeName;
    private final List<String> pcmFiles = new ArrayList<>();
    /**
     * PCM bytes captured in the current take; gives the recorded time.
     */
    private volatile long recordedBytes;

    private AudioRecordManager() {
    }

    public static synchronized AudioRecordManager getInstance() {
        if (instance == null) {
            instance = new AudioRecordManager();
        }
        return instance;
    }

    /**
     * Drops any unfinished take and makes the manager ready for a new one.
     */
    public final void init() {
        discard();
        status = Status.STATUS_READY;
    }

    public final void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public final Status getStatus() {
        return status;
    }

    /**
     * Starts a take, or resumes a paused one. Throws when the microphone cannot be opened, for
     * example without the record permission.
     */
    public final void start() {
        if (status == Status.STATUS_START) {
            return;
        }
        if (status == Status.STATUS_NO_READY) {
            throw new IllegalStateException("init() has not been called");
        }
        final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, bufferSize);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            throw new IllegalStateException("AudioRecord could not be initialised");
        }
        record.startRecording();
        if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            record.release();
            throw new IllegalStateException("AudioRecord did not start recording");
        }
        if (status == Status.STATUS_READY) {
            // A new take: its parts and the final file share the start time as name.
            takeName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            pcmFiles.clear();
            recordedBytes = 0;
        }
        new File(StoragePaths.recordDir).mkdirs();
        final String partPath = StoragePaths.recordDir + File.separator + takeName + "_" + pcmFiles.size() + ".pcm";
        pcmFiles.add(partPath);
        audioRecord = record;
        status = Status.STATUS_START;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                writePcm(record, bufferSize, partPath);
            }
        }, TAG);
        recordThread.start();
    }

    public final void pause() {
        if (status != Status.STATUS_START) {
            return;
        }
        status = Status.STATUS_PAUSE;
        stopCapture();
        final RecordListener l = listener;
        if (l != null) {
            l.onElapsed(recordedBytes * 1000 / BYTE_RATE);
        }
    }

    /**
     * Ends the take: the PCM parts are merged into a WAV file on a worker thread, then onSaved
     * reports its path. Does nothing when no take is in progress.
     */
    public final void stop() {
        if (status != Status.STATUS_START && status != Status.STATUS_PAUSE) {
            return;
        }
        final boolean capturing = status == Status.STATUS_START;
        status = Status.STATUS_READY;
        if (capturing) {
            stopCapture();
        }
        final List<String> parts = new ArrayList<>(pcmFiles);
        pcmFiles.clear();
        final String wavPath = StoragePaths.recordDir + File.separator + takeName + ".wav";
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (DataHolder.DataHelper.mergePcmToWav(parts, wavPath)) {
                    final RecordListener l = listener;
                    if (l != null) {
                        l.onSaved(wavPath);
                    }
                }
            }
        }, TAG).start();
    }

    /**
     * Releases the microphone and deletes an unfinished take; init is needed before the next use.
     */
    public final void destroy() {
        discard();
        status = Status.STATUS_NO_READY;
        listener = null;
    }

    private void discard() {
        if (status == Status.STATUS_START) {
            status = Status.STATUS_PAUSE;
            stopCapture();
        }
        for (String path : pcmFiles) {
            new File(path).delete();
        }
        pcmFiles.clear();
    }

    /**
     * Called after status left STATUS_START: stopping the AudioRecord ends the worker's read, and
     * the join makes sure the part file is complete.
     */
    private void stopCapture() {
        if (audioRecord != null) {
            audioRecord.stop();
        }
        if (recordThread != null) {
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            recordThread = null;
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    private void writePcm(AudioRecord record, int bufferSize, String partPath) {
        final byte[] buffer = new byte[bufferSize];
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(partPath);
            while (status == Status.STATUS_START) {
                final int read = record.read(buffer, 0, buffer.length);
                if (read < 0) {
                    break;
                }
                if (read == 0) {
                    continue;
                }
                out.write(buffer, 0, read);
                recordedBytes += read;
                final RecordListener l = listener;
                if (l != null) {
                    l.onAmplitude(meanLevel(buffer, read), recordedBytes * 1000 / BYTE_RATE);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "writing " + partPath + " failed", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Mean absolute value of the little-endian 16-bit samples in the buffer (0 to 32768).
     */
    private static double meanLevel(byte[] data, int length) {
        final int samples = length / 2;
        if (samples == 0) {
            return 0;
        }
        long sum = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            sum += Math.abs((short) ((data[i] & 0xFF) | (data[i + 1] << 8)));
        }
        return (double) sum / samples;
    }
}
