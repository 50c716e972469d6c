/*
 * Click listener whose onClick is empty; the activity sets it on the back button.
 */
package com.lorvaria.alarmclock.businessreminder;

import android.view.View;

final class IgnoreClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {

    }
}
