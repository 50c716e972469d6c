/*
 * Reacts to events from one ringtone group of RingtoneActivity. A choice stores the chosen
 * ringtone and its summary as the media URL, sets localRecording when that summary is non-empty,
 * and clears the selection marks in the local and system groups. A reset clears only the silent
 * flags in those two groups. Both paths set currentListType to 3.
 */
package com.lorvaria.alarmclock.Ringtones;

import com.lorvaria.alarmclock.Ringtones.View.CustomExpandView;
import com.lorvaria.alarmclock.Ringtones.adapter.RingtoneAdapter;
import com.lorvaria.alarmclock.bean.RingtoneConfig;

/**
 * 铃声选择监听器，用于对铃声设置和取消进行响应
 */
final class RingtoneSelectionListener implements CustomExpandView.OnExpandListener {
    /**
     * 持有的Activity引用
     */
    private RingtoneActivity activity;

    RingtoneSelectionListener(RingtoneActivity hostActivity) {
        this.activity = hostActivity;
    }
    /**
     * 选择新的铃声时执行操作
     * @param ringtoneConfig 所选的铃声信息
     */
    @Override
    public final void onRingtoneChosen(RingtoneConfig ringtoneConfig) {
        activity.selectedRingtone = ringtoneConfig;
        activity.mediaUrl = activity.selectedRingtone.getSummary();
        // An empty summary leaves localRecording at its earlier value rather than setting it to
        // false. A null summary makes this equals call throw a NullPointerException.
        if (!activity.mediaUrl.equals("")) activity.localRecording = true;
        // Neither view is null-checked, so localExpandView and systemExpandView must exist. A
        // group whose adapter is unset or whose list is empty is skipped.
        if (activity.localExpandView.getAdapter() != null && activity.localExpandView.getAdapter().getItemCount() != 0) {
            RingtoneAdapter adapter = activity.localExpandView.getAdapter();
            adapter.clearSelection().notifyDataSetChanged();
        }
        if (activity.systemExpandView.getAdapter() != null && activity.systemExpandView.getAdapter().getItemCount() != 0) {
            RingtoneAdapter adapter = activity.systemExpandView.getAdapter();
            adapter.clearSelection().notifyDataSetChanged();
        }
        // Both callbacks record 3 for the activity.
        activity.currentListType = 3;
    }

    /**
     * 取消已选铃声时执行操作
     */
    @Override
    public final void onReset() {
        if (activity.localExpandView.getAdapter() != null && activity.localExpandView.getAdapter().getItemCount() != 0) {
            RingtoneAdapter adapter = activity.localExpandView.getAdapter();
            adapter.deselectAll().notifyDataSetChanged();
        }
        if (activity.systemExpandView.getAdapter() != null && activity.systemExpandView.getAdapter().getItemCount() != 0) {
            RingtoneAdapter adapter = activity.systemExpandView.getAdapter();
            adapter.deselectAll().notifyDataSetChanged();
        }
        activity.currentListType = 3;
    }
}
