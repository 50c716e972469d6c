/*
 * Full-screen, non-cancelable AlertDialog that shows an AVLoadingIndicatorView. The indicator is
 * made visible when the dialog starts and hidden when it stops.
 */
package com.rentetec.common.recommond.sdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorvaria.alarmclock.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class LoadingDialog2 extends AlertDialog {

    private AVLoadingIndicatorView loadingView;

    public LoadingDialog2(Context context) {
        super(context, R.style.commonRcmLoadingDialogStyle);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain R.id.loading_view; otherwise loadingView stays null and onStart
        // and onStop skip it.
        setContentView(R.layout.layout_rcmsdk_loading_dialog_2);
        loadingView = (AVLoadingIndicatorView) findViewById(R.id.loading_view);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // The window is sized to the display's pixel width and height, so the dialog covers the
        // screen.
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        window.setAttributes(lp);
        // The back key cannot close it, so code must dismiss it.
        setCancelable(false);
    }

    @Override
    public final void show() {
        super.show();
    }

    @Override
    public final void dismiss() {
        // Any exception from the base dismiss is swallowed, so callers can dismiss without
        // guarding.
        try {
            super.dismiss();
        } catch (Exception ignored) { }
    }

    @Override
    protected final void onStart() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        super.onStart();
    }

    @Override
    protected final void onStop() {
        if (loadingView != null) {
            loadingView.setVisibility(View.INVISIBLE);
        }
        super.onStop();
    }
}
