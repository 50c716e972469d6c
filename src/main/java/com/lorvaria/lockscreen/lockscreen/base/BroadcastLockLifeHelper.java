/*
 * Keeps several installed lock-screen apps from showing together by using broadcasts.
 * bindLockScreen registers a receiver for two shared actions and then announces its own start with
 * its package name. Each receiver compares the starter's priority with its own. If the starter
 * ranks higher, the local lock screen finishes. If it ranks lower, the receiver broadcasts a
 * low-priority-finish that names the starter, and the starter finishes itself when it sees its own
 * name there. recycle unregisters the receiver and drops both references.
 */
package com.lorvaria.lockscreen.lockscreen.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 锁屏相关广播Helper
 *
 */

public class BroadcastLockLifeHelper implements ILockLifeHelper {
    Context mContext;
    ILockScreen mLockScreen;

    private BroadcastReceiver mBroadcastReceiver;

    @Override
    public void bindLockScreen(ILockScreen lockScreen) {
        mLockScreen = lockScreen;
        // Uses the application context, so the registered receiver does not hold the activity.
        mContext = lockScreen.context().getApplicationContext();

        if (mContext != null) {
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // This app also gets its own start broadcast; comparing a package with itself
                    // gives 0, so neither branch runs.
                    if (ILockScreenLifeConst.ACTION_NOTICE_SELF_START.equals(intent.getAction()) && intent.getExtras() != null) {
                        String startPkgName = intent.getStringExtra(ILockScreenLifeConst.EXTRA_START_PKGNAME);
                        int priorityCompare = LockCompatUtils.compareLockPriority(mContext, startPkgName, context.getPackageName());
                        // A positive result means the starting package outranks this one, e.g. 999
                        // against 997 gives 2.
                        if (priorityCompare > 0) {
                            if (mLockScreen != null) {
                                mLockScreen.onHighPriorityLockStart();
                            }
                        } else if (priorityCompare < 0){
                            noticeLowPriorityFinish(startPkgName);
                        }
                    } else if (ILockScreenLifeConst.ACTION_NOTICE_LOW_PRIORITY_FINISH.equals(intent.getAction()) && intent.getExtras() != null) {
                        String lowPriorityPackage = intent.getStringExtra(ILockScreenLifeConst.EXTRA_LOW_PRIORITY_PKGNAME);
                        if (context.getPackageName().equals(lowPriorityPackage) && mLockScreen != null) {
                            mLockScreen.onHighPriorityLockStart();
                        }
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ILockScreenLifeConst.ACTION_NOTICE_SELF_START);
            intentFilter.addAction(ILockScreenLifeConst.ACTION_NOTICE_LOW_PRIORITY_FINISH);

            // The filter priority is set only when a priority for this package is known; an
            // unknown package keeps the default.
            Integer priority = LockCompatUtils.getLockPriority(mContext, mContext.getPackageName());
            if (priority != null) {
                intentFilter.setPriority(priority);
            }


            // Other lock-screen apps send these, so the receiver is exported (a flag Android 14 requires).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                mContext.registerReceiver(mBroadcastReceiver, intentFilter);
            }

            // Sent only after registration, so the receiver is already in place to answer other
            // apps.
            noticeSelfStart();
        }
    }

    /**
     * 在通知优先级更低的关闭
     *
     * @param startPkgName
     */
    final void noticeLowPriorityFinish(String startPkgName) {
        // Names the package that lost; only the receiver whose own package matches that name
        // reacts.
        if (mContext != null) {
            Intent intent = new Intent(ILockScreenLifeConst.ACTION_NOTICE_LOW_PRIORITY_FINISH);
            intent.putExtra(ILockScreenLifeConst.EXTRA_LOW_PRIORITY_PKGNAME, startPkgName);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * 通知开始
     */
    private void noticeSelfStart() {
        if (mContext != null) {
            Intent intent = new Intent(ILockScreenLifeConst.ACTION_NOTICE_SELF_START);
            intent.putExtra(ILockScreenLifeConst.EXTRA_START_PKGNAME, mContext.getPackageName());
            mContext.sendBroadcast(intent);
        }
    }

    @Override
    public void recycle() {
        // Expects bindLockScreen to have registered the receiver, since it unregisters through
        // mContext with no null check.
        mContext.unregisterReceiver(mBroadcastReceiver);
        mLockScreen = null;
        mContext = null;
    }


    /**
     * 生命周期内的常量
     */
    interface ILockScreenLifeConst {
        String ACTION_NOTICE_SELF_START = "com.fafa.action_notice_self_start";
        String ACTION_NOTICE_LOW_PRIORITY_FINISH = "com.fafa.action_notice_low_priority_finish";
        String EXTRA_START_PKGNAME = "extra_start_pkgname";
        String EXTRA_LOW_PRIORITY_PKGNAME = "extra_low_priority_pkgname";
    }
}
