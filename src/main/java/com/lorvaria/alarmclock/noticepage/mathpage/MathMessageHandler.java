/*
 * Runs the page's message-driven steps on the handler's thread. Code 100 is one second of the
 * snooze countdown, 200 checks the typed answer, and 300 ends the countdown and restores the timer
 * button. All state it reads and changes lives in the shared controller, and every message it
 * posts goes back to the same handler.
 */
package com.lorvaria.alarmclock.noticepage.mathpage;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;

final class MathMessageHandler extends Handler {
    private MathNoticeController controller;

    MathMessageHandler(MathNoticeController mathNoticeController) {
        this.controller = mathNoticeController;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 100) {
            controller.messageHandler.removeMessages(300);
            TextView timerButton = controller.noticePage.getTimerButton();
            // arg1 holds the seconds left. For example, 3 shows "3s" and posts 100 with arg1 2 one
            // second later; this repeats until 0 is reached, which turns into a 300.
            int originTime = msg.arg1;
            if (originTime > 0) {
                timerButton.setText(originTime + "s");
                Message message = controller.messageHandler.obtainMessage(100);
                message.arg1 = originTime - 1;
                controller.messageHandler.sendMessageDelayed(message, 1000);
            } else {
                controller.messageHandler.sendEmptyMessage(300);
            }
        } else if (msg.what == 200) {
            TextView answerView = controller.noticePage.getAnswerView();
            String oldAnswer = answerView.getText().toString();
            // The placeholder means nothing has been typed yet, so no parse is attempted.
            if (!oldAnswer.equals(controller.placeholder)) {
                int answer = Integer.parseInt(oldAnswer);
                if (controller.answer == answer) {
                    controller.currentRound++;
                    // currentRound starts at 1, so with 3 rounds the challenge ends when it
                    // reaches 4.
                    if (controller.currentRound > controller.missionSetting.getRounds()) {
                        //完成答题挑战
                        if (controller.actionListener != null) controller.actionListener.onAction();
                    } else {
                        controller.updateRoundText();
                        controller.generateProblem();
                    }
                } else {
                    // A wrong answer of three or more characters is reset to the placeholder;
                    // shorter ones stay so more digits can be typed.
                    if (oldAnswer.length() >= 3) {
                        answerView.setText(R.string.default_answer);
                    }
                }
            }
        } else if (msg.what == 300) {
            controller.messageHandler.removeMessages(100);
            controller.postNoticeEvent(false);
            TextView timerButton = controller.noticePage.getTimerButton();
            timerButton.setText(R.string.go_remind_later);
            timerButton.setSelected(false);
        }
    }
}
