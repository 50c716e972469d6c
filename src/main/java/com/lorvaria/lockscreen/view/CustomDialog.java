/*
 * A Dialog whose content is inflated once, in the constructor, from a given layout id and set as
 * the content in onCreate. getContentView lets callers reach child views before the dialog is
 * shown. Once onStop runs, a flag is set that subclasses can read through isDestroy.
 */
package com.lorvaria.lockscreen.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lorvaria.lockscreen.R;

/**
 * 自定义对话框
 */
public class CustomDialog extends Dialog {

    protected View mView;

    private int layoutRes;
    public CustomDialog(Context context, int layoutRes) {
        // Uses the LockerSdkCustomDialog theme when no theme is given.
        this(context, R.style.LockerSdkCustomDialog, layoutRes);
    }

    public CustomDialog(Context context, int theme, int layoutRes) {
        super(context, theme);
        this.layoutRes = layoutRes;

        // With a null parent, the layout_ attributes on the layout's root element are not applied.
        mView = LayoutInflater.from(getContext()).inflate(this.layoutRes, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
    }

    /**
     * 判断弹框是否已经停止（onStop 之后为 true）
     */
    protected boolean isDestroy() {
        return mIsDestroy;
    }

    @Override
    protected void onStop() {
        // The flag is set before super.onStop and is never cleared, so it stays true if the dialog
        // is shown again.
        mIsDestroy = true;
        super.onStop();
    }

    private boolean mIsDestroy;

    public View getContentView(){
        return mView;
    }
}
