/*
 * Looks up the child views of one mission list row once, by id, in the constructor, so binding
 * code can reuse the public fields instead of searching the row again.
 */
package com.lorvaria.alarmclock.mission.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.mission.view.LevelView;
import com.lorvaria.alarmclock.view.AdaptationImageView;

public final class MissionViewHolder extends RecyclerView.ViewHolder {

    public View container;
    public AdaptationImageView icon;
    public ImageView badge;
    public ImageView check;
    public TextView title;
    public View selectedFrame;
    public View divider;
    public LevelView levelView;
    public View lockView;
    public View overlay;

    /**
     * Each cast assumes the row layout declares that id with a matching view type: a wrong type
     * throws ClassCastException, and a missing id leaves the field null.
     */
    public MissionViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.item_container);
        icon = (AdaptationImageView) itemView.findViewById(R.id.mission_icon);
        badge = (ImageView) itemView.findViewById(R.id.mission_verification_badge);
        check = (ImageView) itemView.findViewById(R.id.img_check);
        title = (TextView) itemView.findViewById(R.id.item_title);
        selectedFrame = itemView.findViewById(R.id.view_selected_frame);
        divider = itemView.findViewById(R.id.mission_item_divider);
        levelView = (LevelView) itemView.findViewById(R.id.level_view);
        lockView = itemView.findViewById(R.id.mission_item_locked);
        overlay = itemView.findViewById(R.id.mission_view_overlay);
    }
}
