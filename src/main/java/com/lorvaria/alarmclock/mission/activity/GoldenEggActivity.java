/*
 * Shows a single fixed layout when created and adds no behaviour of its own when destroyed.
 */
package com.lorvaria.alarmclock.mission.activity;

import android.os.Bundle;

import com.lorvaria.lockscreen.base.activity.BaseActivity;

public class GoldenEggActivity extends BaseActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130968738);
    findViewById(2131690178);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }
}
