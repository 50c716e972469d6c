/*
 * Handles a tap on a ringtone row. It marks the row as chosen through its loop flag and toggles
 * its silent flag, sending a message to the activity's PlaybackHandler for each change. It then
 * clears both flags on every other row and reports the choice through AdapterCallback.onSelected.
 * A what-1 message carries the position in arg1 and the config in obj; a what-2 message carries
 * neither.
 */
package com.lorvaria.alarmclock.Ringtones.adapter;

import android.os.Message;
import android.view.View;

import com.lorvaria.alarmclock.Ringtones.RingtoneActivity;
import com.lorvaria.alarmclock.bean.RingtoneConfig;

import java.util.List;

/**
 * 列表元素点击监听器
 */
final class ItemClickListener implements View.OnClickListener {
    private RingtoneAdapter.RingtoneViewHolder holder;
    /**
     * The same list instance the adapter binds, indexed by the holder's current position at click
     * time.
     */
    private List items;
    private RingtoneActivity.PlaybackHandler selectionListener;
    private RingtoneAdapter.AdapterCallback callback;

    ItemClickListener(RingtoneAdapter.RingtoneViewHolder viewHolder, List ringtoneConfigs,
                             RingtoneActivity.PlaybackHandler handler, RingtoneAdapter.AdapterCallback cb) {
        this.holder = viewHolder;
        this.items = ringtoneConfigs;
        this.selectionListener = handler;
        callback = cb;
    }
    /**
     * 索引越界时不做处理，反之，
     * 则选择列表中的对应项并切换播放状态
     * @param v 触发监听器对象
     */
    @Override
    public final void onClick(View v) {
        // Positions outside 0 to size minus 1 are ignored. getAdapterPosition returns NO_POSITION
        // (-1) while the holder is unbound or an update is pending, for example right after
        // notifyDataSetChanged.
        if (!(holder.getAdapterPosition() < items.size() && holder.getAdapterPosition() >= 0)) {
            return;
        } else {
            RingtoneConfig rc = (RingtoneConfig) items.get(holder.getAdapterPosition());
            if (rc != null) {
                // A row that is already chosen toggles: if silent is set, it is cleared and a
                // what-2 message is sent; otherwise silent is set and a what-1 message with
                // position and config goes out.
                if (rc.isLoop() == true) {
                    // This branch reads by layout position rather than adapter position. Both
                    // index the same list and are equal when no adapter update is pending.
                    if (((RingtoneConfig) items.get(holder.getLayoutPosition())).isSilent() == true) {
                        ((RingtoneConfig) items.get(holder.getLayoutPosition())).setSilent(false);
                        Message message = Message.obtain();
                        message.what = 2;
                        selectionListener.sendMessage(message);
                    } else {
                        ((RingtoneConfig) items.get(holder.getLayoutPosition())).setSilent(true);
                        Message message = Message.obtain();
                        message.what = 1;
                        message.arg1 = holder.getAdapterPosition();
                        message.obj = items.get(holder.getAdapterPosition());
                        selectionListener.sendMessage(message);
                    }
                } else { /** 当前一次点击，直接播放 */
                    // First tap on an unchosen row: loop and silent are both set, a what-1 message
                    // is sent, and the pause image shows at once. For example, tapping the third
                    // of five rows sends what 1 with arg1 set to 2 and obj set to the third
                    // config.
                    rc.setLoop(true);
                    ((RingtoneConfig) items.get(holder.getLayoutPosition())).setSilent(true);
                    Message message = Message.obtain();
                    message.what = 1;
                    message.arg1 = holder.getAdapterPosition();
                    message.obj = items.get(holder.getAdapterPosition());
                    selectionListener.sendMessage(message);
                    holder.playButton.showPlayingIcon();
                }
            }
            // clearOthers compares configs by reference and clears loop and silent on every other
            // row, so within this list at most one row stays chosen.
            holder.clearOthers((RingtoneConfig) items.get(holder.getAdapterPosition()));
            // In CustomExpandView this callback is an AdapterEventForwarder, which rebinds all
            // rows so the new flags show, then informs the group's listener. A null callback skips
            // both steps.
            if (callback != null) callback.onSelected((RingtoneConfig) items.get(holder.getAdapterPosition()));
        }
    }
}
