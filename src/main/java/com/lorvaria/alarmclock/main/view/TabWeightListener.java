/*
 * Updates a bottom-bar tab's LinearLayout weight on each animation frame. The animated Float
 * becomes a zero-width weight for the tab's child view, which is found in the left or right column
 * depending on the index.
 */
package com.lorvaria.alarmclock.main.view;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

final class TabWeightListener
  implements ValueAnimator.AnimatorUpdateListener
{
  private int tabIndex;
  private BottomTabView tabView;

  TabWeightListener(BottomTabView tabView, int tabIndex)
  {
    this.tabView = tabView;
    this.tabIndex = tabIndex;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation)
  {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, ((Float)animation.getAnimatedValue()).floatValue());
    if (this.tabView.isInLeftColumn(this.tabIndex))
    {
      this.tabView.leftColumn.getChildAt(this.tabIndex).setLayoutParams(params);
      return;
    }
    // With 5 tabs, 5 / 2 truncates to 2, so index 4 becomes right-column child 2.
    this.tabView.rightColumn.getChildAt(this.tabIndex - this.tabView.tabItems.size() / 2).setLayoutParams(params);
  }
}
