/*
 * Handles taps on the timer button. Each tap switches the snooze countdown on or off and posts the
 * matching page event, but a tap within 2 seconds of the last accepted one only shows a toast.
 */
package com.lorvaria.alarmclock.noticepage.mathpage;

import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvaria.alarmclock.R;

final class ToggleClickListener implements View.OnClickListener {
    private MathNoticeController controller;
    private TextView toggleButton;

    ToggleClickListener(MathNoticeController mathNoticeController, TextView textView) {
        this.controller = mathNoticeController;
        this.toggleButton = textView;
    }

    @Override
    public final void onClick(View v) {
        if (System.currentTimeMillis() - controller.lastToggleTime > 2000) {
            // Selected means counting down. Starting posts page type 4 and a 100 message carrying
            // the mission duration in seconds; stopping posts 300.
            boolean selected = !toggleButton.isSelected();
            toggleButton.setSelected(selected);
            if (selected) {
                controller.postNoticeEvent(true);
                Message message = controller.messageHandler.obtainMessage(100);
                message.arg1 = controller.missionSetting.getDuration();
                controller.messageHandler.sendMessage(message);
            } else {
                Message message = controller.messageHandler.obtainMessage(300);
                controller.messageHandler.sendMessage(message);
            }
            // Only accepted toggles update the time, so rejected taps do not extend the wait.
            controller.lastToggleTime = System.currentTimeMillis();
        } else {
            Toast.makeText(controller.context, R.string.remind_frequently, Toast.LENGTH_SHORT).show();
        }
    }
}
