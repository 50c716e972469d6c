/*
 * Hosts the lock pages in a ViewPager shown above the keyguard. onCreate builds the page list,
 * gives it to the adapter, and on each page change lets the chosen page initialise lazily and be
 * selected while the previously selected one is unselected. A handler on BASE_MANAGER_ID finishes
 * the activity on EXIT_LOCK_SCREEN and is removed in onDestroy. New intents and back presses are
 * passed on to the pages.
 */
package com.lorvaria.lockscreen.lockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.lorvaria.lockscreen.base.fragment.BaseFragment;
import com.lorvaria.lockscreen.callback.LockScreenCallBackManager;
import com.lorvaria.lockscreen.core.LockScreenManager;
import com.lorvaria.lockscreen.lockscreen.base.BaseLockScreenActivity;
import com.lorvaria.lockscreen.lockscreen.function.FunctionMessageFragment;
import com.lorvaria.lockscreen.view.LockScreenViewPager;

import java.util.ArrayList;

/**
 * 【锁屏/充电屏界面】：在锁屏之上显示，左右滑动的页面为
 * {@link ILockScreenConsts.Fragment#CHARGE_LOCK_SCREEN}（充电页）和
 * {@link ILockScreenConsts.Fragment#FUNCTION_MESSAGE_PAGE}（通知消息页，isShouldShowSecondScreen 为 false 时不显示）。
 * 收到 {@link ILockScreenConsts.IMsgId#EXIT_LOCK_SCREEN} 时退出。
 */
public class LockScreenActivity extends BaseLockScreenActivity {

    private LockScreenViewPager mViewPager;
    private LockScreenAdapter mAdapter;
    private Handler mCallBackHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate and setContentView so the window has them from the start;
        // FLAG_SHOW_WHEN_LOCKED lets it appear above the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        mViewPager = new LockScreenViewPager(this);
        // FragmentStatePagerAdapter 需要容器有 id
        mViewPager.setId(ViewCompat.generateViewId());
        setContentView(mViewPager);

        ArrayList<BaseFragment> pages = new ArrayList<>();
        pages.add(new ChargeLockScreenFragment());
        // The list therefore holds one or two pages, with the charge page always at position 0.
        if (LockScreenManager.getInstance().isShouldShowSecondScreen()) {
            pages.add(new FunctionMessageFragment());
        }
        mAdapter = new LockScreenAdapter(getSupportFragmentManager());
        mAdapter.setData(pages);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ArrayList<BaseFragment> data = mAdapter.getData();
                // Only the selected page gets tryInit and onSelected. Pages that were never
                // selected are skipped, so each onUnSelected pairs with an earlier onSelected.
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        data.get(i).tryInit();
                        data.get(i).onSelected();
                    } else if (data.get(i).hasSelect()) {
                        data.get(i).onUnSelected();
                    }
                }
            }
        });
        // The constant is used as a position, so it must match the charge page's index. Selecting
        // the position already shown does not fire onPageSelected; the charge page's own tryInit
        // call in onCreateView covers its setup.
        mViewPager.setCurrentItem(ILockScreenConsts.Fragment.CHARGE_LOCK_SCREEN);

        mCallBackHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == ILockScreenConsts.IMsgId.EXIT_LOCK_SCREEN) {
                    finish();
                }
            }
        };
        // A separate id from BASEID, where the charge page listens for ad changes, so only the
        // exit message reaches this handler.
        LockScreenCallBackManager.getInstance().addMainCallBack(ILockScreenConsts.IMsgId.BASE_MANAGER_ID,
                mCallBackHandler);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent; every page, selected or
        // not, then receives it.
        setIntent(intent);
        for (BaseFragment fragment : mAdapter.getData()) {
            fragment.onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The page on screen may consume back; the charge page never does, so back falls through
        // to the default handling there.
        BaseFragment current = mAdapter.getData().get(mViewPager.getCurrentItem());
        if (!current.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so no exit message reaches a finished activity.
        LockScreenCallBackManager.getInstance().removeCallBack(ILockScreenConsts.IMsgId.BASE_MANAGER_ID,
                mCallBackHandler);
        super.onDestroy();
    }
}
