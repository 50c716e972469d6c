/*
 * Wraps a placeholder row view for a RecyclerView adapter and keeps no child views.
 */
package com.lorvaria.alarmclock.main.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder
{
  public PlaceholderViewHolder(View itemView)
  {
    super(itemView);
  }
}
