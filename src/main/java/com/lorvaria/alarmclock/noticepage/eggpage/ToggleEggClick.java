/*
 * Starts or stops the egg countdown when its label is clicked by flipping the label's selected
 * state. Starting posts event 4 and sends message 100 with the mission duration as arg1. Stopping
 * sends 300.
 */
package com.lorvaria.alarmclock.noticepage.eggpage;

import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvaria.alarmclock.R;

final class ToggleEggClick implements View.OnClickListener {
    private TextView toggleView;
    private GoldenEggPage page;

    ToggleEggClick(GoldenEggPage eggPage, TextView textView) {
        this.page = eggPage;
        this.toggleView = textView;
    }

    @Override
    public final void onClick(View v) {
        // A click within 2000 ms of the last accepted toggle only shows a toast. For example, a
        // click 1500 ms later is refused and lastClickTime stays unchanged.
        if (System.currentTimeMillis() - page.lastClickTime > 2000) {
            boolean selected = !toggleView.isSelected();
            toggleView.setSelected(selected);
            if (selected) {
                page.postEggEvent(true);
                Message countMsg = page.handler.obtainMessage(100);
                // The duration is the countdown's starting seconds. A duration of 0 or less makes
                // the handler send 300 at once.
                countMsg.arg1 = page.missionBean.getDuration();
                page.handler.sendMessage(countMsg);
            } else {
                Message hideMsg = page.handler.obtainMessage(300);
                page.handler.sendMessage(hideMsg);
            }
            // Only accepted toggles update the time, so refused clicks do not extend the wait.
            page.lastClickTime = System.currentTimeMillis();
        } else {
            Toast.makeText(page.context, R.string.page_egg_time_cannot_toggle_frequently, Toast.LENGTH_SHORT).show();
        }
    }
    }
