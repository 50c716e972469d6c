/*
 * Base class for lock-screen activities. It forwards each lifecycle step to the listener that
 * LockScreenManager holds and marks in LockScreenManager whether a lock screen is running. If
 * another installed app answers the shared lock-screen intent, it binds a BroadcastLockLifeHelper,
 * which calls onHighPriorityLockStart to finish this activity when a higher-priority lock screen
 * starts. The listener is fetched once in onCreate, so later lifecycle calls keep using that
 * instance even if the manager's listener changes.
 */
package com.lorvaria.lockscreen.lockscreen.base;

import android.content.Context;
import android.os.Bundle;

import com.lorvaria.lockscreen.base.activity.BaseActivity;
import com.lorvaria.lockscreen.core.LockScreenManager;
import com.lorvaria.lockscreen.listener.ILockScreenLifeListener;

/**
 * 所有锁屏Activity基类
 * 在Activity响应生命周期时回调
 * ILockScreenLifeListener对象(LockScreenManager管理)
 *
 */

public class BaseLockScreenActivity extends BaseActivity implements ILockScreen{

    private ILockScreenLifeListener mLockScreenLifeListener;
    private ILockLifeHelper mLockScreenLifeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //有其他锁屏软件，绑定
        if (LockCompatUtils.hasOtherLockScreenApp(this)) {
            // Binding happens before the create callback, so the helper's start broadcast goes out
            // as this activity is created.
            bindLifeHelper();
        }

        mLockScreenLifeListener = LockScreenManager.getInstance().getLifeListener();
        if (mLockScreenLifeListener != null) {
            mLockScreenLifeListener.onLockScreenCreate();
        }

        //标记锁屏Activity启动
        LockScreenManager.getInstance().setIsLockScreenRunning(true);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (mLockScreenLifeListener != null) {
            mLockScreenLifeListener.onLockScreenStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mLockScreenLifeListener != null) {
            mLockScreenLifeListener.onLockScreenResume();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mLockScreenLifeListener != null) {
            mLockScreenLifeListener.onLockScreenPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mLockScreenLifeListener != null) {
            mLockScreenLifeListener.onLockScreenStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is recycled before the destroy callback, so no late broadcast can call finish
        // on an activity that is already ending.
        recycleLifeHepler();

        if (mLockScreenLifeListener != null) {
            mLockScreenLifeListener.onLockScreenDestroy();

        }

        //取消标记
        LockScreenManager.getInstance().setIsLockScreenRunning(false);
    }

    @Override
    public void bindLifeHelper() {
        mLockScreenLifeHelper = new BroadcastLockLifeHelper();
        mLockScreenLifeHelper.bindLockScreen(this);
    }

    @Override
    public void onHighPriorityLockStart() {
        // A higher-priority lock screen wins by this activity simply closing itself.
        finish();
    }

    @Override
    public void recycleLifeHepler() {

        // The null check lets this run when no helper was bound, and clearing the field makes a
        // second call do nothing.
        if (mLockScreenLifeHelper != null) {
            mLockScreenLifeHelper.recycle();
            mLockScreenLifeHelper = null;
        }
    }

    @Override
    public Context context() {
        return this;
    }
}
