/*
 * Click listener that every ResultViewHolder attaches to its row's text view.
 */
package com.lorvaria.alarmclock.resultpage.adapter;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {

    }
}
