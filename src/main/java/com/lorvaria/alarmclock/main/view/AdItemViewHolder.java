/*
 * Holds the views of one ad row in a RecyclerView list. The constructor looks up the header, ad,
 * icon, title, subtitle and badge views once, so binding code can set them without repeating
 * findViewById.
 */
package com.lorvaria.alarmclock.main.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class AdItemViewHolder extends RecyclerView.ViewHolder
{
  public MainAdView adView;
  public ImageView iconImage;
  public View headerView;
  public View badgeView;
  public TextView subtitleText;
  public TextView titleText;

  /**
   * Any id that is missing from the inflated layout leaves its field null, because findViewById
   * returns null.
   */
  public AdItemViewHolder(View itemView)
  {
    super(itemView);
    this.headerView = itemView.findViewById(2131689789);
    this.adView = ((MainAdView)itemView.findViewById(2131689790));
    this.iconImage = ((ImageView)itemView.findViewById(2131690113));
    this.titleText = ((TextView)itemView.findViewById(2131690166));
    this.subtitleText = ((TextView)itemView.findViewById(2131690167));
    this.badgeView = itemView.findViewById(2131690165);
  }
}
