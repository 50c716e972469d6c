/*
 * Click listener with an empty onClick, set on the action bar's action button.
 */
package com.lorvaria.alarmclock.businessreminder;

import android.view.View;

final class PlaceholderClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {

    }
}
