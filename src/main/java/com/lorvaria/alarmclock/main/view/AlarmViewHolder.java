/*
 * Holds the views of one alarm card. They are looked up once, when the holder is created, so
 * AlarmListAdapter can rebind them without repeated findViewById calls. The touch area gets a
 * ConsumeTouchListener, which returns true for every touch, so touches on that region stop there.
 */
package com.lorvaria.alarmclock.main.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.alarmclock.view.ApertureImageView;
import com.lorvaria.alarmclock.view.SlideButton;
import com.lorvaria.lockscreen.R;

public final class AlarmViewHolder extends RecyclerView.ViewHolder {
    public View divider;
    public RelativeLayout cardLayout;
    public ApertureImageView iconView;
    public TextView titleView;
    public TextView timeView;
    public TextView repeatView;
    public SlideButton toggleButton;
    /**
     * Kept only so the touch-swallowing listener can be attached; nothing reads it after that.
     */
    private View touchArea;

    public AlarmViewHolder(View itemView) {
        super(itemView);
        this.divider = itemView.findViewById(R.id.view_divider);
        this.cardLayout = (RelativeLayout) itemView.findViewById(R.id.layout_card);
        this.iconView = (ApertureImageView) itemView.findViewById(R.id.img_icon);
        this.titleView = (TextView) itemView.findViewById(R.id.txt_title);
        this.timeView = (TextView) itemView.findViewById(R.id.txt_time);
        this.repeatView = (TextView) itemView.findViewById(R.id.txt_repeat);
        this.toggleButton = (SlideButton) itemView.findViewById(R.id.view_slide_button);
        this.touchArea = itemView.findViewById(R.id.layout_touch_area);
        this.touchArea.setOnTouchListener(new ConsumeTouchListener());
    }
}
