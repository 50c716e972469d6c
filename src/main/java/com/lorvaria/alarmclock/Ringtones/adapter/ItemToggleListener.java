/*
 * Handles taps on a row's play button. It flips the row between started and stopped by sending
 * what-1 or what-2 messages to the PlaybackHandler and toggling the row's silent flag. The loop
 * flag is not changed, so which row is chosen stays the same. It then clears silent on the other
 * rows and reports through AdapterCallback.onCleared.
 */
package com.lorvaria.alarmclock.Ringtones.adapter;

import android.os.Message;
import android.view.View;

import com.lorvaria.alarmclock.Ringtones.RingtoneActivity;
import com.lorvaria.alarmclock.bean.RingtoneConfig;

import java.util.List;

/**
 * 列表项切换监听器
 */
final class ItemToggleListener implements View.OnClickListener {
    private RingtoneAdapter.RingtoneViewHolder holder;
    private List items;
    private RingtoneActivity.PlaybackHandler selectionListener;
    private RingtoneAdapter.AdapterCallback callback;

    ItemToggleListener(RingtoneAdapter.RingtoneViewHolder viewHolder, List ringtoneConfigs,
                              RingtoneActivity.PlaybackHandler handler, RingtoneAdapter.AdapterCallback cb) {
        this.holder = viewHolder;
        this.items = ringtoneConfigs;
        this.selectionListener = handler;
        callback = cb;
    }
    /**
     * 点击播放时，发送切换信息
     * @param v 点击的控件
     */
    @Override
    public final void onClick(View v) {
        // Only a negative position, such as NO_POSITION while the holder is unbound, returns early
        // here.
        if (holder.getAdapterPosition() < 0) return;
        // if it is already playing just stop it
        if (((RingtoneConfig) items.get(holder.getAdapterPosition())).isSilent() == true) {
            // The icon changes at once; the rebind triggered by onCleared then redraws it from the
            // flags, which for a chosen row can show a different image.
            holder.playButton.showDefaultIcon();
            ((RingtoneConfig) items.get(holder.getAdapterPosition())).setSilent(false);
            Message message = Message.obtain();
            message.what = 2;
            selectionListener.sendMessage(message);
        } else {
            Message message = Message.obtain();
            // Same message shape as in ItemClickListener: arg1 holds the position and obj the
            // config.
            message.arg1 = holder.getAdapterPosition();
            message.what = 1;
            message.obj = items.get(holder.getAdapterPosition());
            selectionListener.sendMessage(message);
            holder.playButton.showPausedIcon();
            ((RingtoneConfig) items.get(holder.getAdapterPosition())).setSilent(true);
        }
        // Reset the playing state of the other items
        holder.resetOthers((RingtoneConfig) items.get(holder.getAdapterPosition()));
        // callback is called without a null check, so the holder must be built with one. Through
        // AdapterEventForwarder, onCleared rebinds the list and calls the group's onReset.
        if (holder.getAdapterPosition() < items.size()) callback.onCleared();
    }
}
