/*
 * Common start, stop and release contract implemented by SoundPlayer, VibrationPlayer and
 * CountdownManager.
 */
package com.lorvaria.alarmclock.countdown.media;

public interface CountdownController {
    /**
     * 启动播放器
     */
    long startPlayback(long duration);

    /**
     * 停止播放器
     */
    void stopPlayback();

    /**
     * 释放资源
     */
    void release();
}
