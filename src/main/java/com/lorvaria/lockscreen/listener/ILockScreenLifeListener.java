package com.lorvaria.lockscreen.listener;

/**
 * 【生命周期监听】：锁屏生命周期监听
 *<ul>
 *<li>{@link #onLockScreenCreate()}</li>
 *<li>{@link #onLockScreenStart()}</li>
 *<li>{@link #onLockScreenStop()}</li>
 *<li>{@link #onLockScreenResume()}</li>
 *<li>{@link #onLockScreenPause()}</li>
 *<li>{@link #onLockScreenDestroy()}</li>
 *</ul>
 */
public interface ILockScreenLifeListener {
    /**
     * Lifecycle stages of the lock screen. Extend ISimpleLockScreenLifeListener to override only
     * some of them.
     */
    void onLockScreenCreate();

    void onLockScreenStart();

    void onLockScreenResume();

    void onLockScreenPause();

    void onLockScreenStop();

    void onLockScreenDestroy();
}
