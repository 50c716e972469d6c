/*
 * Click handler for the help button. It shows the page's help layer and passes the page context
 * and fixed labels to DataHolder.DataHelper.trackClick.
 */
package com.lorvaria.alarmclock.noticepage.mathpage.view;

import android.view.View;

import com.google.android.gms.common.data.DataHolder;

final class HelpClickListener implements View.OnClickListener {
    private MathNoticePage page;

    HelpClickListener(MathNoticePage alarmMathView) {
        this.page = alarmMathView;
    }

    @Override
    public final void onClick(View v) {
        page.helpLayer.setVisibility(View.VISIBLE);
        DataHolder.DataHelper.trackClick(page.getContext(), "Math Alarm", "How to turn off", null);
    }
}
