/*
 * Click listener that ResultAdViewLayout attaches to the ad's action button.
 */
package com.lorvaria.alarmclock.resultpage.view;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {

    }
}
