/*
 * Plays the chosen ringtone as a process-wide singleton for a bounded time, changing the device
 * stream volume and speakerphone mode while it sounds. startPlayback resolves the duration, picks
 * a data source, sets the volume at once or starts a fade-in through PlayerHandler, then prepares
 * the MediaPlayer. PlayerHandler and the listeners then act on the package-private fields.
 * stopPlayback halts the sound and cancels pending messages. release also frees the MediaPlayer
 * and restores the stream volume saved at start.
 */
package com.lorvaria.alarmclock.countdown.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.lorvaria.alarmclock.helper.RingtoneUtils;

import java.io.IOException;

public final class SoundPlayer implements CountdownController {
    private static SoundPlayer instance;
    /**
     * Target level as a fraction of the maximum stream volume, default 0.5; it is multiplied by
     * the maximum and not clamped here.
     */
    float volume = 0.5f;
    private String ringtonePath;
    /**
     * Stream volume read at start, written back by release if it has changed.
     */
    private int originalVolume;
    Context context;
    /**
     * 播放时长(毫秒)
     */
    long duration;
    /**
     * Set by startPlayback and cleared by stop, release, the duration message or a start failure;
     * while it is true, another start only updates the duration.
     */
    boolean playing;
    Handler handler;
    MediaPlayer mediaPlayer;
    boolean fadeIn;

    private SoundPlayer(Context context) {
        this.context = context;
        // Messages are handled on the main looper, so fade steps and the stop timer run on the UI
        // thread.
        handler = new PlayerHandler(this, this.context.getMainLooper());
    }

    /**
     * The first caller's Context is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static SoundPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPlayer(context);
        }
        return instance;
    }

    public final void setVolume(float volume) {
        this.volume = volume;
    }

    public final void setRingtonePath(String path) {
        ringtonePath = path;
    }

    @Override
    public final void stopPlayback() {
        // Does nothing unless playing; the MediaPlayer is stopped but not released and the stream
        // volume is not restored, which only release does.
        if (playing) {
            if (null != mediaPlayer) {
                mediaPlayer.stop();
            }
            RingtoneUtils.setSpeakerphoneMode(context, false);
            handler.removeMessages(2000);
            handler.removeMessages(1000);
            playing = false;
        }
    }

    /**
     * Synchronously prepares a separate MediaPlayer to read the length in milliseconds; returns 0
     * when any step throws.
     */
    public static int getDuration(String path) {
        int duration = 0;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    @Override
    public final long startPlayback(long duration) {
        this.duration = duration;
        int fileDuration = getDuration(ringtonePath);
        // Zero means use a default of at least 60000 ms, or the file length if longer: 45000 →
        // 60000, 90000 → 90000, and an unreadable file (0) → 60000.
        if (this.duration == 0) {
            if (fileDuration < 60000) {
                this.duration = 60000L;
            } else {
                this.duration = (long) fileDuration;
            }
        }
        // When already playing, the new duration is returned but no new stop timer is scheduled.
        if (!playing) {
            playing = true;
            if (null == mediaPlayer) {
                mediaPlayer = new MediaPlayer();
                // 循环播放，直到播放时长到达
                mediaPlayer.setLooping(true);
            }
            try {
                // A player that is still sounding is discarded and replaced by a new instance
                // before reuse.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    mediaPlayer = new MediaPlayer();
                }
                // reset returns the player to its idle state so setDataSource can be called on a
                // reused instance.
                mediaPlayer.reset();

                // Saved before any change so release can put the earlier level back; a level of 0
                // is first raised to the target.
                originalVolume = RingtoneUtils.getVolume(context);
                // a volume of 0 would be silent
                if (originalVolume == 0) {
                    int ringVolume = (int) (RingtoneUtils.getMaxVolume(context) * volume);
                    RingtoneUtils.setVolume(context, ringVolume);
                }
                try {
                    Uri defaultUrl = RingtoneUtils.getDefaultRingtoneUri(context);
                    // A null or empty path uses the system default ringtone, a path equal to the
                    // default URI string is opened as a content Uri, and anything else is read as
                    // a file path.
                    if (ringtonePath == null || ringtonePath.equals("")) {
                        // 未设置铃声时使用默认铃声
                        mediaPlayer.setDataSource(context, RingtoneUtils.getDefaultRingtoneUri(context));
                    } else if (ringtonePath.equals(defaultUrl.toString())) {
                        mediaPlayer.setDataSource(context, Uri.parse(ringtonePath));
                    } else {
                        mediaPlayer.setDataSource(ringtonePath);
                    }
                } catch (Exception e) {
                    // Data-source errors are only logged, so the volume and speakerphone steps
                    // still run.
                    e.printStackTrace();
                }
                // With fade-in the stream starts at 0 and the first 2000 message, carrying 0f,
                // arrives after 100 ms; PlayerHandler then steps up by 0.1 each second.
                if (fadeIn) {
                    RingtoneUtils.setVolume(context, 0);
                    Message msg2 = handler.obtainMessage(2000);
                    msg2.obj = 0f;
                    handler.sendMessageDelayed(msg2, 100L);
                } else {
                    // Without fade-in the target is applied at once, e.g. maximum 7 × 0.5 = 3.5 →
                    // 3.
                    int ringVolume = (int) (RingtoneUtils.getMaxVolume(context) * volume);
                    RingtoneUtils.setVolume(context, ringVolume);
                }
                RingtoneUtils.setSpeakerphoneMode(context, true);
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(new PreparedListener(this));
                mediaPlayer.setOnCompletionListener(new CompletionListener(this));
            } catch (Exception e) {
                // A failure cancels the fade timer, speakerphone mode and the playing flag; the
                // stream volume stays as it was set.
                e.printStackTrace();
                handler.removeMessages(2000);
                RingtoneUtils.setSpeakerphoneMode(context, false);
                playing = false;
            }
        }
        // The resolved duration is returned so CountdownManager can pass it on to the vibration.
        return this.duration;
    }


    public final void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    /**
     * Reports the internal flag rather than MediaPlayer.isPlaying; PlayerHandler uses it to end
     * the fade.
     */
    public final boolean isPlaying() {
        return playing;
    }

    @Override
    public final void release() {
        // A second call does nothing, because mediaPlayer is nulled after the first.
        if (null != mediaPlayer) {
            try {
                // isPlaying can throw IllegalStateException in some player states; it is logged
                // and release continues.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            if (RingtoneUtils.getVolume(context) != originalVolume) {
                RingtoneUtils.setVolume(context, originalVolume);
            }
            RingtoneUtils.setSpeakerphoneMode(context, false);
            handler.removeMessages(2000);
            handler.removeMessages(1000);
            playing = false;
        }
    }
}
