/*
 * Shows the lock-screen guide dialog and binds its close and charge buttons to listeners that hold
 * this activity; close only finishes the screen, while charge first switches the charge screen on
 * and shows a toast.
 */
package com.lorvaria.alarmclock.guide;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;

public class GuideLockerActivity extends Activity{

    private ImageView mCloseButton;
    private TextView mChargeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_dialog_lock_guide);

        mCloseButton = (ImageView)findViewById(R.id.button_close);
        mCloseButton.setOnClickListener(new GuideLockerCloseListener(this));

        mChargeButton = (TextView)findViewById(R.id.button_charge);
        mChargeButton.setOnClickListener(new GuideLockerChargeListener(this));
    }
}
