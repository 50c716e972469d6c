/*
 * Shows the tip panel if it is not visible and hides it if it is. A panel that is INVISIBLE also
 * becomes visible.
 */
package com.lorvaria.alarmclock.noticepage.eggpage;

import android.view.View;

final class ToggleTipClick implements View.OnClickListener {
    private GoldenEggPage page;

    ToggleTipClick(GoldenEggPage goldenEggPage) {
        this.page = goldenEggPage;
    }

    @Override
    public final void onClick(View v) {
        page.tipView.setVisibility(page.tipView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
