/*
 * Runs SoundPlayer's timed work on the main looper, reading and writing its package-private fields
 * directly. Message 1000 ends playback once the duration has elapsed. Message 2000 carries the
 * current fade-in volume and raises it one step per second until the player's target volume is
 * reached.
 */
package com.lorvaria.alarmclock.countdown.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorvaria.alarmclock.helper.RingtoneUtils;

final class PlayerHandler extends Handler {

    private SoundPlayer player;

    PlayerHandler(SoundPlayer player, Looper looper) {
        super(looper);
        this.player = player;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1000) { //播放时长到
            if (player.mediaPlayer != null) {
                //如果还在播
                if (player.mediaPlayer.isPlaying()) {
                    // Drops any pending fade step before stopping; release then restores the saved
                    // stream volume and turns speakerphone off.
                    player.handler.removeCallbacksAndMessages(null);
                    player.mediaPlayer.stop();
                    player.release();
                }
                // Cleared even when the player had already stopped, so a later startPlayback is
                // not blocked.
                player.playing = false;
            }
        } else if (msg.what == 2000) { //音量渐强
            if (player.mediaPlayer != null) {
                float volume = (float) msg.obj;
                // The chain ends once the target is reached, fade-in is switched off or the
                // playing flag is cleared.
                if (player.fadeIn && volume < player.volume && player.isPlaying()) {
                    // Steps of 0.1 are clamped to the target: with a target of 0.25, a step from
                    // 0.2 lands on 0.25, not 0.3.
                    if (volume + 0.1f > player.volume) {
                        volume = player.volume;
                    } else {
                        volume = volume + 0.1f;
                    }
                    // The fraction becomes a stream index by truncation, e.g. maximum 15 × 0.5 =
                    // 7.5 → 7.
                    int ringVolume = (int) (RingtoneUtils.getMaxVolume(player.context) * volume);
                    RingtoneUtils.setVolume(player.context, ringVolume);

                    Message newMsg = player.handler.obtainMessage(2000);
                    newMsg.obj = volume;
                    player.handler.sendMessageDelayed(newMsg, 1000);
                }
            }
        }
    }
}
