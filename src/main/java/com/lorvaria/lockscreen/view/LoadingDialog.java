/*
 * Shows a loading dialog fragment whose window is built from the loading dialog style and the
 * loading layout.
 */
package com.lorvaria.lockscreen.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.lorvaria.lockscreen.R;

/**
 * 加载提示框
 */
public class LoadingDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain Dialog instead of calling super, so the style resource alone sets the
        // window's look.
        Dialog dialog = new Dialog(getContext(), R.style.loadingDialogStyle);
        dialog.setContentView(R.layout.loading_layout);
        return dialog;
    }
}
