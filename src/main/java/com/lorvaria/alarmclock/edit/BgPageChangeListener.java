/*
 * Reacts to paging in the mission picker. The page at the selected position is highlighted and its
 * tag becomes the chosen mission, and every other page is dimmed and deselected. Then the page
 * indicator and the mission preview are updated, and the change is reported through trackClick.
 */
package com.lorvaria.alarmclock.edit;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorvaria.alarmclock.view.ImageBgView;
import com.lorvaria.lockscreen.R;
import com.google.android.gms.common.data.DataHolder;

final class BgPageChangeListener implements ViewPager.OnPageChangeListener {

    private AlarmEditView views;

    BgPageChangeListener(AlarmEditView views) {
        this.views = views;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stays null when the selected page has no tag, so the preview then receives null.
        String mission = null;

        View view;
        // Walks every page, not just the old and new ones, so only the page at position ends up
        // highlighted, whatever was selected before.
        for (int i = 0; i < views.missionPages.size(); i++) {
            view = views.missionPages.get(i);
            ImageBgView imageBgView = (ImageBgView) view.findViewById(R.id.mission_picker_item);
            Object tag = view.getTag();

            if (position == i) {
                view.setAlpha(1.0f);
                if (tag != null) {
                    mission = (String) tag;
                }
                imageBgView.setSelected(true);
                imageBgView.startAnimation();
            } else {
                imageBgView.setSelected(false);
                view.setAlpha(0.5f);
            }
        }

        // 更新页码
        views.indicator.setCurPage(position);
        // 更新Mission预览
        if (views.previewLauncher != null) {
            // The preview launcher is optional; without it only the highlight and the indicator
            // change.
            views.previewLauncher.setSelectedMission(mission);
        }

        DataHolder.DataHelper.trackClick(views.context.getApplicationContext(),
                "Add Alarm Page",
                "Change Mission Alarm",
                null);
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
