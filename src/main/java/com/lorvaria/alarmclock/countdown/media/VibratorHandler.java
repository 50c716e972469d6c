/*
 * Runs on the looper given at construction and stops VibrationPlayer on any message it receives,
 * whatever its code.
 */
package com.lorvaria.alarmclock.countdown.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class VibratorHandler extends Handler {
    private VibrationPlayer vibrator;

    VibratorHandler(VibrationPlayer vibrator, Looper looper) {
        super(looper);
        this.vibrator = vibrator;
    }

    @Override
    public final void handleMessage(Message msg) {
        vibrator.stopPlayback();
    }
}
