/*
 * Shows views.labelText while the label input is empty and hides it once any text is entered,
 * checked on every text change.
 */
package com.lorvaria.alarmclock.edit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class TitleTextWatcher implements TextWatcher {
    private AlarmEditView views;

    TitleTextWatcher(AlarmEditView views) {
        this.views = views;
    }


    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextUtils.isEmpty treats null and zero-length text alike, so both show labelText.
        if (TextUtils.isEmpty(s)) {
            views.labelText.setVisibility(View.VISIBLE);
        } else {
            views.labelText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
