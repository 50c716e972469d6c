/*
 * Click handler for the pick-photo button. It calls MissionDefaultBgActivity.openGallery, and the
 * result arrives in onActivityResult under request code 100.
 */
package com.lorvaria.alarmclock.mission.activity;

import android.view.View;

final class GalleryPickListener
  implements View.OnClickListener
{
  private MissionDefaultBgActivity activity;

  GalleryPickListener(MissionDefaultBgActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    MissionDefaultBgActivity.openGallery(this.activity);
  }
}
