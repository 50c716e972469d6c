/*
 * Holds the single content view given to LockScreenManager.setContentView until a later call
 * replaces it. It starts null.
 */
package com.lorvaria.lockscreen.core;

import android.view.View;

class LockScreenViewHolder {

    private View mContentView;

    View getContentView() {
        return mContentView;
    }

    void setContentView(View contentView) {
        this.mContentView = contentView;
    }
}
