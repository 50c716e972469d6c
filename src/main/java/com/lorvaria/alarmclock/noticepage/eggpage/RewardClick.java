/*
 * Notifies the page's action listener when the finish image is clicked and skips the call when no
 * listener is set.
 */
package com.lorvaria.alarmclock.noticepage.eggpage;

import android.view.View;

final class RewardClick implements View.OnClickListener {
    private GoldenEggPage page;

    RewardClick(GoldenEggPage eggPage) {
        this.page = eggPage;
    }

    @Override
    public final void onClick(View v) {
        if (page.actionListener != null) {
            page.actionListener.onAction();
        }
    }
}
