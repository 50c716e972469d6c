/*
 * Exposes a LinearLayout child's margins as int get/set pairs, the form that ObjectAnimator can
 * drive by property name. The constructor caches the view's layout params, and every setter edits
 * that same object, reassigns it to the view and requests layout so the new margins are laid out.
 */
package com.lorvaria.alarmclock.edit.view;

import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout嵌套View的Margin包装器
 */

public class LinearLayoutViewMarginWrapper {
  private View mTarget;
  private LinearLayout.LayoutParams mParams;

  public LinearLayoutViewMarginWrapper(View target) {
    mTarget = target;
    // The cast throws ClassCastException unless the view's params are LinearLayout params; if they
    // are null, the cast succeeds and the first setter call fails instead.
    mParams = (LinearLayout.LayoutParams) target.getLayoutParams();
  }

  public void setLayoutMargin(int layoutMargin) {
    mParams.setMargins(layoutMargin, layoutMargin, layoutMargin, layoutMargin);
    mTarget.setLayoutParams(mParams);
    mTarget.requestLayout();
  }

  /**
   * Reports only the top margin, so it equals the uniform value only after setLayoutMargin or when
   * all four sides match.
   */
  public int getLayoutMargin() {
    return mParams.topMargin;
  }

  public void setLayoutMarginBottom(int layoutMarginBottom) {
    mParams.setMargins(mParams.leftMargin, mParams.topMargin, mParams.rightMargin, layoutMarginBottom);
    mTarget.setLayoutParams(mParams);
    mTarget.requestLayout();
  }

  public int getLayoutMarginBottom() {
    return mParams.bottomMargin;
  }

  public void setLayoutMarginLeft(int layoutMarginLeft) {
    mParams.setMargins(layoutMarginLeft, mParams.topMargin, mParams.rightMargin, mParams.bottomMargin);
    mTarget.setLayoutParams(mParams);
    mTarget.requestLayout();
  }

  public int getLayoutMarginLeft() {
    return mParams.leftMargin;
  }

  public void setLayoutMarginRight(int layoutMarginRight) {
    mParams.setMargins(mParams.leftMargin, mParams.topMargin, layoutMarginRight, mParams.bottomMargin);
    mTarget.setLayoutParams(mParams);
    mTarget.requestLayout();
  }

  public int getLayoutMarginRight() {
    return mParams.rightMargin;
  }
}
