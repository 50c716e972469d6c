/*
 * Base fragment for pages that initialise lazily. A host calls tryInit, which runs the subclass's
 * firstInit at most once and not at all once mIsDestory is set. Selection state is kept in
 * mHasSelect through onSelected, onUnSelected and setHasSelect. The other hooks are empty defaults
 * that subclasses may override.
 */
package com.lorvaria.lockscreen.base.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment{

    protected boolean mHasInit = false;
    protected boolean mHasSelect = false;
    public boolean mIsDestory = false;

    public abstract void firstInit();

    public abstract boolean onBackPressed();

    public void onNewIntent(Intent intent) {
    }

    public void onLaunchAppear() {
    }

    public void onPageScrollStateChanged(int agigType, int newStatus) {
    }

    public void onUnSelected() {
        mHasSelect = false;
    }

    public void onSelected() {
        mHasSelect = true;
    }

    public void tryInit() {
        if (!mHasInit && !mIsDestory) {
            firstInit();
            // mHasInit is set only after firstInit returns, so if firstInit throws, a later
            // tryInit call runs it again.
            mHasInit = true;
        }
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy, so a tryInit made during teardown already sees the fragment
        // as destroyed.
        mIsDestory = true;
        super.onDestroy();
    }

    public boolean isDestory() {
        return mIsDestory;
    }

    public boolean hasInit() {
        return mHasInit;
    }

    public boolean hasSelect() {
        return mHasSelect;
    }

    public void setHasSelect(boolean mHasSelect) {
        this.mHasSelect = mHasSelect;
    }
}
