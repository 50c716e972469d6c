/*
 * Once the MediaPlayer is prepared, starts it and, if a positive duration is set, schedules
 * message 1000 so PlayerHandler stops playback after that many milliseconds.
 */
package com.lorvaria.alarmclock.countdown.media;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {

    private SoundPlayer player;

    PreparedListener(SoundPlayer player) {
        this.player = player;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        player.mediaPlayer.start();
        if (player.handler != null && player.duration > 0L) {
            player.handler.sendEmptyMessageDelayed(1000, player.duration);
        }
    }
}
