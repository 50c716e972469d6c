/*
 * Click handler for the close button that notifies the controller's action listener, if one is
 * set, and does nothing else.
 */
package com.lorvaria.alarmclock.noticepage.mathpage;

import android.view.View;

final class CallbackClickListener implements View.OnClickListener {
    private MathNoticeController controller;

    CallbackClickListener(MathNoticeController mathNoticeController) {
        this.controller = mathNoticeController;
    }

    @Override
    public final void onClick(View v) {
        if (controller.actionListener != null) controller.actionListener.onAction();
    }
}
