/*
 * Click handler for the help layer's close button that hides the layer by setting it to GONE.
 */
package com.lorvaria.alarmclock.noticepage.mathpage.view;

import android.view.View;

final class CloseHelpClickListener implements View.OnClickListener {
    private MathNoticePage page;

    CloseHelpClickListener(MathNoticePage alarmMathView) {
        this.page = alarmMathView;
    }

    @Override
    public final void onClick(View v) {
        page.helpLayer.setVisibility(View.GONE);
    }
}
