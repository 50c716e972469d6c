/*
 * Keeps the title hint label visible only while the title input is empty: on each text change it
 * shows the label for empty text and hides it otherwise. The before and after callbacks do
 * nothing.
 */
package com.lorvaria.alarmclock.businessreminder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class HintVisibilityWatcher implements TextWatcher {

    private EditBusinessReminderView view;

    HintVisibilityWatcher(EditBusinessReminderView view) {
        this.view = view;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Hide hint text when input text
        if (TextUtils.isEmpty(s)) {
            // Each branch checks the current visibility first, so setVisibility is called only
            // when the visibility actually changes.
            if (view.hintLabel.getVisibility() != View.VISIBLE) {
                view.hintLabel.setVisibility(View.VISIBLE);
            }
        } else {
            if (view.hintLabel.getVisibility() == View.VISIBLE) {
                view.hintLabel.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
