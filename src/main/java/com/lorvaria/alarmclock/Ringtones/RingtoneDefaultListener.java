/*
 * Reacts to events from one ringtone group of RingtoneActivity. A choice writes the chosen
 * ringtone and its summary into the activity's shared fields and clears the selection marks in the
 * alarm and system groups, so the other groups stop showing a choice. A reset clears only the
 * silent flags in those two groups. Both callbacks set the activity's currentListType to 5.
 */
package com.lorvaria.alarmclock.Ringtones;

import com.lorvaria.alarmclock.Ringtones.View.CustomExpandView;
import com.lorvaria.alarmclock.Ringtones.adapter.RingtoneAdapter;
import com.lorvaria.alarmclock.bean.RingtoneConfig;

/**
 * 铃声分组监听器，用于对该分组的铃声选择进行响应
 */
final class RingtoneDefaultListener implements CustomExpandView.OnExpandListener {
    /**
     * 持有的Activity引用
     */
    private RingtoneActivity activity;

    RingtoneDefaultListener(RingtoneActivity hostActivity) {
        this.activity = hostActivity;
    }
    /**
     * 选择铃声时执行操作
     * @param ringtoneConfig 所选的铃声信息
     */
    @Override
    public final void onRingtoneChosen(RingtoneConfig ringtoneConfig) {
        activity.selectedRingtone = ringtoneConfig;
        // The summary becomes the media URL. localRecording is set to false for every choice here,
        // unlike RingtoneSelectionListener, which sets it to true for a non-empty summary.
        activity.mediaUrl = activity.selectedRingtone.getSummary();
        activity.localRecording = false;
        // Clears the alarm and system groups. The checks test the views and their adapters, which
        // may not yet be set by setRingtones.
        if (activity.alarmExpandView != null && activity.alarmExpandView.getAdapter() != null && activity.alarmExpandView.getAdapter().getItemCount() != 0) {
            RingtoneAdapter adapter = activity.alarmExpandView.getAdapter();
            // clearSelection resets the loop and silent flags through the adapter's last created
            // view holder. notifyDataSetChanged then rebinds the rows so their indicators and
            // icons match the cleared flags.
            adapter.clearSelection().notifyDataSetChanged();
        }
        if (activity.systemExpandView != null && activity.systemExpandView.getAdapter() != null && activity.systemExpandView.getAdapter().getItemCount() != 0) {
            RingtoneAdapter adapter = activity.systemExpandView.getAdapter();
            adapter.clearSelection().notifyDataSetChanged();
        }
        activity.currentListType = 5;
    }

    /**
     * 取消铃声的选择
     */
    @Override
    public final void onReset() {
        if (activity.alarmExpandView != null && activity.alarmExpandView.getAdapter() != null && activity.alarmExpandView.getAdapter().getItemCount() != 0) {
            RingtoneAdapter adapter = activity.alarmExpandView.getAdapter();
            // deselectAll clears only each item's silent flag and leaves loop flags, so a row
            // chosen earlier keeps its indicator after the rebind.
            adapter.deselectAll().notifyDataSetChanged();
        }
        if (activity.systemExpandView != null && activity.systemExpandView.getAdapter() != null && activity.systemExpandView.getAdapter().getItemCount() != 0) {
            RingtoneAdapter adapter = activity.systemExpandView.getAdapter();
            adapter.deselectAll().notifyDataSetChanged();
        }
        // The same value is set as in onRingtoneChosen, so after either event the activity sees 5.
        activity.currentListType = 5;
    }
}
