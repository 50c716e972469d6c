/*
 * Click listener that ResultAdViewLayout attaches to the ad's image view.
 */
package com.lorvaria.alarmclock.resultpage.view;

import android.view.View;

final class ImageClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {

    }
}
