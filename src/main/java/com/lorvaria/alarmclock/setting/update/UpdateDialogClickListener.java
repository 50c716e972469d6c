/*
 * Click handler for the update dialog's button: it takes the application context from the dialog
 * and passes it to DataHolder.DataHelper.openMarket, without dismissing the dialog.
 */
package com.lorvaria.alarmclock.setting.update;

import android.content.Context;
import android.view.View;

import com.google.android.gms.common.data.DataHolder;

final class UpdateDialogClickListener implements View.OnClickListener {
    private UpdateDialog dialog;

    UpdateDialogClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        final Context app = dialog.getContext().getApplicationContext();
        DataHolder.DataHelper.openMarket(app);
    }
}
