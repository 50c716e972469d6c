/*
 * Hides the tip panel when the hint's close control is clicked. It changes tipView, not the hint
 * text.
 */
package com.lorvaria.alarmclock.noticepage.eggpage;

import android.view.View;

final class HideHintClick implements View.OnClickListener {
    private GoldenEggPage page;

    HideHintClick(GoldenEggPage goldenEggPage) {
        this.page = goldenEggPage;
    }

    @Override
    public final void onClick(View v) {
        page.tipView.setVisibility(View.GONE);
    }
}
