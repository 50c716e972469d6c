/*
 * Base activity for the lock screen screens. It holds a loading dialog in mDialog and removes the
 * title bar when it is created. When LockScreenTestUtil reports debug, it registers, focuses and
 * removes its window with ViewServer during onCreate, onResume and onDestroy. Subclasses add
 * resume work through onActivityResumed instead of overriding onResume. onDestroy dismisses and
 * drops any dialog still held, so the dialog does not outlive the window.
 */
package com.lorvaria.lockscreen.base.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.lorvaria.lockscreen.lockscreen.base.IDialogLoading;
import com.lorvaria.lockscreen.lockscreen.base.ViewServer;
import com.lorvaria.lockscreen.test.LockScreenTestUtil;

public abstract class BaseActivity extends AppCompatActivity implements IDialogLoading {

    protected AlertDialog mDialog = null;
    private boolean mIsDestory = false;

    public boolean isDestory() {
        return mIsDestory;
    }

    /**
     * True only when a dialog exists and is on screen, so hideDialog can call dismiss without its
     * own null check.
     */
    protected boolean isDialogShow(){
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void showDialog() {
        if(isDestory() || isFinishing()){
            return;
        }
    }

    @Override
    public void hideDialog() {
        if (isDialogShow()) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (LockScreenTestUtil.isDebug()) {
            ViewServer.get(this).addWindow(this);
        }

        //这里要在setContentView()之前调用才有效
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

	
	@Override
    protected void onResume() {
        super.onResume();

        if (LockScreenTestUtil.isDebug()) {
            ViewServer.get(this).setFocusedWindow(this);
        }

        // Runs after super.onResume and the debug focus call, so subclass code sees a fully
        // resumed activity.
        onActivityResumed();
    }
    
    protected void onActivityResumed() {
    }
	
    @Override
    protected void onPause() {
        super.onPause();
    }
	
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (LockScreenTestUtil.isDebug()) {
            ViewServer.get(this).removeWindow(this);
        }

        // The reference is cleared after dismissing, so a later isDialogShow returns false instead
        // of touching a dead dialog.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
