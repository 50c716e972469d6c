package com.lorvaria.alarmclock.main.view;

import android.view.View;

final class TabClickListener
  implements View.OnClickListener
{
  private BottomTabView tabBar;

  TabClickListener(BottomTabView paramBottomTabView)
  {
    this.tabBar = paramBottomTabView;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The clicked tab view must carry an Integer index as its tag, which is stored before the tab
    // is selected.
    this.tabBar.currentIndex = ((Integer)paramView.getTag()).intValue();
    this.tabBar.selectTab(this.tabBar.currentIndex);
    this.tabBar.tabListener.onItemClick(paramView);
  }
}
