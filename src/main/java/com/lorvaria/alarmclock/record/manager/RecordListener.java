package com.lorvaria.alarmclock.record.manager;

/**
 * Callbacks of AudioRecordManager. They arrive on the manager's worker threads, not the UI thread.
 */
public interface RecordListener {
    /**
     * The finished take was written as a WAV file at filePath.
     */
    void onSaved(String filePath);

    /**
     * Recorded time in milliseconds, with no level (sent when capture pauses).
     */
    void onElapsed(long elapsedTime);

    /**
     * Level of the last captured buffer (mean absolute 16-bit sample value) and the recorded time
     * in milliseconds.
     */
    void onAmplitude(double amplitude, long time);
}
