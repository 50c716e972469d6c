/*
 * Binds a list of RingtoneConfig objects to rows showing a title, a duration, an indicator for the
 * chosen row, and a play button. The row state lives in each config's loop flag (the chosen row)
 * and silent flag (toggled as play messages go out). The click listeners change those flags, and
 * onBindViewHolder redraws icons and colors from them, so a change shows only after a
 * notifyDataSetChanged. The adapter keeps the last view holder it created; clearSelection works
 * through it because the holder's loops cover the whole shared list.
 */
package com.lorvaria.alarmclock.Ringtones.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.Ringtones.RingtoneActivity;
import com.lorvaria.alarmclock.Ringtones.View.HandlerButton;
import com.lorvaria.alarmclock.bean.RingtoneConfig;
import com.lorvaria.alarmclock.countdown.media.SoundPlayer;

import java.util.List;

/**
 * 铃声列表适配器
 */
public final class RingtoneAdapter extends RecyclerView.Adapter {
    /**
     * 视图持有者
     */
    static final class RingtoneViewHolder extends RecyclerView.ViewHolder {
        /**
         * 指示器和播放/暂停按钮
         */
        ImageView indicator;
        HandlerButton playButton;
        /**
         * 显示时长和标题
         */
        TextView titleView;
        TextView timeView;
        /**
         * 列表项布局
         */
        private RelativeLayout rowLayout;
        /**
         * The adapter's own list instance, so loops in the holder change the same configs the
         * adapter binds.
         */
        private List<RingtoneConfig> items;

        public RingtoneViewHolder(View view, List<RingtoneConfig> ringtoneConfigs, AdapterCallback callback,
                                  RingtoneActivity.PlaybackHandler handler) {
            super(view);
            items = ringtoneConfigs;
            indicator = (ImageView) view.findViewById(R.id.button_indicator);
            playButton = (HandlerButton) view.findViewById(R.id.image_icon);
            titleView = (TextView) view.findViewById(R.id.title);
            timeView = (TextView) view.findViewById(R.id.duration);
            rowLayout = (RelativeLayout) view.findViewById(R.id.row_layout);
            // Both listeners are attached once per holder, not once per bind. They read the
            // position when clicked, so a recycled holder acts on whichever row it now shows.
            rowLayout.setOnClickListener(new ItemClickListener(this, ringtoneConfigs, handler, callback));
            playButton.setOnClickListener(new ItemToggleListener(this, ringtoneConfigs, handler, callback));
        }
        /**
         * 清除其它项的状态
         * @param config 保留的配置
         */
        public final void clearOthers(RingtoneConfig config) {
            // Compares by reference, so a distinct but equal config is still cleared; null entries
            // are skipped.
            for (int i = 0; i < items.size(); i++) {
                RingtoneConfig rc = items.get(i);
                if (rc != null && rc != config) {
                    rc.setLoop(false);
                    rc.setSilent(false);
                }
            }
        }
        /**
         * 重置元素
         */
        public final void clearAll() {
            // Resets loop and silent on every config, the chosen one included, so after a rebind
            // no row shows an indicator.
            for (int i = 0; i < items.size(); i++) {
                RingtoneConfig rc = items.get(i);
                rc.setLoop(false);
                rc.setSilent(false);
            }
        }

        /**
         * Clears only silent on the other rows; loop flags stay, so the chosen row keeps its
         * indicator.
         */
        public final void resetOthers(RingtoneConfig config) {
            for (int i = 0; i < items.size(); i++) {
                RingtoneConfig rc = items.get(i);
                if (rc != null && rc != config) {
                    rc.setSilent(false);
                    playButton.showDefaultIcon();
                }
            }
        }
    }
    private List<RingtoneConfig> items;
    private AdapterCallback callback;
    /**
     * The last holder created by onCreateViewHolder; each new holder replaces it. It is null until
     * the first row is created.
     */
    private RingtoneViewHolder holder;
    private RingtoneActivity.PlaybackHandler selectionListener;

    /**
     * Set in onCreateViewHolder from the parent view and read by onBindViewHolder for text colors;
     * the constructor's context is not stored.
     */
    private Context context;
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RingtoneViewHolder rvh = (RingtoneViewHolder) holder;
        rvh.titleView.setText(items.get(position).getTitle());
        // Select proper icons
        if (items.get(position).isLoop() == true) {
            rvh.indicator.setVisibility(View.VISIBLE);
            rvh.titleView.setTextColor(context.getResources().getColor(R.color.textColorPrimary));
            if (items.get(position).isSilent() == true) {
                rvh.playButton.setImageBitmap(BitmapFactory.decodeResource(rvh.playButton.getResources(), R.drawable.alarm_mi_pause_selected));
            } else {
                rvh.playButton.showPlayingIcon();
            }
        } else {
            // An unchosen row shows the paused image while silent is set, or the play image
            // otherwise. Its indicator becomes INVISIBLE, which keeps its space, and its title
            // uses the accent color.
            if (items.get(position).isSilent() == true) {
                rvh.playButton.showPausedIcon();
            } else {
                rvh.playButton.showDefaultIcon();
            }
            rvh.indicator.setVisibility(View.INVISIBLE);
            rvh.titleView.setTextColor(context.getResources().getColor(R.color.textColorAccent));
        }
        // Format proper duration time
        TextView timeView = rvh.timeView;
        // The path field is parsed as a duration in milliseconds; a non-numeric path throws
        // NumberFormatException.
        long path = Long.parseLong(items.get(position).getPath());

        // Hours are counted into the minutes, independent of the time zone.
        // For example, 125000 ms shows "02:05" and 3725000 ms shows "62:05".
        int minutes = (int) (path / 60000L);
        // The remainder keeps seconds within 0 to 59, and leftover milliseconds are dropped, so
        // 59999 shows as 00:59.
        int seconds = (int) ((path / 1000L) % 60L);
        // Single digits get a leading zero; minutes of 100 or more print in full, so 6000000 ms
        // gives 100:00.
        String suffixMinutes = minutes >= 10 ? String.valueOf(minutes) : "0" + String.valueOf(minutes);
        String suffixSeconds = seconds >= 10 ? String.valueOf(seconds) : "0" + String.valueOf(seconds);
        String time = suffixMinutes + ":" + suffixSeconds;
        timeView.setText(time);
    }

    /**
     * Stores the list without copying it. The SoundPlayer call discards the returned instance, and
     * the context parameter is not kept.
     */
    public RingtoneAdapter(Context context, AdapterCallback callback, List<RingtoneConfig> ringtoneConfigs) {
        this.callback = callback;
        this.items = ringtoneConfigs;
        SoundPlayer.getInstance(context);
    }

    public final List<RingtoneConfig> getItems() {
        return items;
    }
    public final void setSelectionListener(RingtoneActivity.PlaybackHandler handler) {
        this.selectionListener = handler;
    }
    /**
     * Returns this for chaining. It does nothing while no holder has been created, and it does not
     * refresh the rows itself.
     */
    public final RingtoneAdapter clearSelection() {
        if (holder != null) holder.clearAll();
        return this;
    }
    /**
     * Clears silent on every item and keeps loop. It returns this for chaining and does not
     * refresh the rows itself.
     */
    public final RingtoneAdapter deselectAll() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSilent(false);
        }
        return this;
    }
    /**
     * @return the size of the items
     */
    @Override
    public final int getItemCount() {
        return items.size();
    }
    /**
     * 创建视图持有者
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflated without a parent, so the item root's XML layout parameters are dropped and
        // RecyclerView applies its defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.ringtone_item_layout, null );
        // The new holder captures selectionListener as it is at this moment, so
        // setSelectionListener must be called before rows are created.
        holder = new RingtoneViewHolder(view, items, callback, selectionListener);
        return holder;
    }
    /**
     * 适配器事件回调接口
     */

    public interface AdapterCallback {
        /**
         * Called after a row tap, with that row's config.
         */
        void onSelected(RingtoneConfig ringtoneConfig);
        /**
         * Called after a play-button toggle, with no argument.
         */
        void onCleared();
    }
}
