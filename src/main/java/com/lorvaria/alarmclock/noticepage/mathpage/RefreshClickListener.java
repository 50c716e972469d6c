/*
 * Click handler for the refresh button. It asks the controller for a new problem in the same
 * round, which also resets the answer field.
 */
package com.lorvaria.alarmclock.noticepage.mathpage;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    private MathNoticeController controller;

    RefreshClickListener(MathNoticeController mathNoticeController) {
        this.controller = mathNoticeController;
    }

    @Override
    public final void onClick(View v) {
        controller.generateProblem();
    }
}
