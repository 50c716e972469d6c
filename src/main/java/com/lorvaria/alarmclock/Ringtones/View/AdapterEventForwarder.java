/*
 * Bridges a RingtoneAdapter's callbacks to the CustomExpandView that owns it. Each adapter event
 * first rebinds all rows of the view's list from the item flags, then passes on to the view's
 * OnExpandListener if one is set. onSelected maps to onRingtoneChosen and onCleared maps to
 * onReset.
 */
package com.lorvaria.alarmclock.Ringtones.View;

import com.lorvaria.alarmclock.Ringtones.adapter.RingtoneAdapter;
import com.lorvaria.alarmclock.bean.RingtoneConfig;

/**
 * 适配器事件转发接口，以调用监听器
 */
final class AdapterEventForwarder implements RingtoneAdapter.AdapterCallback {
    /**
     * 所持有的分组视图类对象
     */
    private CustomExpandView owner;

    AdapterEventForwarder(CustomExpandView hostView) {
        this.owner = hostView;
    }
    /**
     * 在选择项目后进行刷新，并调用事件回调
     * @param ringtoneConfig 铃声配置
     */
    @Override
    public final void onSelected(RingtoneConfig ringtoneConfig) {
        ((RingtoneAdapter)owner.ringtoneList.getAdapter()).notifyDataSetChanged();
        // The listener is optional; without one, the event only refreshes the rows.
        if (owner.listener != null)
            owner.listener.onRingtoneChosen(ringtoneConfig);
    }
    /**
     * 在取消选择域关闭铃声播放时进行
     * 刷新列表，并对事件进行回调
     */
    @Override
    public final void onCleared() {
        ((RingtoneAdapter)owner.ringtoneList.getAdapter()).notifyDataSetChanged();
        if (owner.listener != null)
            owner.listener.onReset();
    }
}
