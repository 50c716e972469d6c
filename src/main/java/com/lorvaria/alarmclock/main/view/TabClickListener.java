/*
 * Handles a tap on a bottom tab. It reads the tab index from the clicked view's tag, stores it as
 * the bar's current index, selects that tab, then passes the click on to the bar's listener.
 */
package com.lorvaria.alarmclock.main.view;

import android.view.View;

final class TabClickListener
  implements View.OnClickListener
{
  private BottomTabView tabBar;

  TabClickListener(BottomTabView tabBar)
  {
    this.tabBar = tabBar;
  }

  @Override
  public final void onClick(View view)
  {
    // The clicked view's tag must hold an Integer; a missing tag fails when it is unboxed.
    this.tabBar.currentIndex = ((Integer)view.getTag()).intValue();
    this.tabBar.selectTab(this.tabBar.currentIndex);
    this.tabBar.tabListener.onItemClick(view);
  }
}
