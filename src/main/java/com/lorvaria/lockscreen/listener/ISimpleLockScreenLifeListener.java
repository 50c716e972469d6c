/*
 * Adapter base for ILockScreenLifeListener with empty bodies for all six callbacks, so a subclass
 * overrides only the lifecycle events it needs.
 */
package com.lorvaria.lockscreen.listener;

/**
 * {@link ILockScreenLifeListener} 接口的简单实现，只是空实现了所有方法。
 */
public abstract class ISimpleLockScreenLifeListener implements ILockScreenLifeListener{

    @Override
    public void onLockScreenCreate() {

    }

    @Override
    public void onLockScreenStart() {

    }

    @Override
    public void onLockScreenResume() {

    }

    @Override
    public void onLockScreenPause() {

    }

    @Override
    public void onLockScreenStop() {

    }

    @Override
    public void onLockScreenDestroy() {

    }
}
