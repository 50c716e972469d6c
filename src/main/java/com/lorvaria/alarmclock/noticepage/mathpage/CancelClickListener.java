/*
 * Click handler for the cancel button. It stores the math-problems mission as the preferred
 * mission, then notifies the controller's action listener if one is set.
 */
package com.lorvaria.alarmclock.noticepage.mathpage;

import android.view.View;

import com.lorvaria.alarmclock.helper.AlarmPreferences;

final class CancelClickListener implements View.OnClickListener {
    private MathNoticeController controller;

    CancelClickListener(MathNoticeController mathNoticeController) {
        this.controller = mathNoticeController;
    }

    @Override
    public final void onClick(View v) {
        AlarmPreferences.setPreferMission(controller.context, "com.lorvaria.alarmclock.mission.mathproblems");
        if (controller.actionListener != null) controller.actionListener.onAction();
    }
}
