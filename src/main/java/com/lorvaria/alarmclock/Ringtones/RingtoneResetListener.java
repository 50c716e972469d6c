/*
 * Reacts to events from one ringtone group of RingtoneActivity. A choice stores the chosen
 * ringtone as the activity's selection and media URL with localRecording off, then clears the
 * selection marks in the alarm and local groups. A reset clears only the silent flags of those two
 * groups. Both paths set currentListType to 4.
 */
package com.lorvaria.alarmclock.Ringtones;

import com.lorvaria.alarmclock.Ringtones.View.CustomExpandView;
import com.lorvaria.alarmclock.Ringtones.adapter.RingtoneAdapter;
import com.lorvaria.alarmclock.bean.RingtoneConfig;

/**
 * 铃声分组监听器，选择或取消铃声时刷新其它分组
 */
final class RingtoneResetListener implements CustomExpandView.OnExpandListener {
    /**
     * 持有的activity引用
     */
    private RingtoneActivity activity;

    RingtoneResetListener(RingtoneActivity hostActivity) {
        this.activity = hostActivity;
    }
    /**
     * 已选铃声发生变化时进行的操作
     * @param ringtoneConfig 所选铃声
     */
    @Override
    public final void onRingtoneChosen(RingtoneConfig ringtoneConfig) {
        activity.selectedRingtone = ringtoneConfig;
        activity.mediaUrl = activity.selectedRingtone.getSummary();
        activity.localRecording = false;
        // Clears the alarm and local groups. The local check tests the view and its adapter, which
        // may not yet be set by setRingtones.
        if (activity.alarmExpandView.getAdapter() != null && activity.alarmExpandView.getAdapter().getItemCount() != 0) {
            RingtoneAdapter adapter = activity.alarmExpandView.getAdapter();
            // clearSelection returns the adapter itself, which lets the refresh be chained. It
            // resets flags only once the adapter has created a view holder.
            adapter.clearSelection().notifyDataSetChanged();
        }
        if (activity.localExpandView != null && activity.localExpandView.getAdapter() != null && activity.localExpandView.getAdapter().getItemCount() != 0) {
            RingtoneAdapter adapter = activity.localExpandView.getAdapter();
            adapter.clearSelection().notifyDataSetChanged();
        }
        activity.currentListType = 4;
    }

    /**
     * 取消已选铃声时执行
     */
    @Override
    public final void onReset() {
        if (activity.alarmExpandView.getAdapter() != null && activity.alarmExpandView.getAdapter().getItemCount() != 0) {
            RingtoneAdapter adapter = activity.alarmExpandView.getAdapter();
            adapter.deselectAll().notifyDataSetChanged();
        }
        if (activity.localExpandView != null && activity.localExpandView.getAdapter() != null && activity.localExpandView.getAdapter().getItemCount() != 0) {
            RingtoneAdapter adapter = activity.localExpandView.getAdapter();
            // The silent flags of all local items are cleared and their loop flags kept, so the
            // local group's chosen row still shows its indicator.
            adapter.deselectAll().notifyDataSetChanged();
        }
        // Both callbacks record 4, so the activity's list type does not depend on whether a choice
        // or a reset came last.
        activity.currentListType = 4;
    }
}
