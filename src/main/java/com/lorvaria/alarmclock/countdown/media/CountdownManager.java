/*
 * Process-wide singleton that drives sound and vibration together. Its setters pass ringtone path,
 * fade-in and volume to the SoundPlayer, and start, stop and release are forwarded to both players
 * in turn. Set the configuration before startPlayback, because the sound player reads it when
 * playback starts.
 */
package com.lorvaria.alarmclock.countdown.media;

import android.content.Context;

public final class CountdownManager implements CountdownController {
    private static CountdownManager instance;
    private SoundPlayer soundPlayer;
    private VibrationPlayer vibrator;

    /**
     * The first caller's Context builds both players; later calls return the same instance and
     * ignore their argument.
     */
    public static CountdownManager getInstance(Context context) {
        if (instance == null) {
            instance = new CountdownManager(context);
        }
        return instance;
    }

    private CountdownManager(Context context) {
        soundPlayer = SoundPlayer.getInstance(context);
        vibrator = VibrationPlayer.getInstance(context);
    }

    public final void setRingtonePath(String path) {
        soundPlayer.setRingtonePath(path);
    }

    public final void setFadeIn(boolean fadeIn) {
        soundPlayer.setFadeIn(fadeIn);
    }

    public final void setVolume(float volume){
        if (soundPlayer != null){
            soundPlayer.setVolume(volume);
        }
    }

    @Override
    public final void stopPlayback() {
        soundPlayer.stopPlayback();
        vibrator.stopPlayback();
    }

    @Override
    public final void release() {
        soundPlayer.release();
        vibrator.release();
    }

    @Override
    public final long startPlayback(long duration) {
        // Sound goes first so vibration receives the duration it resolved (0 becomes at least
        // 60000 ms); this method itself returns 0.
        duration = soundPlayer.startPlayback(duration);
        vibrator.startPlayback(duration);
        return 0;
    }
}
