/*
 * Shared row model for the alarm list adapters. The alarms list and the optional ad state decide
 * the row count and the view type at each position, and subclasses inflate and bind rows from
 * those types. Each change to the ad state calls notifyDataSetChanged, so every row is rebound.
 */
package com.lorvaria.alarmclock.main.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.main.ad.AdState;

import java.util.ArrayList;

public abstract class BaseAlarmAdapter extends RecyclerView.Adapter {
    public Context context;
    public OnSwitchListener switchListener;
    public OnItemClickListener clickListener;
    public ArrayList<ClockBaseInfo> alarms;
    public View headerView;
    private AdState adData;

    public final AdState getAdData() {
        return adData;
    }

    /**
     * Ignored while the list is null or empty, so an empty list never shows an ad row; passing
     * null here clears the ad, as clearAdData does.
     */
    public final void setAdData(AdState adData) {
        if (alarms == null || alarms.size() == 0) {
            return;
        }
        this.adData = adData;
        notifyDataSetChanged();
    }

    public final void clearAdData() {
        if (!hasAdData()) {
            return;
        }
        adData = null;
        notifyDataSetChanged();
    }

    public BaseAlarmAdapter(Context context, ArrayList<ClockBaseInfo> alarmList) {
        this.alarms = alarmList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // An empty list yields zero rows, with no header or footer; otherwise the header and
        // footer add two rows, plus one for the ad, so 4 alarms with an ad give 7.
        if (this.alarms.size() != 0) {
            if (hasAdData()) {
                count = alarms.size() + 3;
            } else {
                count = alarms.size() + 2;
            }
        }
        return count;
    }

    // 0: header, 1: ad (only when ad data is set), 2: alarm item, 3: footer
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (!hasAdData()) {
            if (position != 0) {
                type = position == this.alarms.size() + 1 ? 3 : 2;
            }
        } else if (position != 0) {
            type = position == 1 ? 1 : position == this.alarms.size() + 2 ? 3 : 2;
        }

        return type;
    }

    public final boolean hasAdData() {
        return null != adData;
    }

    public interface OnItemClickListener {
        void onItemClick(View v);
    }

    public interface OnSwitchListener {
        void onSwitched(int position);
    }
}
