/*
 * Serves a replaceable list of BaseFragment pages to a pager through FragmentStatePagerAdapter.
 * The list is set from outside with setData and read back with getData, and while no list is set
 * the adapter reports zero pages.
 */
package com.lorvaria.lockscreen.lockscreen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.lorvaria.lockscreen.base.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 【锁屏的Fragment列表Adapter】
 */
public class LockScreenAdapter extends FragmentStatePagerAdapter {
    /**
     * Shared by reference with whoever calls setData or getData; it is null until setData runs.
     */
    private ArrayList<BaseFragment> mDatas;

    public LockScreenAdapter(FragmentManager data) {
        super(data);
    }

    @Override
    public Fragment getItem(int position) {
        return mDatas != null ? mDatas.get(position) : null;
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    public ArrayList<BaseFragment> getData() {
        return mDatas;
    }

    public void setData(ArrayList<BaseFragment> data) {
        mDatas = data;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
