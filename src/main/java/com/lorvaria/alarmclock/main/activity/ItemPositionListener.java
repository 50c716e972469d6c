/*
 * Handles a tap on an alarm row: it records which alarm was chosen and places the popup menu's
 * anchor over that row. The fragment's selectedIndex and selectedAlarmIndex set here are what
 * AlarmItemClickListener acts on later.
 */
package com.lorvaria.alarmclock.main.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.main.view.BaseAlarmAdapter;
import com.google.android.gms.common.data.DataHolder;

final class ItemPositionListener implements BaseAlarmAdapter.OnItemClickListener {
    private AlarmListFragment fragment;

    ItemPositionListener(AlarmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View v) {
        if (fragment.getActivity() != null) {
            DataHolder.DataHelper.trackClick(fragment.getActivity().getApplicationContext(), "Alarm Page", "Alarm Item", null);
        }
        int[] anchorLocation = new int[2];
        v.getLocationOnScreen(anchorLocation);
        String info = new StringBuilder("v:para\n")
                .append("height:").append(v.getHeight()).append("\n")
                .append("width:").append(v.getWidth()).append("\n")
                .append("X:").append(anchorLocation[0]).append("\n")
                .append("Y:").append(anchorLocation[1]).toString();
        // The row's tag must be an Integer, or this cast fails.
        fragment.selectedIndex = (int) v.getTag();
        // The tag becomes an alarmList index by subtracting 2 when the adapter has ad data, or 1
        // otherwise; tag 3 gives index 1 with ads and index 2 without.
        fragment.selectedAlarmIndex = fragment.alarmAdapter.hasAdData() ? fragment.selectedIndex - 2 : fragment.selectedIndex - 1;
        AlarmListFragment target = fragment;
        int anchorWidth = v.getWidth();
        int iconSize = (int) fragment.getResources().getDimension(R.dimen.popup_icon_size);
        int anchorLeft = anchorLocation[0];
        int anchorTop = anchorLocation[1];
        Context inflateContext = fragment.getActivity().getApplicationContext();
        // Looks up the platform status bar height. If the resource is not found, -1 is used, so
        // the margin below adds 1 px instead of subtracting a height.
        int resourceId = inflateContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resourceId > 0 ? inflateContext.getResources().getDimensionPixelSize(resourceId) : -1;
        fragment.popupMenu.setVisibility(View.VISIBLE);
        // The anchor reaches 3 px past the row on each side. With the row at (40, 300), width 600,
        // icon 48 and status bar 24, the anchor is 606 by 54 at margins (37, 273).
        FrameLayout.LayoutParams anchorLP = new FrameLayout.LayoutParams(anchorWidth + 6, iconSize + 6);
        anchorLP.setMargins(anchorLeft - 3, anchorTop - statusBarHeight - 3, 0, 0);
        target.popupAnchor.setLayoutParams(anchorLP);
    }
}
