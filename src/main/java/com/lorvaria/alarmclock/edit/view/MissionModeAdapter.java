/*
 * Backs a ViewPager with a fixed list of prebuilt page views, adding and removing the same
 * instances as pages come and go; each view is its own page key, which isViewFromObject relies on.
 */
package com.lorvaria.alarmclock.edit.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 闹钟模式的viewpager的adapter
 */

public class MissionModeAdapter extends PagerAdapter {
  private List<View> mItemViews;

  public MissionModeAdapter(List<View> itemViews) {
    mItemViews = itemViews;
  }

  @Override
  public int getCount() {
    return mItemViews.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView(mItemViews.get(position));
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View view = mItemViews.get(position);
    int count = container.getChildCount();
    // Clamps the index because the container may hold fewer children than the position, e.g.
    // position 3 with 1 child inserts at 1.
    container.addView(view, position > count ? count : position);
    return view;
  }
}
