/*
 * Vibrates in a repeating pattern for a limited time as a process-wide singleton. Each start
 * creates a new VibratorHandler whose delayed message calls stopPlayback, which cancels the
 * vibration.
 */
package com.lorvaria.alarmclock.countdown.media;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;

public final class VibrationPlayer implements CountdownController {
    private static VibrationPlayer instance;
    private Vibrator vibrator;
    private Handler handler;
    private Context context;

    private VibrationPlayer(Context context) {
        this.context = context;
    }

    public static VibrationPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new VibrationPlayer(context);
        }
        return instance;
    }

    @Override
    public final void stopPlayback() {
        if (null != vibrator) {
            vibrator.cancel();
            // Nulling the vibrator makes a repeated stop or release a no-op.
            vibrator = null;
            handler.removeMessages(0);
        }
    }

    @Override
    public final long startPlayback(long duration) {
        // 时长为 0 时默认振动 60 秒
        if (duration == 0L) {
            duration = 60000L;
        }
        handler = new VibratorHandler(this, context.getMainLooper());
        vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        // Values alternate off and on times in milliseconds, starting with the delay before
        // vibrating: 1 s off, 2 s on, a 3 s cycle.
        long[] pattern = {1000, 2000, 1000, 2000, 1000, 2000, 1000, 2000, 1000, 2000, 1000, 2000, 1000, 2000,
                1000, 2000, 1000, 2000, 1000, 2000};// 停止 开启 停止 开启
        // Repeat index 0 loops the whole pattern until cancel is called.
        vibrator.vibrate(pattern, 0);
        // A negative duration schedules no stop, so vibration runs until stopPlayback or release.
        if (duration > 0) {
            handler.sendEmptyMessageDelayed(0, duration);
        }
        // Always returns 0; the effective length is not reported.
        return 0L;
    }

    @Override
    public final void release() {
        stopPlayback();
    }
}
