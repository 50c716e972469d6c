package com.lorvaria.alarmclock.main.view;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

final class TabWeightListener
  implements ValueAnimator.AnimatorUpdateListener
{
  private int tabIndex;
  private BottomTabView tabView;

  TabWeightListener(BottomTabView paramBottomTabView, int paramInt)
  {
    this.tabView = paramBottomTabView;
    this.tabIndex = paramInt;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    // Zero width with match-parent height lets the animated float act as the layout weight, so
    // tabs resize in proportion.
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(0, -1, ((Float)paramValueAnimator.getAnimatedValue()).floatValue());
    if (this.tabView.isInLeftColumn(this.tabIndex))
    {
      this.tabView.leftColumn.getChildAt(this.tabIndex).setLayoutParams(localLayoutParams);
      return;
    }
    // Right-column children are indexed from the list midpoint: with 4 tabs, tab 3 is child 1.
    this.tabView.rightColumn.getChildAt(this.tabIndex - this.tabView.tabItems.size() / 2).setLayoutParams(localLayoutParams);
  }
}
