/*
 * Handles taps on the alarm list's popup shade and on its delete, edit and ring buttons, acting on
 * the alarm that ItemPositionListener chose through the fragment's selectedAlarmIndex. Every tap
 * first hides the popup. Delete removes the alarm from both the in-memory list and ClockManager
 * and refreshes both adapters; edit opens the editor with the alarm id; ring asks ClockManager to
 * send a preview broadcast for the alarm.
 */
package com.lorvaria.alarmclock.main.activity;

import android.content.Intent;
import android.view.View;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.edit.EditClockActivity;
import com.google.android.gms.common.data.DataHolder;

final class AlarmItemClickListener implements View.OnClickListener {

    private AlarmListFragment fragment;

    AlarmItemClickListener(AlarmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Hiding the popup first means a tap on the shade, which has no case below, just dismisses
        // the menu.
        if (fragment.popupMenu != null) {
            fragment.popupMenu.setVisibility(View.GONE);
        }
        int itemId = v.getId();
        switch (itemId) {
            // 删除
            case R.id.iv_button_delete:
                if (fragment.getActivity() != null) {
                    DataHolder.DataHelper.trackClick(fragment.getActivity().getApplicationContext(), "Alarm Page", "Alarm Delete", null);
                }
                // Captured before the removal: whether the last adapter row was fully visible, so
                // the parallax scroll offset can be reduced after the list shrinks.
                boolean lastVisible = fragment.layoutManager.findLastCompletelyVisibleItemPosition() == fragment.alarmAdapter.getItemCount() - 1;
                // A negative index skips the action. It occurs when the tapped row's tag is below
                // the offset that ItemPositionListener subtracts.
                if (fragment.selectedAlarmIndex >= 0) {
                    // remove() returns the removed alarm, which is passed straight to removeClock,
                    // so the list and the store drop the same entry.
                    fragment.alarmStore.removeClock(fragment.alarmList.remove(fragment.selectedAlarmIndex));
                    fragment.alarmAdapter.notifyDataSetChanged();
                    fragment.tabAdapter.notifyDataSetChanged();
                    fragment.tabAdapter.refreshNextAlarm();
                    if (lastVisible) {
                        fragment.parallaxHelper.reduceScrollOffset();
                    }
                }
                break;
            // 编辑闹钟
            case R.id.iv_button_edit:
                if (fragment.getActivity() != null) {
                    DataHolder.DataHelper.trackClick(fragment.getActivity().getApplicationContext(), "Alarm Page", "Alarm Edit", "Add Alarm Page");
                }
                if (fragment.selectedAlarmIndex >= 0) {
                    Intent intent = new Intent(fragment.getActivity(), EditClockActivity.class);
                    // The editor receives only the alarm's id, under the key "clock_id".
                    intent.putExtra("clock_id", fragment.alarmList.get(fragment.selectedAlarmIndex).getId());
                    fragment.startActivity(intent);
                }
                break;
            // 预览
            case R.id.iv_button_ring:
                if (fragment.getActivity() != null) {
                    DataHolder.DataHelper.trackClick(fragment.getActivity().getApplicationContext(), "Alarm Page", "Alarm Item", "Alarm Ring Page");
                }
                if (fragment.selectedAlarmIndex >= 0) {
                    fragment.alarmStore.sendPreviewBroadcast(fragment.alarmList.get(fragment.selectedAlarmIndex));
                }
                break;
            default:
        }
    }
}
