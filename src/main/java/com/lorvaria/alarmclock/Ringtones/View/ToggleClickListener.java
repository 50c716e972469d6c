/*
 * Shows or hides a CustomExpandView's ringtone list and footer when its header is clicked,
 * swapping the arrow image to match.
 */
package com.lorvaria.alarmclock.Ringtones.View;

import android.graphics.BitmapFactory;
import android.view.View;

import com.lorvaria.alarmclock.R;

/**
 * 用于对铃声分组单元进行折叠与展开的监听器
 * 点击折叠区域时触发
 */
final class ToggleClickListener implements View.OnClickListener {
    /**
     * 持有的分组视图对象
     */
    private CustomExpandView owner;

    ToggleClickListener(CustomExpandView hostView) {
        this.owner = hostView;
    }
    /**
     * 若为折叠布局，则展开，反之亦然
     */
    @Override
    public final void onClick(View v) {
        // While expanded is false the list is shown, so a click hides the list and footer and sets
        // the flag to true; the next click reverses this. The field starts false by Java default.
        if (!owner.expanded) {
            owner.ringtoneList.setVisibility(View.GONE);
            owner.footerView.setVisibility(View.GONE);
            // The dropup image goes with the hidden list, and the dropdown image with the shown
            // list.
            owner.arrowView.setImageBitmap(BitmapFactory.decodeResource(owner.getResources(), R.drawable.ringtone_dropup_icon));
            owner.expanded = true;
        } else {
            owner.ringtoneList.setVisibility(View.VISIBLE);
            owner.footerView.setVisibility(View.VISIBLE);
            owner.arrowView.setImageBitmap(BitmapFactory.decodeResource(owner.getResources(), R.drawable.ringtone_dropdown_icon));
            owner.expanded = false;
        }
    }
}
