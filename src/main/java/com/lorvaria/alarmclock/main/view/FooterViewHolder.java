/*
 * Wraps a footer row view for a RecyclerView adapter and keeps no child views.
 */
package com.lorvaria.alarmclock.main.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class FooterViewHolder extends RecyclerView.ViewHolder
{
  public FooterViewHolder(View itemView)
  {
    super(itemView);
  }
}
