/*
 * Hides the tip panel when the panel itself is clicked, with the same effect as HideHintClick.
 */
package com.lorvaria.alarmclock.noticepage.eggpage;

import android.view.View;

final class HideTipClick implements View.OnClickListener {
    private GoldenEggPage page;

    HideTipClick(GoldenEggPage goldenEggPage) {
        this.page = goldenEggPage;
    }

    @Override
    public final void onClick(View v) {
        page.tipView.setVisibility(View.GONE);
    }
}
