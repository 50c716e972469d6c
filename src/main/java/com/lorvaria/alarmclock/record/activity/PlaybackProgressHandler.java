/*
 * Handles any message by putting RecorderListActivity's playback state back to idle: it resets the
 * player, rewinds the seek bar to 0, shows the record icon and redraws the rows.
 */
package com.lorvaria.alarmclock.record.activity;

import android.os.Handler;
import android.os.Message;

import com.wang.avi.R;

/**
 * Sent shortly after a recording played to its end: puts the player panel and rows back to idle.
 */
final class PlaybackProgressHandler extends Handler {
    private RecorderListActivity activity;

    /**
     * The default Handler constructor binds to the looper of the thread that creates this handler.
     */
    PlaybackProgressHandler(RecorderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.resetPlayback();
        activity.seekBar.setProgress(0);
        activity.playButton.setImageResource(R.drawable.record_record);
        activity.adapter.notifyDataSetChanged();
    }
}
