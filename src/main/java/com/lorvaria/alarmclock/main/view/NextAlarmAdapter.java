/*
 * Binds a compact alarm list in which each row shows an alarm's icon and one row also carries a
 * label with the current time. Row positions follow BaseAlarmAdapter, so with ad data the ad slot
 * is also a RowViewHolder with no alarm behind it. refreshNextAlarm picks nextAlarmPosition and
 * updates the label text, and binding places the label under that row's icon. The label only moves
 * when rows are rebound, because refreshNextAlarm does not notify the adapter.
 */
package com.lorvaria.alarmclock.main.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.bean.ClockType;
import com.lorvaria.alarmclock.main.display.ClockTextFormatter;
import com.lorvaria.lockscreen.R;

import java.util.ArrayList;
import java.util.Date;

public final class NextAlarmAdapter extends BaseAlarmAdapter {
    /**
     * Starts at 0, so the label sits on alarm 0 until refreshNextAlarm runs; -1 puts it on no row.
     */
    private int nextAlarmPosition;
    /**
     * The label created most recently, shared by all rows; its visibility is reapplied on every
     * alarm row bind.
     */
    private TextView nextAlarmView;
    private LinearLayout.LayoutParams cardParams;
    private LinearLayout.LayoutParams rowParams;
    private RelativeLayout.LayoutParams timeParams;

    public NextAlarmAdapter(Context context, ArrayList<ClockBaseInfo> alarmList) {
        super(context, alarmList);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater;
        if (viewType == 0) {
            inflater = LayoutInflater.from(parent.getContext());
            headerView = inflater.inflate(2130968733, parent, false);
            holder = new PlaceholderViewHolder(headerView);
        } else if (viewType == 1) {
            // The ad slot gets its own row layout but the same holder type as the alarm rows.
            holder = new RowViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130968729, parent, false));
        } else if (viewType == 2) {
            holder = new RowViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130968732, parent, false));
        } else {
            holder = new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130968735, parent, false));
        }
        return holder;
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int alarmPos;
        if (holder instanceof PlaceholderViewHolder) {
            return;
        }
        if (holder instanceof RowViewHolder) {
            RowViewHolder rowHolder = (RowViewHolder) holder;
            // With ad data, the ad slot at position 1 maps to -1, which gets top-row styling but
            // no alarm.
            if (hasAdData()) {
                alarmPos = position - 2;
            } else {
                alarmPos = position - 1;
            }
            cardParams = (LinearLayout.LayoutParams) rowHolder.cardLayout.getLayoutParams();
            // Both branches set the same height; only the last alarm hides its divider, and
            // INVISIBLE keeps the divider's space.
            if (alarmPos == this.alarms.size() - 1) {
                rowHolder.divider.setVisibility(View.INVISIBLE);
                cardParams.height = ((int) this
                        .context
                        .getResources()
                        .getDimension(2131296953));
                rowHolder.cardLayout.setLayoutParams(cardParams);
            } else {
                rowHolder.divider.setVisibility(View.VISIBLE);
                cardParams.height = ((int) this
                        .context
                        .getResources()
                        .getDimension(2131296953));
                rowHolder.cardLayout.setLayoutParams(cardParams);
            }
            rowParams = (LinearLayout.LayoutParams) rowHolder.cardLayout.getLayoutParams();
            // The top row, which is alarm 0 without ad data or the ad slot with it, gets a top
            // margin and its own background; other rows are reset to zero margins and white, since
            // holders are recycled.
            if (alarmPos == 0 && !hasAdData() || alarmPos == -1 && hasAdData()) {
                rowParams.setMargins(0, (int) this
                        .context
                        .getResources()
                        .getDimension(2131296955), 0, 0);
                rowHolder.cardBackground.setBackgroundResource(2130837601);
            } else {
                rowParams.setMargins(0, 0, 0, 0);
                rowHolder.cardBackground.setBackgroundResource(android.R.color.white);
            }
            rowHolder.cardLayout.setLayoutParams(rowParams);
            if (alarmPos != -1) {
                ClockBaseInfo alarm = this.alarms.get(alarmPos);
                rowHolder.iconView.setImageDrawable(ClockTextFormatter.getClockIcon(this.context, alarm));
                // A recycled card may still hold a label from an earlier bind in its tag, so it is
                // removed before deciding again.
                if (rowHolder.cardLayout.getTag() instanceof TextView) {
                    rowHolder.cardLayout.removeView((TextView) rowHolder.cardLayout.getTag());
                }
                if (alarmPos == this.nextAlarmPosition) {
                    timeParams = new RelativeLayout.LayoutParams(-2, -2);
                    // The top margin is half of what remains of dimension 2131296581 after 12sp
                    // plus 8dp: for example, 60 px minus 24 px and 16 px leaves 20, giving 10 px.
                    int temp = (int) (this.context.getResources().getDimension(R.dimen.dimen_12sp) + this.context.getResources().getDimension(R.dimen.dimen_8dp));
                    temp = ((int) ((this
                            .context
                            .getResources()
                            .getDimension(2131296581) - temp) * 0.5));
                    timeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    timeParams.addRule(RelativeLayout.BELOW, rowHolder.iconView.getId());
                    timeParams.setMargins(0, temp, 0, 0);
                    nextAlarmView = null;
                    nextAlarmView = ((TextView) LayoutInflater.from(this.context).inflate(2130968737, null, false));
                    nextAlarmView.setText(ClockTextFormatter.formatNow());
                    rowHolder.cardLayout.setTag(nextAlarmView);
                    rowHolder.cardLayout.addView(nextAlarmView, timeParams);
                }
                if (null != nextAlarmView) {
                    // With fewer than two alarms the label is hidden; this check runs for every
                    // alarm row, not only the one that holds the label.
                    if (alarms.size() < 2) {
                        nextAlarmView.setVisibility(View.GONE);
                    } else {
                        nextAlarmView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public final int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Scans, in list order, the entries of ClockType.Alarm that pass isToday and are effective.
     * The first entry for which isAfterTime holds ends the scan and, unless it is at index 0, sets
     * nextAlarmPosition to the index before it: if that entry is at index 2, the label goes on row
     * 1. At index 0 the position is left unchanged.
     */
    public final void refreshNextAlarm() {
        Date now = new Date(System.currentTimeMillis());
        int index = 0;
        for (int i = 0; i < alarms.size(); i++) {
            ClockBaseInfo data = alarms.get(i);
            if (data.getClockType() == ClockType.Alarm && ClockTextFormatter.isToday(data.getClockDate())
                    && data.isEffective()) {
                Date clockTime = data.getClockTime();
                if (ClockTextFormatter.isBeforeTime(clockTime, now)) {
                    index = alarms.indexOf(data);
                }

                if (ClockTextFormatter.isAfterTime(clockTime, now)) {
                    // indexOf returns the first equal entry, so a duplicate maps to the earlier
                    // index.
                    int nextIndex = alarms.indexOf(data);
                    if (nextIndex != 0) {
                        nextIndex = nextIndex - 1;
                        nextAlarmPosition = nextIndex;
                        Date anotherTime = alarms.get(index).getClockTime();
                        clockTime.getHours();
                        anotherTime.getHours();
                        clockTime.getMinutes();
                        anotherTime.getMinutes();
                        now.getHours();
                        anotherTime.getHours();
                        now.getMinutes();
                        anotherTime.getMinutes();
                    }
                    break;
                }
            }
            // Reaching the last entry without a break sets -1 whether or not that entry qualified;
            // a break on the last entry skips this.
            if (alarms.indexOf(data) == alarms.size() - 1) {
                nextAlarmPosition = -1;
            }
        }
        if (null != this.nextAlarmView) {
            this.nextAlarmView.setText(ClockTextFormatter.formatNow());
        }
    }

    final class RowViewHolder extends RecyclerView.ViewHolder {
        private View divider;
        private RelativeLayout cardLayout;
        private View cardBackground;
        private ImageView iconView;

        /**
         * Views are looked up once by numeric id, so both row layouts must contain all four.
         */
        public RowViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(2131690170);
            cardLayout = (RelativeLayout) itemView.findViewById(2131690168);
            cardBackground = itemView.findViewById(2131689789);
            iconView = (ImageView) itemView.findViewById(2131690169);
        }
    }
}
