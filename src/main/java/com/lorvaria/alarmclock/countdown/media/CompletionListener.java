/*
 * On playback completion, rewinds the SoundPlayer's MediaPlayer to the start and plays it again,
 * so the ringtone repeats.
 */
package com.lorvaria.alarmclock.countdown.media;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
    private SoundPlayer player;

    CompletionListener(SoundPlayer player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        player.mediaPlayer.seekTo(0);
        player.mediaPlayer.start();
    }
}
