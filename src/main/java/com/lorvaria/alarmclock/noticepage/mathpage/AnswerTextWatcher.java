/*
 * Schedules an answer check after each edit of the answer field by posting message 200 to the
 * controller's handler, which compares the text with the expected answer.
 */
package com.lorvaria.alarmclock.noticepage.mathpage;

import android.text.Editable;
import android.text.TextWatcher;

final class AnswerTextWatcher implements TextWatcher {
    private MathNoticeController controller;

    AnswerTextWatcher(MathNoticeController mathNoticeController) {
        this.controller = mathNoticeController;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Each edit queues its own check 200 ms later; checks queued earlier are not removed here.
        controller.messageHandler.sendEmptyMessageDelayed(200, 200);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
