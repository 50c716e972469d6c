/*
 * Drives the golden egg countdown on the page's handler. Message 100 shows the seconds left in
 * arg1 and posts itself again one second later with arg1 lowered by one. When arg1 reaches zero it
 * sends message 300. Message 300 stops the countdown, posts the non-countdown egg event and resets
 * the label.
 */
package com.lorvaria.alarmclock.noticepage.eggpage;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;

final class EggCountdownHandler extends Handler {
    private GoldenEggPage page;

    EggCountdownHandler(GoldenEggPage eggPage) {
        this.page = eggPage;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 100) {
            // Drops any queued stop so that an earlier 300 cannot end a countdown that is still
            // running.
            page.handler.removeMessages(300);
            TextView countView = (TextView) page.contentView.findViewById(R.id.page_egg_count_down);
            int countSeconds = msg.arg1;
            if (countSeconds > 0) {
                countView.setText(countSeconds + "s");
                Message countdown = page.handler.obtainMessage(100);
                // Example: arg1 3 shows "3s", then "2s" and "1s" at one-second steps, and the
                // message with arg1 0 sends 300.
                countdown.arg1 = --countSeconds;
                page.handler.sendMessageDelayed(countdown, 1000);
            } else {
                page.handler.sendEmptyMessage(300);
            }
        } else if (msg.what == 300) {
            // Removing the queued tick stops the countdown even when 300 arrives from a click or a
            // refresh partway through.
            page.handler.removeMessages(100);
            page.postEggEvent(false);
            TextView countView = (TextView) page.contentView.findViewById(R.id.page_egg_count_down);
            countView.setText(R.string.page_egg_time_start_count_down);
            // Clearing the selected state is what marks the countdown as stopped for isInteractive
            // and ToggleEggClick.
            countView.setSelected(false);
        }
    }
}
