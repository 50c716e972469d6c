/*
 * Holds a promo row for a RecyclerView. The constructor fills in the row's fixed text and image
 * from resources once, so only the container view needs to be kept for later binding.
 */
package com.lorvaria.alarmclock.main.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class PromoViewHolder extends RecyclerView.ViewHolder
{
  public View promoView;

  public PromoViewHolder(View itemView)
  {
    super(itemView);
    this.promoView = itemView.findViewById(2131690175);
    ((TextView)itemView.findViewById(2131690177)).setText(2131230962);
    ((ImageView)itemView.findViewById(2131690176)).setImageResource(2130837611);
  }
}
