/*
 * Makes the clicked wallpaper entry the only selected item in the adapter and redraws the list,
 * reading the item from the clicked view's tag.
 */
package com.lorvaria.alarmclock.mission.activity;

import android.view.View;

import com.lorvaria.alarmclock.bean.AppInfo;

final class MissionItemSelectListener implements View.OnClickListener {

    private MissionDefaultBgActivity.WallpaperAdapter adapter;

    MissionItemSelectListener(MissionDefaultBgActivity.WallpaperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof AppInfo) {
            AppInfo item = (AppInfo) tag;
            // Clicking an item that is already selected changes nothing and skips the refresh.
            if (!item.isSelected()) {
                // Clearing every item before selecting the clicked one keeps at most one item
                // selected.
                for (AppInfo aim : adapter.items) {
                    aim.setSelected(false);
                }
                item.setSelected(true);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
