/*
 * Does nothing on click; attaching it makes a view swallow taps.
 */
package com.lorvaria.alarmclock.main.view;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
    }
}
